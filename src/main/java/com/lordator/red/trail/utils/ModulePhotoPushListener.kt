/*
 * Receives the outcome of a photo push and records it on the shared UpdatePic before telling the
 * page. A failure marks the picture failed, reports it through the callback and shows the message
 * on the main thread. A success stores the returned file URL in url, value and imgUrl, then passes
 * the picture and the caller's map to UploadUtils to save it as a module or visit photo.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.UpdatePicCallback

import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.listener.ServicePushListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 上传图片监听
 */
class ModulePhotoPushListener(
    private val updatePic: UpdatePic,
    private val isModuleUpload: Boolean,
    private val map: MutableMap<String, Any?>,
    private val callback: UpdatePicCallback,
    private val lifecycleOwner: LifecycleOwner
) : ServicePushListener<PushPhotoBean> {

    override fun pushFail(message: String?) {
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3  // 上传失败
        callback.onFail(updatePic)

        // lifecycleScope is cancelled once the owner is destroyed, so the message may not appear;
        // a null message becomes an empty string.
        lifecycleOwner.lifecycleScope.launch(context = Dispatchers.Main) {
            com.lordator.red.trail.utils.pushFail(message ?: "")
        }
    }

    override fun pushSuccess(path: PushPhotoBean?) {
        updatePic.url = path?.fileUrl
        updatePic.value = path?.fileUrl
        updatePic.imgUrl = path?.fileUrl
        updatePic.status = 1
        updatePic.imgStatus = 2 // 上传成功
        updatePic.progress = 100


        // The caller's map is changed in place: the URL goes under imgUrls for modules or imgUrl
        // for visits.
        if (isModuleUpload) {
            // 模块提交图片到服务器
            map["imgUrls"] = path?.fileUrl
            UploadUtils.saveUQEModulePhotos(updatePic, map, callback, lifecycleOwner)
        } else {
            // 随访提交图片到服务器
            map["imgUrl"] = path?.fileUrl
            UploadUtils.saveUQEVisitPhotos(updatePic, map, callback, lifecycleOwner)
        }
    }
}
