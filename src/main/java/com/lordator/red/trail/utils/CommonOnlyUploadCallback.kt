/*
 * Bridges a callback-based upload result into a coroutine by resuming the given continuation.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicOnlyCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CommonOnlyUploadCallback(private val cont: Continuation<UpdatePic?>) : UpdatePicOnlyCallback {
    override fun onSuccess(updatePic: UpdatePic?) {
        cont.resume(updatePic)
    }

    override fun onFail() {
        // Failure carries no details, so callers see only null.
        cont.resume(null)
    }
}
