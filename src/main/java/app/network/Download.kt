/*
 * Downloads a URL into a file on the IO dispatcher and delivers every callback on the Main
 * dispatcher. download runs the GET call from createCall synchronously, writes the body over any
 * file at savePath in 1 KB chunks, reports the content length, then reports progress and finally
 * success or fail.
 */
package app.network

import com.lordator.red.trail.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

fun CoroutineScope.download(
    savePath:String,
    url: String,
    success: (savePath:String)->Unit,
    fail: (String)->Unit,
    totalBytesBlock: (Long) -> Unit,
    progress: (Long) -> Unit
) = launch(Dispatchers.IO) {
    // Only an IOException from execute is reported through fail, after which the coroutine ends.
    val response = try {
        createCall(url).execute()
    } catch (e: IOException) {
        L.d("downloadTag", "e:$e")
        withContext(Dispatchers.Main) {
            fail(e.message ?: e.toString())
        }
        return@launch
    }
    val body = response.body
    if (response.isSuccessful && body !=null) {
        val file = File(savePath)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        var input: InputStream? = null
        var out: OutputStream? = null
        val len: Long
        try {
            input = body.byteStream()
            out = FileOutputStream(file)
            // When the length is unknown (-1), newPercent stays negative, so progress is never
            // called.
            len = body.contentLength()
            withContext(Dispatchers.Main) {
                totalBytesBlock(len)
            }
            var sum: Long = 0
            var percent = 0

            val buf = ByteArray(1024)
            var read = input.read(buf)
            while (read != -1) {
                out.write(buf, 0, read)
                sum += read.toLong()
                // For example, with len 2048, the first 1024-byte read gives 50 percent, so
                // progress(1024) fires once.
                val newPercent = (sum * 100 / len).toInt()
                if (newPercent > percent) {
                    percent = newPercent
                    L.d("downloadTag", "percent:$percent")
                    withContext(Dispatchers.Main) {
                        progress(sum)
                    }
                }
                read = input.read(buf)
            }
            withContext(Dispatchers.Main) {
                success(savePath)
            }
        }catch (e: Exception){
            L.d("downloadTag", "e:$e")
            withContext(Dispatchers.Main){
                fail(e.message?:"写入文件出错")
            }
        }  finally {
            // Both streams are closed whether the copy finished or failed.
            input?.close()
            out?.close()
        }
        L.d("downloadTag", "")
    }else{
        // A failed status or a missing body reports the response's status message.
        withContext(Dispatchers.Main){
            fail(response.message)
        }
    }
}

/**
 * Returns an unexecuted GET call on the client from HttpClientHolder.getClient.
 */
fun createCall(url: String): Call {
    val client = HttpClientHolder.getClient()
    val request: Request = Request.Builder()
        .url(url).get().build()
    return client.newCall(request)
}
