/*
 * Builds log text for an HttpLoggingInterceptor and writes it through that interceptor's logger at
 * INFO level. Request text always starts with the method and URL. It adds the headers at HEADERS
 * or BODY, and adds the pretty-printed request body only at BODY when the caller asks for it; the
 * file variants never ask. Response text starts with the path segments, status code, duration and
 * success flag, then the request string the caller passes in, and at BODY the reply JSON.
 */
package app.auth

import android.util.Log
import okhttp3.Request
import okio.Buffer

/**
 * Prints requests and replies for HttpLoggingInterceptor, through its logger (or
 * HttpLoggingInterceptor.Logger.DEFAULT), at its log level, under its request/response tags.
 */
object HttpLogger {

    /**
     * Falls back to HttpLoggingInterceptor.Logger.DEFAULT when the interceptor has no logger, so
     * callers need no null check.
     */
    private fun print(interceptor: HttpLoggingInterceptor, tag: String, msg: String) {
        (interceptor.logger ?: HttpLoggingInterceptor.Logger.DEFAULT).log(Log.INFO, tag, msg)
    }

    private fun headerText(request: Request): String =
        request.headers.joinToString("\n") { (name, value) -> "$name: $value" }

    private fun bodyText(request: Request): String {
        // A request with no body, and a body that throws while being written, both give "", which
        // JsonFormatter.format returns as "".
        val body = request.body ?: return ""
        return try {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            ""
        }
    }

    private fun requestText(interceptor: HttpLoggingInterceptor, request: Request, withBody: Boolean): String {
        val sb = StringBuilder("${request.method} ${request.url}")
        if (interceptor.logLevel == HttpLogLevel.HEADERS || interceptor.logLevel == HttpLogLevel.BODY) {
            sb.append("\n").append(headerText(request))
        }
        // printFileRequest passes withBody = false, so file upload bodies stay out of the log even
        // at BODY.
        if (withBody && interceptor.logLevel == HttpLogLevel.BODY) {
            sb.append("\n").append(JsonFormatter.format(bodyText(request)))
        }
        return sb.toString()
    }

    @JvmStatic
    fun printJsonRequest(interceptor: HttpLoggingInterceptor, request: Request) {
        print(interceptor, interceptor.requestTag, requestText(interceptor, request, true))
    }

    @JvmStatic
    fun printFileRequest(interceptor: HttpLoggingInterceptor, request: Request) {
        print(interceptor, interceptor.requestTag, requestText(interceptor, request, false))
    }

    @JvmStatic
    fun printJsonResponse(
        interceptor: HttpLoggingInterceptor,
        tookMills: Long,
        isSuccessful: Boolean,
        code: Int,
        requestString: String,
        bodyJson: String,
        segments: List<String>
    ) {
        // Example: segments ["api", "user"], code 200, 35 ms and a success give "/api/user - 200
        // (35ms, success=true)".
        val sb = StringBuilder("/${segments.joinToString("/")} - $code (${tookMills}ms, success=$isSuccessful)")
        sb.append("\n").append(requestString)
        // bodyJson is appended as given, with no formatting here, and only at BODY; HEADERS and
        // BASIC show the same response text.
        if (interceptor.logLevel == HttpLogLevel.BODY) sb.append("\n").append(bodyJson)
        print(interceptor, interceptor.responseTag, sb.toString())
    }

    @JvmStatic
    fun printFileResponse(
        interceptor: HttpLoggingInterceptor,
        tookMills: Long,
        isSuccessful: Boolean,
        code: Int,
        requestString: String,
        segments: List<String>
    ) {
        print(
            interceptor, interceptor.responseTag,
            "/${segments.joinToString("/")} - $code (${tookMills}ms, success=$isSuccessful)\n$requestString"
        )
    }
}
