/*
 * Turns the three NetworkHelper outcomes into two AppDetailsListener calls: a success becomes
 * onDetailsLoaded with the decoded map, and both kinds of failure become onAppListLoaded with the
 * batch, so the listener is told one way or the other.
 */
package app.installed

import android.content.Context
import app.api.ApiClient
import app.api.NetworkHelper
import app.api.NetworkListener
import app.api.RequestCodec
import app.model.DataResponse

/**
 * Sends one batch of apps to the update-check server as soon as it is created. The caller clears
 * its list right after, so the batch is copied first. The answer goes to the listener: the
 * package -> version map on success, the batch itself on an HTTP or network error. Status is the
 * HTTP code, or 0 when no answer came.
 */
class BatchLoader(context: Context, list: ArrayList<AppDetail>, listener: AppDetailsListener) {

    init {
        val batch = ArrayList(list)
        val codec = RequestCodec()
        // The !! throws at once if ApiClient has no service, before anything is sent; the body is
        // built by RequestCodec from the copy, not from the caller's list.
        val call = ApiClient.getApiService()!!.checkUpdate(codec.buildEncryptedRequest(context, batch))
        NetworkHelper().enqueue(context, call, object : NetworkListener {
            override fun onSuccess(responseCode: Int, customResponse: DataResponse) {
                val details = codec.decryptResponse(customResponse.data).appDetails
                // A decoded answer with no appDetails reaches the listener as an empty map, never
                // as null.
                listener.onDetailsLoaded(details ?: emptyMap(), responseCode)
            }

            override fun onHttpError(responseCode: Int, error: String) {
                listener.onAppListLoaded(batch, responseCode)
            }

            override fun onNetworkError(error: String) {
                listener.onAppListLoaded(batch, 0)
            }
        })
    }
}
