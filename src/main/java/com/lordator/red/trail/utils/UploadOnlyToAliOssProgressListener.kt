/*
 * For each OSS progress value, stores it on updatePic, then forwards it to the optional listener.
 */
package com.lordator.red.trail.utils

import app.callback2.PushListener

import com.lordator.red.trail.bean.parse.UpdatePic

class UploadOnlyToAliOssProgressListener(
    private val updatePic: UpdatePic,
    private val aLiOssPushListener: PushListener?
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        updatePic.progress = progress
        aLiOssPushListener?.pushProgress(progress)
    }
}
