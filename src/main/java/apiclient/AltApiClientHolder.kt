/*
 * Lazily builds one TrailApiService through a Retrofit instance and an OkHttp client builder, each
 * created on first use, so reading iData starts the whole chain. The client gets a 120-second
 * connect timeout, 60-second read and write timeouts, connection retry, and only the interceptor
 * imported as TokenInterceptor.
 */
package apiclient

import apiservice.AppConfig
import apiservice.TrailApiService
import app.auth.HttpLoggingInterceptor as TokenInterceptor
import calladapter.CallAdapterFactories
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AltApiClientHolder {

    /**
     * The builder itself is kept, and build() runs once inside the retrofit initializer, so
     * setting changes belong in this apply block.
     */
    private val okHttpClient: OkHttpClient.Builder by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(120, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // TokenInterceptor is an import alias for app.auth.HttpLoggingInterceptor, and no
            // TokenRefreshInterceptor is added here.
            addInterceptor(TokenInterceptor())
            retryOnConnectionFailure(true)
            eventListenerFactory(HttpClientSupport.create())
        }
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.getBaseUrl())
            .client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    /**
     * Kotlin lazy is synchronized by default, so concurrent first reads still create one service.
     */
    val iData: TrailApiService by lazy { retrofit.create(TrailApiService::class.java) }
}
