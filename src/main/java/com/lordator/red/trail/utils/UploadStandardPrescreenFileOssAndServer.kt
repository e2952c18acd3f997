/*
 * Starts a compressed OSS upload of one prescreen image, with its progress, success and failure
 * callbacks all built around the same ImgItem. The success callback also carries the params, the
 * quick-entry flag, the result callback and the lifecycle owner so it can go on to the server
 * step.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem

/**
 * 上传标准预筛问题图片，先传OSS进行图片上传，回调完成之后添加图片到服务器
 *
 * @param updatePic 问题对应的图片
 * @param isQuickEntry 是否快速录入
 * @param uploadCallback  上传结果回调
 */
internal suspend fun uploadStandardPrescreenFileOssAndServer(
    lifecycleOwner: LifecycleOwner,
    updatePic: ImgItem,
    isQuickEntry: Boolean,
    params: MutableMap<String, Any?>,
    uploadCallback: ImgItemCallback?,
) {
    // The item's local imgUrl is the source path, and the owner's lifecycleScope is passed as the
    // upload scope.
    AliOSSManager.uploadImage(
        scope = lifecycleOwner.lifecycleScope,
        sourcePath = updatePic.imgUrl,
        isOriginal = updatePic.isCheckOriginal,
        onProgress = UploadStandardProgressCallback(updatePic),
        onSuccess = UploadStandardSuccessCallback(
            updatePic,
            isQuickEntry,
            params,
            uploadCallback,
            lifecycleOwner
        ),
        onFailure = UploadStandardFailureCallback(updatePic, uploadCallback),
        isCompress = true
    )
}
