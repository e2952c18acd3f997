/*
 * Returns the OSS success handler. It writes the uploaded URL into url, value and imgUrl, marks
 * the picture uploaded, then saves it to the server as a module or visit photo.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner

import app.callback.UpdatePicCallback

import com.lordator.red.trail.bean.parse.UpdatePic

/**
 * OSS上传成功回调
 */
internal fun ossUrlSuccessHandler(
    updatePic: UpdatePic,
    isModuleUpload: Boolean,
    map: MutableMap<String, Any?>,
    callback: UpdatePicCallback,
    lifecycleOwner: LifecycleOwner
): (String) -> Unit = { ossUrl ->
    updatePic.url = ossUrl
    updatePic.value = ossUrl
    updatePic.imgUrl = ossUrl
    updatePic.status = 1
    updatePic.imgStatus = 2 // 上传成功
    updatePic.progress = 100

    if (isModuleUpload) {
        // 模块提交图片到服务器
        map["imgUrls"] = ossUrl
        // The map is changed in place, and imgUrls holds the single URL here.
        UploadUtils.saveUQEModulePhotos(updatePic, map, callback, lifecycleOwner)
    } else {
        // 随访提交图片到服务器
        map["imgUrl"] = ossUrl
        UploadUtils.saveUQEVisitPhotos(updatePic, map, callback, lifecycleOwner)
    }

}
