/*
 * On a successful OSS upload, hands the URL to the optional listener and reports updatePic to the
 * callback. For a new camera picture, it also deletes the local image file.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.UpdatePicOnlyCallback
import app.callback2.PushListener

import com.lordator.red.trail.bean.parse.UpdatePic

import kotlinx.coroutines.launch

class UploadOnlyToAliOssSuccessHandler(
    private val aLiOssPushListener: PushListener?,
    private val updatePic: UpdatePic,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: UpdatePicOnlyCallback
) : (String) -> Unit {
    override fun invoke(ossUrl: String) {
        aLiOssPushListener?.pushSuccess(ossUrl)
        // The delete is launched without waiting, so onSuccess can run before the file is gone.
        if (updatePic.isNewCameraPic) {
            lifecycleOwner.lifecycleScope.launch {
                Utils.deleteFile(updatePic.imagePath)
            }
        }

        callback.onSuccess(updatePic)
    }
}
