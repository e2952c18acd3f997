package com.lordator.red.trail.utils

import apiclient.ApiClientHolder
import com.lordator.red.trail.MyApp
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 启动时上传本地日志
 */
object LogUploadUtils {
    private const val LOG_DIR = "log"

    /**
     * Every file in the app's log folder is sent as one upload; a file is deleted once the server
     * has taken it, so a failed upload is tried again on the next start.
     */
    fun pushLogData() {
        val context = MyApp.getAppContext()
        val logFiles = context.getExternalFilesDir(LOG_DIR)?.listFiles()?.filter { it.isFile } ?: return
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        logFiles.forEach { file ->
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("image", file.name, body)
            ApiClientHolder.apiService.saveFeedbackLogStream(appName, Utils.getAppVersionCode(), part)
                .subscribeOn(Schedulers.io())
                .subscribe({ file.delete() }, { L.e("logTag", "upload ${file.name}: ${it.message}") })
        }
    }
}
