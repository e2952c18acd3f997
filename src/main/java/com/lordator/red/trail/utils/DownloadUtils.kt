package com.lordator.red.trail.utils

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 文件下载
 */
object DownloadUtils {
    private val okHttpClient by lazy { OkHttpClient() }

    /**
     * 用 OkHttp 把网络图片下载到缓存目录下的 fileName，成功返回本地路径，失败返回 null
     */
    suspend fun downloadImageToCacheWithOkHttpSuspend(context: Context, url: String, fileName: String): String? =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url).build()
                okHttpClient.newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        L.e("DownloadUtils", "下载失败：${response.code} $url")
                        return@withContext null
                    }
                    val file = File(context.cacheDir, fileName)
                    file.outputStream().use { output -> body.byteStream().copyTo(output) }
                    file.absolutePath
                }
            } catch (e: Exception) {
                L.e("DownloadUtils", "下载异常：${e.message}")
                null
            }
        }
}
