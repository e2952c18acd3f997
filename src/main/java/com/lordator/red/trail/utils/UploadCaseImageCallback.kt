/*
 * Bridges UpdatePicCallback to a coroutine Continuation and resumes with the UpdatePic on both
 * success and failure, so the caller tells the outcomes apart by its status.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadCaseImageCallback(
    private val cont: Continuation<UpdatePic?>
) : UpdatePicCallback {
    override fun onSuccess(updatePic: UpdatePic?) {
        //恢复回去
        cont.resume(updatePic)
    }

    override fun onFail(updatePic: UpdatePic?) {
        //恢复回去
        cont.resume(updatePic)
    }
}
