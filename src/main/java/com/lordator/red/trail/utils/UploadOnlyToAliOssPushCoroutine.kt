/*
 * Runs the same OSS upload as the non-push variant, but progress, success and failure are handled
 * by separate handler objects built here. Each handler is given the optional pushListener along
 * with the picture or callback it needs. run() only wires the handlers together.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicOnlyCallback
import app.callback2.PushListener
import com.lordator.red.trail.bean.parse.UpdatePic

class UploadOnlyToAliOssPushCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val updatePic: UpdatePic,
    private val pushListener: PushListener?,
    private val callback: UpdatePicOnlyCallback
) {
    suspend fun run() {
        // As in the other upload path, compression is skipped for isChPhotoWidget pictures.
        AliOSSManager.uploadImage(
            scope = lifecycleOwner.lifecycleScope,
            sourcePath = updatePic.url,
            isOriginal = updatePic.isCheckOriginal,
            onProgress = UploadOnlyToAliOssProgressListener(updatePic, pushListener),
            onSuccess = UploadOnlyToAliOssSuccessHandler(pushListener, updatePic, lifecycleOwner, callback),
            onFailure = UploadOnlyToAliOssFailHandler(pushListener, callback),
            isCompress = !updatePic.isChPhotoWidget
        )
    }
}
