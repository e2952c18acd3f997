/*
 * Downloads an APK from a URL into the app's external files directory while a progress dialog is
 * shown, then hands the saved file to the installer. The download runs in the activity's lifecycle
 * scope on the IO dispatcher, starting only when the dialog appears. Dismissing the dialog cancels
 * a job that is still running. Each UI step (toast, progress, dialog close, install) switches back
 * to Main, and closeBlock runs after the dialog is cancelled on the error and success paths.
 */
package com.lordator.red.trail.utils

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.widget.DownloadDialog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.createCall

/**
 * The target file name is fixed, so each download replaces the previous APK at the same path.
 */
private val DOWNLOAD_FILE_PATH = "${MyApp.getInstance().getExternalFilesDir(null)?.absolutePath}${File.separator}"+"new91Trial.apk"
val NEED_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun AppCompatActivity.downloadFileToUrl(url: String?, closeBlock: ()->Unit) {
    // Returns without calling closeBlock, so the caller gets no callback when the context is gone.
    if (!Utils.isContextExisted(this)) {
        return
    }
    if (url.isNullOrEmpty()) {
        closeBlock()
        return
    }

    // Declared before the listeners so the dismiss listener can reach the job that is created
    // later in the show listener.
    var downloadJob: Job? = null
    val dialog = DownloadDialog(this)
    // Cancel a download that is still running when the dialog goes away
    dialog.setOnDismissListener {
        if (downloadJob?.isCancelled == false && downloadJob?.isCompleted == false && downloadJob?.isActive == true) {
            downloadJob?.cancel()
        }
    }
    // Starting the download on show ties the transfer to the dialog's lifetime.
    dialog.setOnShowListener {
        downloadJob = lifecycleScope.launch(Dispatchers.IO) {
            val savePath = DOWNLOAD_FILE_PATH
            // A request that throws before any response exists is reported, and the coroutine ends
            // there.
            val response = try {
                createCall(url).execute()
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    ToastUtils.showToast(MyApp.getInstance().getString(R.string.download_error))
                    dialog.cancel()
                    closeBlock()
                }
                return@launch
            }
            val body = response.body
            if (!response.isSuccessful || body == null) {
                withContext(Dispatchers.Main){
                    // The unsuccessful response is closed here because the streaming block below
                    // never runs.
                    response.close()
                    ToastUtils.showToast(MyApp.getInstance().getString(R.string.download_error))
                    dialog.cancel()
                    closeBlock()
                }
                return@launch
            }

            val fileSavePath = File(savePath)
            // Deleting and recreating the file makes each download start from an empty file.
            if (fileSavePath.exists()) {
                fileSavePath.delete()
            }
            fileSavePath.createNewFile()

            var inputStream: InputStream? = null
            var os: OutputStream? = null

            try {
                val bufferedInputStream: InputStream = body.byteStream()
                inputStream = bufferedInputStream
                val fos = FileOutputStream(fileSavePath)
                os = fos

                val max = body.contentLength()
                withContext(Dispatchers.Main){
                    dialog.setProgressMax(max.toInt())
                }

                val bs = ByteArray(1024)
                var len = bufferedInputStream.read(bs)
                var lastProgress = 0
                var progress: Long = 0
                while (len != -1) {
                    os.write(bs, 0, len)
                    progress += len
                    // The percentage is integer-truncated, and the UI is updated only when it
                    // rises. For example, with max 2000000 and progress 30720, 30720*100/2000000 =
                    // 1, which is greater than 0, so the dialog updates once until 2% is reached.
                    if ((progress * 100 / max).toInt() > lastProgress) {
                        lastProgress = (progress * 100 / max).toInt()
                        L.d("downloadTag", "percent:$lastProgress")
                        withContext(Dispatchers.Main){
                            L.d("downloadTag", "Progress:$progress")
                            dialog.updateProgress(progress.toInt())
                        }
                    }
                    len = bufferedInputStream.read(bs)
                }

                withContext(Dispatchers.Main){
                    // 下载完成 进入安装
                    dialog.finishProgress()
                    dialog.cancel()
                    closeBlock()
                    // The install starts after the dialog is closed and the caller has been
                    // notified.
                    Utils.installApk(DOWNLOAD_FILE_PATH)
                }
            } catch (e: Exception) {
                // Covers read, write and file errors raised during streaming.
                L.d("downloadTag", "e:$e")
                withContext(Dispatchers.Main){
                    e.message
                    ToastUtils.showToast(MyApp.getInstance().getString(R.string.download_error))
                    dialog.cancel()
                    closeBlock()
                }
            } finally {
                // Both streams are closed whether the copy finished or failed.
                inputStream?.close()
                os?.close()
            }
            L.d("downloadTag", "")
        }
    }

    L.d("downTag", "DOWNLOAD_FILE_PATH:$DOWNLOAD_FILE_PATH")
    dialog.show()
}
