package apiclient

import apiservice.AeApiService
import apiservice.AppConfig
import app.auth.HttpLoggingInterceptor
import app.auth.TokenRefreshInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Nothing is built until aeApiData is first read; Kotlin's default lazy is synchronized, so
 * concurrent first reads share one instance.
 */
object ApiProvider {

  /**
   * Lazily initialized HTTP client builder with the app's interceptors
   * and configuration.
   */
  private val okHttpBuilderLazy = lazy {
    OkHttpClient.Builder()
      .apply {
        // 60-second timeouts
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        addInterceptor(HttpLoggingInterceptor())
        addInterceptor(TokenRefreshInterceptor())

        retryOnConnectionFailure(true)

        eventListenerFactory(HttpClientSupport.create())
      }
  }

  /**
   * Lazily initialized Retrofit instance.
   * Uses the lazily created HTTP client and a call adapter factory.
   */
  private val retrofitLazy = lazy {
    // The base URL is read once, on first access; later AppConfig changes never reach this
    // instance.
    Retrofit.Builder()
      .baseUrl(AppConfig.baseUrl())           // API base URL
      .client(okHttpBuilderLazy.value.build()) // HTTP client
      .addConverterFactory(GsonConverterFactory.create()) // JSON converter
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
  }

  /**
   * Lazily initialized instance of the AeApiService interface.
   * Provides access to API endpoints.
   */
  private val apiServiceLazy = lazy {
    // Creating the service forces the Retrofit instance and HTTP client to be built first.
    retrofitLazy.value.create(AeApiService::class.java)
  }

  /**
   * Returns the singleton Retrofit service
   * used to call the backend API.
   */
  @get:JvmName("apiServiceValue")
  val apiService: AeApiService
    get() = apiServiceLazy.value

  /** apiService under the call forms the AE view models use. */
  fun getApiService(): AeApiService = apiService

  val instance: ApiProvider
    get() = this
}
