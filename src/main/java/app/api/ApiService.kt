/*
 * Declares one POST endpoint taking an EncryptedRequest body and yielding a Call for DataResponse.
 */
package app.api

import app.model.DataResponse
import app.model.EncryptedRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("supdatenew/checkupdate?engv=6")
    fun checkUpdate(@Body request: EncryptedRequest): Call<DataResponse>
}
