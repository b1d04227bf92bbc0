package app.api

import android.content.Context
import app.model.DataResponse
import app.network.NetworkChecker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Helper for executing API calls and dispatching callbacks.
 */
class NetworkHelper {

    fun <T> enqueue(
        context: Context,
        requestCall: Call<T>,
        networkListener: NetworkListener
    ) {
        val networkChecker = NetworkChecker(context)
        // When offline the call is never enqueued, and only onNetworkError is reported.
        if (!networkChecker.isNetworkAvailable()) {
            networkListener.onNetworkError("Please check your internet connection")
            return
        }
        requestCall.enqueue(ResponseCallback(networkListener))
    }

    private class ResponseCallback<T>(private val listener: NetworkListener) :
        Callback<T> {

        // Called when the server answered.
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // The body is cast to DataResponse, so T must be DataResponse or this throws.
                listener.onSuccess(response.code(), response.body() as DataResponse)
            } else {
                listener.onHttpError(response.code(), "${response.message()}")
            }
        }

        // Called when the request could not be completed.
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            // A throwable without a message is reported by its class name.
            listener.onNetworkError(throwable.message ?: throwable.toString())
        }
    }
}
