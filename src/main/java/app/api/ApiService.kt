package app.api

import app.model.DataResponse
import app.model.EncryptedRequest
import retrofit2.b_2
import retrofit2.x.a
import retrofit2.x.l_2

interface ApiService {

    /**
     * The query value is fixed in the path, so every call sends the same one.
     */
    @l_2("supdatenew/checkupdate?engv=6")
    fun checkUpdate(@a request: EncryptedRequest): b_2<DataResponse>
}
