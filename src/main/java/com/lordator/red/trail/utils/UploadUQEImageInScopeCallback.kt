/*
 * Resumes a suspended coroutine with the ImgItem on either outcome, but only while the
 * continuation is still active. A callback arriving after cancellation or completion does nothing.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CancellableContinuation

/**
 * UQE模式图片上传回调（在CoroutineScope中）
 */
class UploadUQEImageInScopeCallback(private val cont: CancellableContinuation<ImgItem?>) : ImgItemCallback {
    override fun onSuccess(updatePic: ImgItem?) {
        if (cont.isActive) {
            cont.resumeWith(Result.success(updatePic))
        }
    }
    
    override fun onFail(updatePic: ImgItem?) {
        if (cont.isActive) {
            cont.resumeWith(Result.success(updatePic))
        }
    }
}
