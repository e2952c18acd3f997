/*
 * Logs each outgoing request's body and URL, then the response status code, all under one tag, and
 * passes the request on unchanged.
 */
package app.auth

import com.lordator.red.trail.utils.L
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

internal class LoggingInterceptor: Interceptor{
    private val utf8Charset = Charset.forName("UTF-8")

    @Throws(IOException::class)
    fun readRequestBody(requestBody: RequestBody?): String? {
        if (null == requestBody) return null
        val buffer = Buffer()
        // Serialises the body into an in-memory buffer so it can be read as text; the request
        // itself is still sent afterwards.
        requestBody.writeTo(buffer)
        var charset: Charset? = utf8Charset
        val contentType = requestBody.contentType()
        if (null != contentType) {
            // Uses the charset declared in the content type, falling back to UTF-8 when the type
            // names none.
            charset = contentType.charset(utf8Charset)
        }
        if (charset != null) {
            return buffer.readString(charset)
        }
        return null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //打印body信息
        val body = readRequestBody(request.body)
        L.d("errTag", "body:${body}")
        L.d("errTag", "url:${request.url}")

        val response: Response = chain.proceed(request)
        L.d("errTag", "code:${response.code}")
        return response
    }
}
