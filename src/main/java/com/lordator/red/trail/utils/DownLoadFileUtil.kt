/*
 * Downloads a URL to a file on an OkHttp worker thread and reports the result to the caller on the
 * main thread. Each download call builds a client with 60-second timeouts from a lazily created
 * base client and enqueues the request. The response callback creates the target directory if
 * needed, copies the body in 2048-byte chunks and tracks the bytes written. Progress, success and
 * failure are each posted through a Handler on the main looper to an OnDownloadListener.
 */
package com.lordator.red.trail.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Callback
import okhttp3.Response
import okhttp3.Call

class DownLoadFileUtil {
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
    private val mDelivery by lazy {
        Handler(Looper.getMainLooper())
    }

    fun download(url: String, destFileDir: String?, destFileName: String?, totalSize: Long = 0, listener: OnDownloadListener) {
        val okHttpClient = okHttpClient.newBuilder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build()
        // Identity encoding keeps the body uncompressed, so loadSize counts the same bytes that
        // totalSize describes.
        val request = Request.Builder().addHeader("Accept-Encoding", "identity").url(url).build()

        //异步请求
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network errors and timeouts arrive here on the OkHttp thread and are handed to
                // the main thread.
                mDelivery.post { listener.onDownloadFailed(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val buf = ByteArray(2048)
                var len: Int
                var fos: FileOutputStream? = null
                var `is`: InputStream? = null
                var loadSize = 0L
                // 储存下载文件的目录
                val dir = destFileDir?.let {
                    File(it) }
                if (dir != null) {
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                }
                // A null destFileName leaves file null, so the FileOutputStream constructor throws
                // and the error is reported through onDownloadFailed.
                val file = destFileName?.let { File(dir, it) }
                try {
                    `is` = response.body!!.byteStream()
                    fos = FileOutputStream(file)
                    while (true) {
                        len = `is`!!.read(buf)
                        if (len == -1) {
                            break
                        }
                        fos.write(buf, 0, len)

                        loadSize += len.toLong()
                        if (totalSize > 0){
                            // Progress is a percentage of totalSize: 1024 of 4096 bytes gives 25.
                            // One update is posted for each chunk, and none are posted when
                            // totalSize is 0 or less.
                            val progress = (loadSize * 1.0f / totalSize * 100).toInt()
                            mDelivery.post {
                                listener.onDownloading(progress)
                            }
                        }
                    }
                    fos.flush()
                    mDelivery.post {
                        // Posted only after the read loop reaches the end of the stream and the
                        // output is flushed.
                        listener.onDownloadSuccess(file)
                    }
                } catch (e: Exception) {
                    mDelivery.post {
                        listener.onDownloadFailed(e)
                    }
                } finally {
                    // Closes both streams whether the copy succeeded or failed; an error while
                    // closing is only printed.
                    try {
                        `is`?.close()
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * All three callbacks run on the main thread, because download posts each one through
     * mDelivery.
     */
    interface OnDownloadListener {
        fun onDownloadSuccess(file: File?)

        /**
         * @param progress
         * 下载进度
         */
        fun onDownloading(progress: Int)

        fun onDownloadFailed(e: Exception?)
    }
}
