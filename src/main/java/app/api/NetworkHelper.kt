package app.api

import android.content.Context
import app.model.DataResponse
import app.network.NetworkChecker
import retrofit2.b_2
import retrofit2.d_2
import retrofit2.q

/**
 * Helper for executing API calls and dispatching callbacks.
 */
class NetworkHelper {

    fun <T> enqueue(
        context: Context,
        requestCall: b_2<T>,
        networkListener: NetworkListener
    ) {
        val networkChecker = NetworkChecker(context)
        // When offline the call is never enqueued, and only onNetworkError is reported.
        if (!networkChecker.isNetworkAvailable()) {
            networkListener.onNetworkError("Please check your internet connection")
            return
        }
        requestCall.j(ResponseCallback(networkListener))
    }

    private class ResponseCallback<T>(private val listener: NetworkListener) :
        d_2<T> {

        // Called when the server answered.
        override fun b(call: b_2<T>, response: q<T>) {
            if (response.e()) {
                // The body is cast to DataResponse, so T must be DataResponse or this throws.
                listener.onSuccess(response.b(), response.a() as DataResponse)
            } else {
                listener.onHttpError(response.b(), "${response.d()}")
            }
        }

        // Called when the request could not be completed.
        override fun a(call: b_2<T>, throwable: Throwable) {
            // A throwable without a message reaches no listener method.
            throwable.message?.let { listener.onNetworkError(it) }
        }
    }
}
