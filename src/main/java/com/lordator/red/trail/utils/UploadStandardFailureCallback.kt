/*
 * Failure handler usable as a (String) -> Unit. It marks updatePic with imgStatus 3 and progress
 * 100, then notifies uploadCallback. The error message is ignored.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem

class UploadStandardFailureCallback(
    private val updatePic: ImgItem,
    private val uploadCallback: ImgItemCallback?
) : (String) -> Unit {
    override fun invoke(errMessage: String) {
        updatePic.imgStatus = 3
        updatePic.progress = 100
        uploadCallback?.onFail(updatePic)
    }
}
