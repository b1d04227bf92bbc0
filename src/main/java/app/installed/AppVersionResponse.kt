/*
 * Gson-parsed update reply; appDetails is null when the JSON omits app_details.
 */
package app.installed

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("app_details")
    val appDetails: Map<String, String>?,
    private val message: String,
    private val status: String
)
