/*
 * Upload-failure callback: it marks the picture with status 2 and imgStatus 3, then reports false
 * with a message.
 */
package com.lordator.red.trail.ui.main.fragment

import com.lordator.red.trail.bean.parse.UpdatePic

class PicUploadFailure(
    private val pic: UpdatePic,
    private val onDone: (Boolean, String?) -> Unit
) : (String) -> Unit {
    override fun invoke(message: String) {
        pic.status = 2
        pic.imgStatus = 3
        // An empty message is replaced by a fixed fallback text.
        onDone(false, message.ifEmpty { "照片上传失败" })
    }
}
