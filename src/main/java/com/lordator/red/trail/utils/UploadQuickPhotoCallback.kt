/*
 * Bridges UpdatePicCallback to a suspended coroutine by resuming cont with the UpdatePic.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.CancellableContinuation

class UploadQuickPhotoCallback(
    private val cont: CancellableContinuation<UpdatePic?>
) : UpdatePicCallback {
    override fun onSuccess(updatePic: UpdatePic?) {
        cont.resumeWith(Result.success(updatePic))
    }

    override fun onFail(updatePic: UpdatePic?) {
        // Failure also resumes normally instead of throwing, so the caller must inspect the
        // returned UpdatePic.
        cont.resumeWith(Result.success(updatePic))
    }
}
