/*
 * Starts an OSS upload of the local path held in updatePic.url, tied to the owner's lifecycle
 * scope. Success and failure go to shared handlers that update the UpdatePic and notify the
 * callback. Upload progress is ignored.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.UpdatePicCallback

import com.lordator.red.trail.bean.parse.UpdatePic

/**
 * oss图片上传协程
 */
internal suspend fun ossUploadCoroutine(
    lifecycleOwner: LifecycleOwner,
    updatePic: UpdatePic,
    isModuleUpload: Boolean,
    map: MutableMap<String, Any?>,
    callback: UpdatePicCallback
) {
    // Compression is turned off exactly when isChPhotoWidget is true, and isCheckOriginal is
    // passed as isOriginal.
    AliOSSManager.uploadImage(
        scope = lifecycleOwner.lifecycleScope,
        sourcePath = updatePic.url,
        isOriginal = updatePic.isCheckOriginal,
        onProgress = ossProgressListener,
        onSuccess = ossUrlSuccessHandler(
            updatePic = updatePic,
            isModuleUpload = isModuleUpload,
            map = map,
            callback = callback,
            lifecycleOwner = lifecycleOwner
        ),
        onFailure = ossUploadFailHandler(
            updatePic = updatePic,
            callback = callback,
            lifecycleOwner = lifecycleOwner
        ),
        isCompress = !updatePic.isChPhotoWidget
    )
}
