/*
 * Handles a CreateVisitResult response and moves the upload on to the next step. On success it
 * records the returned dataId and calls the UploadUtils upload step with the same params map and
 * UpdatePicCallback, so later steps see that id. On failure it marks the picture as failed and
 * reports it.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import app.callback.UpdatePicCallback
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CreateVisitResult
import com.lordator.red.trail.bean.parse.UpdatePic
import io.reactivex.disposables.Disposable

/**
 * @description 获取到dataId的回调并执行下一步上传流程
 */
class GetDataIdCallback(private val updatePic: UpdatePic,
                        private val uploadCallback: UpdatePicCallback,
                        private val params: MutableMap<String, Any?>,
                        private val lifecycleOwner: LifecycleOwner,
                        private val isModuleUpload: Boolean) : ResponseCallback<CreateVisitResult> {
    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        // These are the same failure values the save callbacks set before handing the picture to
        // onFail.
        updatePic.status = 2
        updatePic.progress = 100
        updatePic.imgStatus = 3
        uploadCallback.onFail(updatePic)
    }

    override fun success(data: CreateVisitResult?) {
        // A null or empty dataId leaves params and the picture unchanged, but the upload still
        // goes ahead.
        if (!data?.dataId.isNullOrEmpty()) {
            params["dataId"] = data?.dataId
            updatePic.dataId = data?.dataId
        }
        UploadUtils.uploadToAliOssAndSaveUQEModulePhoto(lifecycleOwner, updatePic, params, isModuleUpload, uploadCallback)
    }

    override fun subDis(d: Disposable?) {

    }
}
