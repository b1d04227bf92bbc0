package app.api

import j.x
import java.util.concurrent.TimeUnit
import retrofit2.r

/**
 * Singleton holder for the Retrofit API service.
 */
object ApiClient {

    /**
     * The trailing slash keeps "engine/" in the path when relative endpoints such as
     * "supdatenew/checkupdate" are resolved against this base.
     */
    private const val baseUrl = "https://service.example/engine/"

    private var apiService: ApiService? = null

    /**
     * Values are in milliseconds: 1500 s is 1,500,000 ms. Each call below must keep passing
     * TimeUnit.MILLISECONDS.
     */
    private val connectTimeoutMs = TimeUnit.SECONDS.toMillis(1500)
    private val readTimeoutMs = TimeUnit.SECONDS.toMillis(1000)
    private val writeTimeoutMs = TimeUnit.SECONDS.toMillis(1000)

    /**
     * Provides a lazily-initialized [ApiService] instance.
     * Uses double-checked locking.
     */
    fun getApiService(): ApiService? {
        if (apiService == null) {
            synchronized(ApiClient::class.java) {
                // Rechecked under the lock so a thread that waited does not build a second
                // service.
                if (apiService == null) {
                    apiService = createApiService()
                }
            }
        }
        return apiService
    }

    private fun configureTimeouts(builder: x.b_2) {
        builder.c(connectTimeoutMs, TimeUnit.MILLISECONDS)
        builder.d(readTimeoutMs, TimeUnit.MILLISECONDS)
        builder.f(writeTimeoutMs, TimeUnit.MILLISECONDS)
        builder.e(true)
    }

    private fun buildHttpClient(): x {
        val builder = x.b_2()
        configureTimeouts(builder)
        return builder.a()
    }

    private fun createApiService(): ApiService {
        val retrofit = r.b_2()
            .b(baseUrl)
            .f(buildHttpClient())
            .a(retrofit2.w.a.a.f())
            .d()
        return retrofit.b(ApiService::class.java)
    }
}
