/*
 * Resumes a suspended coroutine with the UpdatePic on both success and failure. The caller can
 * tell the outcomes apart only through the item.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.CancellableContinuation

/**
 * UQE模式图片上传回调
 */
class UploadUQEModulePhotoCallback(private val cont: CancellableContinuation<UpdatePic?>) : UpdatePicCallback {
    override fun onSuccess(updatePic: UpdatePic?) {
        cont.resumeWith(Result.success(updatePic))
    }
    
    override fun onFail(updatePic: UpdatePic?) {
        cont.resumeWith(Result.success(updatePic))
    }
}
