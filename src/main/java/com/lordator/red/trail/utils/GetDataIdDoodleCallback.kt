/*
 * Continues a photo upload once a CreateVisitResult arrives. It stores dataId on the shared data
 * manager, and stores mongoId as sqlId when the manager is an AddPatientParams. It then hands off
 * to one of two UploadUtils upload paths, chosen by needDoodle. On failure the picture gets status
 * 2 and is removed from the photo source, and the callback is told without any UpdatePic.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import app.addpatient.AddPatientParams
import app.callback.UpdatePicOnlyCallback
import app.callback2.ResponseCallback
import app.zenvira.BaseQuestionIntent
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.CreateVisitResult
import com.lordator.red.trail.bean.parse.UpdatePic
import io.reactivex.disposables.Disposable

/**
 * @description 获取到dataId的回调并执行下一步上传流程
 */
class GetDataIdDoodleCallback(private val updatePic: UpdatePic,
                              private val photoImpl: PhotoDataSource?,
                              private val uploadCallback: UpdatePicOnlyCallback?,
                              private val dataManager: BaseQuestionIntent?,
                              private val params: MutableMap<String, String?>,
                              private val needDoodle: Boolean,
                              private val lifecycleOwner: LifecycleOwner) : ResponseCallback<CreateVisitResult> {
    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic.status = 2
        photoImpl?.removePhoto(updatePic)
        uploadCallback?.onFail()
    }

    override fun success(data: CreateVisitResult?) {
        // Ids are only overwritten when they are non-empty, so an earlier dataId on the manager
        // survives an empty response.
        if (!data?.dataId.isNullOrEmpty()) {
            dataManager?.dataId = data?.dataId
        }
        if (!data?.mongoId.isNullOrEmpty()) {
            (dataManager as? AddPatientParams)?.sqlId = data?.mongoId
        }
        // params takes the manager's dataId, not the response's. It may therefore be an earlier
        // value, or null when the manager is null.
        params["dataId"] = dataManager?.dataId
        if (needDoodle)
            UploadUtils.uploadFileAndDoodle(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback)
        else UploadUtils.uploadFileOssAndServer(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback)
    }

    override fun subDis(d: Disposable?) {

    }
}
