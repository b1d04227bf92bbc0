/*
 * Asks ConnectivityManager for the active network on every call, so the answer follows the current
 * connection; having no active network counts as unavailable.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkChecker(private val context: Context) {

    /** True when there is an active network and it is connected. */
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
