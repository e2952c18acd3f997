/*
 * Uploads an ImgItem to OSS through AliOSSManager, then passes the returned URL to
 * UploadUtils.uploadUQEFileToServer. Progress callbacks write straight into updatePic.progress. On
 * success, the OSS URL is stored on the item and in params before the server call. An OSS failure
 * or a thrown exception sets status 3 and progress 100, then calls onFail.
 */
package com.lordator.red.trail.utils

import app.callback.ImgItemCallback
import com.lordator.red.trail.bean.ImgItem
import kotlinx.coroutines.CoroutineScope

/**
 * UQE模式上传图片到OSS
 * @param uploadScope 上传协程作用域
 * @param updatePic 图片数据
 * @param uploadCallback 上传结果的回调
 * @param params 额外的参数
 */
internal suspend fun uploadUQEImageFileOssAndServer(
    uploadScope: CoroutineScope,
    updatePic: ImgItem,
    uploadCallback: ImgItemCallback?,
    params: MutableMap<String, Any?>,
) {
    try {
        // params is changed in place, so the caller's map gains the ImgUrlList entry.
        AliOSSManager.uploadImage(
            scope = uploadScope,
            sourcePath = updatePic.imagePath,
            isOriginal = updatePic.isCheckOriginal,
            onProgress = { progress ->
                updatePic.progress = progress
                L.d("UploadUtils", "UQE模式OSS上传进度: $progress%")
            },
            onSuccess = { ossUrl ->
                L.d("UploadUtils", "UQE模式OSS上传成功: $ossUrl")
                updatePic.imgUrl = ossUrl
                // 将OSS返回的图片URL添加到参数中
                params["ImgUrlList"] = mutableListOf(ossUrl)
                UploadUtils.uploadUQEFileToServer(
                    url = ossUrl,
                    params = params,
                    updatePic = updatePic,
                    uploadCallback = uploadCallback,
                    uploadScope = uploadScope
                )
            },
            onFailure = { errMessage ->
                L.e("UploadUtils", "UQE模式OSS上传失败：$errMessage")
                updatePic.imgStatus = 3
                updatePic.progress = 100
                uploadCallback?.onFail(updatePic)
            },
            isCompress = true
        )
    } catch (e: Exception) {
        L.e("UploadUtils", "UQE模式OSS上传异常：${e.message}")
        e.printStackTrace()
        // Gives the same final state as onFailure, so callers see a single failure shape either
        // way.
        updatePic.imgStatus = 3
        updatePic.progress = 100
        uploadCallback?.onFail(updatePic)
    }
}
