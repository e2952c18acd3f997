/*
 * Runs the two-stage case file upload: the local file at updatePic.url goes to Aliyun OSS first,
 * and only the URL that OSS returns is sent on to the server.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.UpdatePicCallback
import com.lordator.red.trail.bean.parse.UpdatePic

/**
 * 阿里云oss上传
 */
suspend fun uploadCaseFileOssAndServer(
    lifecycleOwner: LifecycleOwner,
    updatePic: UpdatePic,
    params: MutableMap<String, String?>,
    uploadCallback: UpdatePicCallback?,
) {
    // Progress is written straight into updatePic. A failure here sets status 3, the same code the
    // server callback uses for failure. Compression is skipped when isChPhotoWidget is set.
    AliOSSManager.uploadImage(lifecycleOwner.lifecycleScope,
        updatePic.url,
        updatePic.isCheckOriginal,
        onProgress = {
            updatePic.progress = it
        }, onSuccess = { url ->
            // oss上传成功，这里开始上传到服务器
            updatePic.url = url
            updatePic.value = url
            params["imgUrl"] = url
            UploadUtils.uploadCaseFileToServer(url, params, updatePic, uploadCallback, lifecycleOwner)
        }, onFailure = { message ->
            //失败
            updatePic.status = 3
            updatePic.progress = 100
            uploadCallback?.onFail(updatePic)
        }, isCompress = !updatePic.isChPhotoWidget
    )
}
