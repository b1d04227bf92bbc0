/*
 * Callbacks for a request's outcome: success body, HTTP error, or network failure.
 */
package app.api

import app.model.DataResponse

interface NetworkListener {

    fun onSuccess(responseCode: Int, customResponse: DataResponse)

    fun onHttpError(responseCode: Int, error: String)

    fun onNetworkError(error: String)
}
