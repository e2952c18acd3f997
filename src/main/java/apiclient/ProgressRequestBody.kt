/*
 * Wraps a RequestBody so that each chunk written during upload reports the running byte count and
 * total length to an optional UploadProgressListener. Length and type are delegated to the wrapped
 * body, with logging.
 */
package apiclient

import com.lordator.red.trail.utils.L
import okhttp3.RequestBody
import okhttp3.MediaType
import okio.buffer
import okio.Sink
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private var observer: UploadProgressListener?
) : RequestBody() {

    /**
     * Any length the wrapped body reports, including an unknown one, is passed to the listener as
     * the total.
     */
    override fun contentLength(): Long {
        L.d("pushFileTag", "contentLength:" + requestBody.contentLength())
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        L.d("pushFileTag", "contentType:" + requestBody.contentType())
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = CountingSink(sink).buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through CountingSink, so the final progress call
        // arrives before writeTo returns.
        bufferedSink.flush()
    }

    /** Counts the bytes passed through and reports them to the observer. */
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // This log shows the count before the current chunk is added.
            L.d("pushFileTag", "byteCount:" + byteCount + ",bytesWritten:" + bytesWritten)
            bytesWritten += byteCount
            // For a 20000-byte body written as 8192, 8192 and 3616, the listener gets 8192, 16384
            // and 20000, each with 20000.
            observer?.onProgress(bytesWritten, contentLength())
        }
    }

}
