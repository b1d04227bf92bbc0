package app.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton holder for the Retrofit API service.
 */
object ApiClient {

    /**
     * The trailing slash keeps "engine/" in the path when relative endpoints such as
     * "supdatenew/checkupdate" are resolved against this base. The system property
     * app.api.baseUrl sets it (the update-check server); the default is the service's address.
     */
    private val baseUrl = System.getProperty("app.api.baseUrl", "https://service.example/engine/")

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

    private fun configureTimeouts(builder: OkHttpClient.Builder) {
        builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
        builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        builder.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
        builder.retryOnConnectionFailure(true)
    }

    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        configureTimeouts(builder)
        return builder.build()
    }

    private fun createApiService(): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread, as Retrofit delivers them on the phone.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
