package com.lordator.red.trail.utils

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.ui.base.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    /**
     * 下载图片列表并保存到相册；结束后关闭调用页的加载框并提示保存了几张
     */
    fun downloadImages(activity: Activity, urls: List<String>) {
        val scope = (activity as? FragmentActivity)?.lifecycleScope ?: return
        scope.launch {
            var saved = 0
            urls.forEachIndexed { index, url ->
                val path = downloadImageToCacheWithOkHttpSuspend(
                    activity, url, "download_${System.currentTimeMillis()}_$index.jpg"
                ) ?: return@forEachIndexed
                val ok = withContext(Dispatchers.IO) {
                    try {
                        val resolver = activity.contentResolver
                        val uri = resolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStoreUtils.getImageContentValues(activity)
                        ) ?: return@withContext false
                        resolver.openOutputStream(uri)?.use { out ->
                            File(path).inputStream().use { it.copyTo(out) }
                        } ?: return@withContext false
                        File(path).delete()
                        true
                    } catch (e: Exception) {
                        L.e("DownloadUtils", "保存相册失败：${e.message}")
                        false
                    }
                }
                if (ok) saved++
            }
            (activity as? BaseActivity)?.dismissDialogLoad()
            ToastUtils.showToast(if (saved > 0) "已保存${saved}张图片到相册" else "图片下载失败")
        }
    }
}
