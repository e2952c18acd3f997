/*
 * Turns an upload result into a coroutine resumption: the continuation receives the UpdatePic on
 * success and null on failure.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicOnlyCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DoodleUploadCallback(private val cont: Continuation<UpdatePic?>) : UpdatePicOnlyCallback {
    override fun onSuccess(updatePic: UpdatePic?) {
        cont.resume(updatePic)
    }

    override fun onFail() {
        cont.resume(null)
    }
}
