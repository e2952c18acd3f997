/*
 * Uploads a patient photo to OSS and, on success, points the UpdatePic at the remote url and saves
 * it to the server through one of two UploadUtils calls. Failure sets status 2 and imgStatus 3,
 * notifies the callback, and then toasts the message on the main thread.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 上传图片 以及数据
 *
 * @param updatePic 上传的图片
 * @param map 上传参数
 * @param mAdapter 适配器 update item data
 * @param lifecycleOwner  生命周期协程
 */
internal suspend fun uploadToAliOss(
    lifecycleOwner: LifecycleOwner,
    updatePic: UpdatePic,
    map: MutableMap<String, Any?>,
    isHgUploaded: Boolean,
    callback: UpdatePicCallback,
    mAdapter: BaseRecAdapter<UpdatePic>?,
) {
    // On success the returned url replaces url, value and imgUrl, is stored in map under "ImgUrl"
    // for the save call, and sets status 1. Compression is skipped when isChPhotoWidget is true.
    AliOSSManager.uploadImage(
        scope = lifecycleOwner.lifecycleScope,
        sourcePath = updatePic.url,
        isOriginal = updatePic.isCheckOriginal,
        onProgress = {},
        onSuccess = { imgUrl ->
            updatePic.url = imgUrl
            updatePic.value = imgUrl
            updatePic.imgUrl = imgUrl
            updatePic.status = 1
            updatePic.progress = 100
            map["ImgUrl"] = imgUrl
            if (isHgUploaded) {
                // isHgUploaded selects the Hg save path, which does not use the adapter.
                UploadUtils.saveHgPhotos(updatePic, map, callback, lifecycleOwner)
            } else {
                // Only this path receives mAdapter.
                UploadUtils.savePatientQuickPhoto(updatePic, map, mAdapter, lifecycleOwner, callback)
            }
        },
        onFailure = {
            updatePic.status = 2
            updatePic.progress = 100
            updatePic.imgStatus = 3
            callback.onFail(updatePic)
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // pushFail is a suspend function, so it is launched on Main after callback.onFail
                // has already run.
                pushFail(it)
            }
        },
        isCompress = !updatePic.isChPhotoWidget
    )
}
