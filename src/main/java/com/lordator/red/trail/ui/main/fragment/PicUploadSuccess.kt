/*
 * Upload-success callback: the object key fills both id fields and the URL fills both URL fields.
 * It then sets status 1, imgStatus 2 and progress 100, and reports true with no message.
 */
package com.lordator.red.trail.ui.main.fragment

import com.lordator.red.trail.bean.parse.UpdatePic

class PicUploadSuccess(
    private val pic: UpdatePic,
    private val onDone: (Boolean, String?) -> Unit
) : (String, String) -> Unit {
    override fun invoke(ossUrl: String, objectKey: String) {
        pic.id = objectKey
        pic.imgId = objectKey
        pic.url = ossUrl
        pic.imgUrl = ossUrl
        pic.status = 1
        pic.imgStatus = 2
        pic.progress = 100
        onDone(true, null)
    }
}
