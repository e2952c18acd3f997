/*
 * Supplies OkHttp with a listener factory whose per-call listener records the start time at
 * callStart and logs elapsed milliseconds once response headers end or the call fails.
 */
package apiclient

import com.lordator.red.trail.utils.L
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response
import java.io.IOException

/**
 * Per-call event listener for the API clients: logs how long each call took and why it failed.
 */
object HttpClientSupport {

    /**
     * A fresh listener per call keeps each call's startNanos separate.
     */
    @JvmStatic
    fun create(): EventListener.Factory = EventListener.Factory { CallTimingListener() }

    private class CallTimingListener : EventListener() {
        private var startNanos = 0L

        override fun callStart(call: Call) {
            startNanos = System.nanoTime()
        }

        override fun responseHeadersEnd(call: Call, response: Response) {
            L.d("httpTag", "${call.request().url} -> ${response.code} in ${elapsedMs()} ms")
        }

        override fun callFailed(call: Call, ioe: IOException) {
            L.e("httpTag", "${call.request().url} failed after ${elapsedMs()} ms: ${ioe.message}")
        }

        /**
         * Integer division truncates, so 2,999,999 ns logs as 2 ms.
         */
        private fun elapsedMs(): Long = (System.nanoTime() - startNanos) / 1_000_000
    }
}
