/*
 * Bridges an image-upload callback into a suspended coroutine, resuming it with the same image
 * item on failure or success, so callers read the outcome from the item.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EarlyScreenImageInScopeCallback(private val cont: CancellableContinuation<ImgItem?>) : ImgItemCallback {
    override fun onFail(updatePic: ImgItem?) {
        // Skips resuming once the continuation is cancelled or already resumed.
        if (cont.isActive) cont.resume(updatePic)
    }
    override fun onSuccess(updatePic: ImgItem?) {
        if (cont.isActive) cont.resume(updatePic)
    }
}
