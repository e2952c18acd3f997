/*
 * Provides the shared TrailApiService through a chain of lazy values: the first access to iData
 * creates Retrofit, which builds the OkHttp client from its builder. The client uses 60-second
 * connect, read and write timeouts, connection retry and two interceptors. Every accessor returns
 * iData, so call order does not matter.
 */
package apiclient

import apiservice.AppConfig
import apiservice.TrailApiService
import app.auth.HttpLoggingInterceptor
import app.auth.TokenRefreshInterceptor
import calladapter.CallAdapterFactories
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the app's one Retrofit service. Callers reach it as ApiClientHolder.getApiService(),
 * ApiClientHolder.apiService, ApiClientHolder.Api.apiService, apiClient and getService(): all the
 * same instance.
 */
class ApiClientHolder {

    companion object {

        private val okHttpClient: OkHttpClient.Builder by lazy {
            OkHttpClient.Builder().apply {
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
                // Application interceptors run in the order added, so the logging interceptor sees
                // each request before TokenRefreshInterceptor does.
                addInterceptor(HttpLoggingInterceptor())
                addInterceptor(TokenRefreshInterceptor())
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

        val iData: TrailApiService by lazy { retrofit.create(TrailApiService::class.java) }

        /**
         * The getter is renamed because its default JVM name, getApiService, would clash with the
         * getApiService() function below.
         */
        @get:JvmName("apiServiceValue")
        val apiService: TrailApiService
            get() = iData

        @JvmStatic
        fun getApiService(): TrailApiService = iData

        @JvmStatic
        fun apiService(): TrailApiService = iData

        @JvmStatic
        fun getService(): TrailApiService = iData

        /**
         * Java callers see this getter as apiClientValue() rather than getApiClient().
         */
        @get:JvmName("apiClientValue")
        val apiClient: TrailApiService
            get() = iData

        @JvmStatic
        fun apiClient(): TrailApiService = iData

        /** The request helper (PatientMode) that subscribes the service's calls. */
        @JvmStatic
        fun getInstance(): PatientMode = PatientMode.getInstance()
    }

    /**
     * Reads the companion's iData, so it returns the same lazily created instance.
     */
    object Api {
        /**
         * Renamed for the same reason as in the companion: getApiService() below would otherwise
         * clash with this getter.
         */
        @get:JvmName("apiServiceValue")
        val apiService: TrailApiService
            get() = iData

        fun getApiService(): TrailApiService = iData
    }
}
