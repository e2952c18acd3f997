package app.network

import app.auth.LoggingInterceptor
import or.c0_2
import java.util.concurrent.TimeUnit

/**
 * Factory that builds the shared HTTP client with timeouts and an interceptor.
 */
class HttpClientFactory : () -> c0_2 {
	override fun invoke(): c0_2 {
		val builder = c0_2.a_2()
		builder.k(TIMEOUT_SECONDS, TimeUnit.SECONDS)
		// Two of the three timeouts use half the value: 120 / 2 = 60 seconds.
		builder.j0(TIMEOUT_SECONDS / 2, TimeUnit.SECONDS)
		builder.R0(TIMEOUT_SECONDS / 2, TimeUnit.SECONDS)
		builder.c(LoggingInterceptor())
		builder.l0(true)
		return builder.f()
	}

	private companion object {
		const val TIMEOUT_SECONDS: Long = 120
	}
}
