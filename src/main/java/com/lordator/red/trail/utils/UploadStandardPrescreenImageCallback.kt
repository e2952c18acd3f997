/*
 * Turns ImgItemCallback results into a resumed coroutine; both outcomes resume with the item, so
 * the caller reads its status.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 上传图片的回调
 *
 * @property cont 协程
 */
class UploadStandardPrescreenImageCallback(private val cont: CancellableContinuation<ImgItem?>):
    ImgItemCallback {
    override fun onFail(updatePic: ImgItem?) {
        // Resumes only while still active, so a cancelled waiter is skipped.
        if (cont.isActive) cont.resume(updatePic)
    }

    override fun onSuccess(updatePic: ImgItem?) {
        cont.resume(updatePic)
    }
}
