/*
 * Uploads one UpdatePic's local image through AliOSSManager.uploadImage, with the work bound to
 * the lifecycle owner's scope. The callbacks all change that same UpdatePic. Progress is copied in
 * as it arrives. On success, url and value are replaced by the remote URL and status becomes 1. On
 * failure, status becomes 2. Both outcomes set progress to 100, remove the photo from photoImpl
 * when it is present, and only then notify callback.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicOnlyCallback
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.launch

class UploadOnlyToAliOssCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val updatePic: UpdatePic,
    private val photoImpl: PhotoDataSource?,
    private val callback: UpdatePicOnlyCallback
) {
    suspend fun run() {
        // Compression is turned off for isChPhotoWidget pictures, and isCheckOriginal is passed
        // through unchanged as isOriginal.
        AliOSSManager.uploadImage(
            scope = lifecycleOwner.lifecycleScope,
            sourcePath = updatePic.url,
            isOriginal = updatePic.isCheckOriginal,
            onProgress = { progress: Int -> updatePic.progress = progress },
            onSuccess = { ossUrl: String ->
                updatePic.url = ossUrl
                updatePic.value = ossUrl
                updatePic.status = 1
                updatePic.progress = 100
                // The local camera file is no longer needed once uploaded
                if (updatePic.isNewCameraPic) {
                    // The delete runs in its own coroutine so the success handler does not wait
                    // for it. Because it uses lifecycleScope, it is cancelled if the lifecycle is
                    // destroyed first.
                    lifecycleOwner.lifecycleScope.launch {
                        Utils.deleteFile(updatePic.imagePath)
                    }
                }
                photoImpl?.removePhoto(updatePic)
                callback.onSuccess(updatePic)
            },
            onFailure = { _: String ->
                updatePic.status = 2
                updatePic.progress = 100
                photoImpl?.removePhoto(updatePic)
                callback.onFail()
            },
            isCompress = !updatePic.isChPhotoWidget
        )
    }
}
