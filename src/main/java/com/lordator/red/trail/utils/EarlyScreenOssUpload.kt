/*
 * Uploads a local image to OSS, then forwards the resulting URL and the given parameters to the
 * server registration step. Upload progress is written onto the image item as it arrives. Any
 * upload failure, whether reported or thrown, sets the item to status 3 and progress 100 and calls
 * the callback's onFail.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CoroutineScope

suspend fun earlyScreenOssUpload(
    uploadScope: CoroutineScope,
    updatePic: ImgItem,
    uploadCallback: ImgItemCallback?,
    params: MutableMap<String, Any?>
) {
    // Exceptions thrown while starting the upload are handled the same way as a reported failure.
    try {
        // On success, any existing ImgUrlList entry in params is replaced with a one-element list.
        // The callback is passed on to the server step rather than called here.
        AliOSSManager.uploadImage(
            scope = uploadScope,
            sourcePath = updatePic.imagePath,
            isOriginal = updatePic.isCheckOriginal,
            onProgress = { progress ->
                updatePic.progress = progress
                L.d("UploadUtils", "早筛模式OSS上传进度: $progress%")
            },
            onSuccess = { url ->
                L.d("UploadUtils", "早筛模式OSS上传成功: $url")
                updatePic.imgUrl = url
                params["ImgUrlList"] = mutableListOf(url)
                UploadUtils.uploadEarlyScreenFileToServer(
                    url,
                    params,
                    updatePic,
                    uploadCallback,
                    uploadScope
                )
            },
            onFailure = { errMessage ->
                L.e("UploadUtils", "早筛模式OSS上传失败：$errMessage")
                updatePic.imgStatus = 3
                updatePic.progress = 100
                uploadCallback?.onFail(updatePic)
            },
            isCompress = true
        )
    } catch (e: Exception) {
        L.e("UploadUtils", "早筛模式OSS上传异常：${e.message}")
        e.printStackTrace()
        updatePic.imgStatus = 3
        updatePic.progress = 100
        uploadCallback?.onFail(updatePic)
    }
}
