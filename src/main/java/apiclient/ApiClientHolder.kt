package apiclient

import apiservice.AppConfig
import apiservice.TrailApiService
import app.auth.LoggingInterceptor
import app.auth.TokenRefreshInterceptor
import calladapter.CallAdapterFactories
import or.c0_2
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientHolder {

    private val okHttpClient: c0_2.a_2 by lazy {
        c0_2.a_2().apply {
            k(60, TimeUnit.SECONDS)
            j0(60, TimeUnit.SECONDS)
            R0(60, TimeUnit.SECONDS)
            c(LoggingInterceptor())
            c(TokenRefreshInterceptor())
            l0(true)
            s(HttpClientSupport.create())
        }
    }

    /**
     * The base URL is read once, on first use. CallAdapterFactories is consulted before
     * RxJava2CallAdapterFactory because Retrofit tries factories in the order they are added.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.getBaseUrl())
            .client(okHttpClient.f())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    /**
     * The first access builds the client and Retrofit, and every caller shares the result.
     */
    val iData: TrailApiService by lazy { retrofit.create(TrailApiService::class.java) }
}
