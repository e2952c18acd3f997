package apiclient

import apiservice.AppConfig
import apiservice.TrailApiService
import app.auth.TokenInterceptor
import calladapter.CallAdapterFactories
import or.c0_2
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * This holder is built separately from ApiClientHolder. It uses only TokenInterceptor, and k gets
 * 120 instead of 60.
 */
object AltApiClientHolder {

    private val okHttpClient: c0_2.a_2 by lazy {
        c0_2.a_2().apply {
            k(120, TimeUnit.SECONDS)
            j0(60, TimeUnit.SECONDS)
            R0(60, TimeUnit.SECONDS)
            c(TokenInterceptor())
            l0(true)
            s(HttpClientSupport.create())
        }
    }

    /**
     * The base URL is read once, on first use, and factory order matters here as in
     * ApiClientHolder.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.getBaseUrl())
            .client(okHttpClient.f())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    val iData: TrailApiService by lazy { retrofit.create(TrailApiService::class.java) }
}
