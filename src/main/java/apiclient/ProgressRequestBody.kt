package apiclient

import com.lordator.red.trail.utils.L
import or.f0_2
import or.y_2
import qr.a0_2
import qr.m0_2
import qr.m_2
import qr.n_2
import qr.r

class ProgressRequestBody(
    private val requestBody: f0_2,
    private var observer: UploadProgressListener?
) : f0_2() {

    override fun contentLength(): Long {
        L.d("pushFileTag", "contentLength:" + requestBody.contentLength())
        return requestBody.contentLength()
    }

    override fun contentType(): y_2? {
        L.d("pushFileTag", "contentType:" + requestBody.contentType())
        return requestBody.contentType()
    }

    override fun writeTo(sink: n_2) {
        // A new CountingSink per writeTo restarts the count at zero when the body is written
        // again.
        val bufferedSink = a0_2.c(CountingSink(sink))
        requestBody.writeTo(bufferedSink)
        // Flush so bytes still held in bufferedSink pass through CountingSink before writeTo
        // returns.
        bufferedSink.flush()
    }

    /** Counts the bytes passed through and reports them to the observer. */
    inner class CountingSink(delegate: m0_2) : r(delegate) {
        private var bytesWritten: Long = 0
        override fun write(source: m_2, byteCount: Long) {
            super.write(source, byteCount)
            // Logs the total before this chunk is added.
            L.d("pushFileTag", "byteCount:" + byteCount + ",bytesWritten:" + bytesWritten)
            bytesWritten += byteCount
            // For example, writes of 8192 then 100 report 8192, then 8292.
            observer?.onProgress(bytesWritten, contentLength())
        }
    }

}
