package app.network

import okhttp3.OkHttpClient

/**
 * Provides a shared HTTP client configured with timeout policies.
 */
object HttpClientHolder {
	/**
	 * Built once, on the first getClient call; Kotlin's lazy synchronizes this by default.
	 */
	private val clientLazy: Lazy<OkHttpClient> = lazy(HttpClientFactory())

	fun getClient(): OkHttpClient = clientLazy.value
}
