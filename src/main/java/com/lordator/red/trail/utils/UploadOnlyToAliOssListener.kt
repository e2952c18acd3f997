/*
 * Passes each PushListener event on to the optional outer listener first. Success then reports
 * updatePic to the callback, and failure calls onFail.
 */
package com.lordator.red.trail.utils

import app.callback.UpdatePicOnlyCallback
import app.callback2.PushListener

import com.lordator.red.trail.bean.parse.UpdatePic

/**
 * 仅上传阿里云存储空间，不进行后续处理的上传监听
 */
class UploadOnlyToAliOssListener(
    private val aLiOssPushListener: PushListener?,
    private val callback: UpdatePicOnlyCallback,
    private val updatePic: UpdatePic
) : PushListener {
    override fun pushProgress(progress: Int) {
        aLiOssPushListener?.pushProgress(progress)
    }

    override fun pushSuccess(path: String) {
        aLiOssPushListener?.pushSuccess(path)
        // The upload path goes only to the outer listener; the callback receives updatePic
        // unchanged.
        callback.onSuccess(updatePic)
    }

    override fun pushFail(message: String?) {
        aLiOssPushListener?.pushFail(message)
        callback.onFail()
    }
}
