/*
 * On an OSS upload error, reports the message to the optional listener, then calls
 * callback.onFail.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicOnlyCallback
import app.callback2.PushListener

class UploadOnlyToAliOssFailHandler(
    private val aLiOssPushListener: PushListener?,
    private val callback: UpdatePicOnlyCallback
) : (String) -> Unit {
    override fun invoke(errMessage: String) {
        aLiOssPushListener?.pushFail(errMessage)
        callback.onFail()
    }
}
