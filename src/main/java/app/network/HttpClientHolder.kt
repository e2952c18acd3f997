package app.network

import or.c0_2

/**
 * Provides a shared HTTP client configured with timeout policies.
 */
object HttpClientHolder {
	/**
	 * Built once, on the first getClient call; Kotlin's lazy synchronizes this by default.
	 */
	private val clientLazy: Lazy<c0_2> = lazy(HttpClientFactory())

	fun getClient(): c0_2 = clientLazy.value
}
