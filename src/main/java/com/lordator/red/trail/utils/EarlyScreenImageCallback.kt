/*
 * Bridges an image-upload callback into a suspended coroutine, resuming it with the image item
 * whether the upload fails or succeeds.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EarlyScreenImageCallback(private val cont: CancellableContinuation<ImgItem?>) : ImgItemCallback {
    override fun onFail(updatePic: ImgItem?) {
        // Resumes only while the continuation is still active.
        if (cont.isActive) cont.resume(updatePic)
    }
    override fun onSuccess(updatePic: ImgItem?) {
        cont.resume(updatePic)
    }
}
