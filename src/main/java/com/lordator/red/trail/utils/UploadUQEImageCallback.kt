/*
 * Adapts ImgItemCallback to a suspended coroutine. Both outcomes resume it with the item, so the
 * caller must inspect the item to tell success from failure.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CancellableContinuation

/**
 * UQE模式图片上传回调
 */
class UploadUQEImageCallback(private val cont: CancellableContinuation<ImgItem?>) : ImgItemCallback {
    override fun onSuccess(updatePic: ImgItem?) {
        cont.resumeWith(Result.success(updatePic))
    }
    
    override fun onFail(updatePic: ImgItem?) {
        if (cont.isActive) {
            cont.resumeWith(Result.success(updatePic))
        }
    }
}
