/*
 * Builds an OkHttp client with a logging interceptor and retry on connection failure; implementing
 * () -> OkHttpClient lets it serve as a lazy initializer.
 */
package app.network

import app.auth.LoggingInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Factory that builds the shared HTTP client with timeouts and an interceptor.
 */
class HttpClientFactory : () -> OkHttpClient {
	override fun invoke(): OkHttpClient {
		val builder = OkHttpClient.Builder()
		builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
		// Integer division: 120 / 2 gives 60 seconds for reads and writes.
		builder.readTimeout(TIMEOUT_SECONDS / 2, TimeUnit.SECONDS)
		builder.writeTimeout(TIMEOUT_SECONDS / 2, TimeUnit.SECONDS)
		builder.addInterceptor(LoggingInterceptor())
		builder.retryOnConnectionFailure(true)
		return builder.build()
	}

	private companion object {
		const val TIMEOUT_SECONDS: Long = 120
	}
}
