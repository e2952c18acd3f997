/*
 * Builds the callback that handles saving an uploaded picture's record on the server. On failure
 * it shows the message, marks the picture failed, drops it from the photo source and tells the
 * page. On success it copies the server's fields into the picture, removes it from the photo
 * source, deletes a new camera file, reports success and may start OCR.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.UpdatePicOnlyCallback
import app.callback2.ResponseCallback
import app.zenvira.BaseQuestionIntent
import app.photo.PhotoDataSource

import com.lordator.red.trail.bean.AddImgResult
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.ImagesDataBean

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.launch

/**
 * 上传图片到服务器回调
 */
internal fun uploadServerCallback(
    updatePic: UpdatePic?,
    photoImpl: PhotoDataSource?,
    uploadCallback: UpdatePicOnlyCallback?,
    imageUrl: String?,
    params: Map<String, String?>,
    lifecycleOwner: LifecycleOwner,
    dataManager: BaseQuestionIntent?
) = object : ResponseCallback<AddImgResult> {

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
        updatePic?.status = 2 // 上传失败
        updatePic?.progress = 100
        photoImpl?.removePhoto(updatePic)
        uploadCallback?.onFail()
    }

    // url and value come from imageUrl, not from the response. The ImagesDataBean is copied from
    // the existing one or from a new one. Missing response fields default to 0 or empty text, and
    // moduleId comes from params.
    override fun success(data: AddImgResult?) {
        updatePic?.url = imageUrl
        updatePic?.value = imageUrl
        updatePic?.status = 1
        updatePic?.progress = 100
        updatePic?.id = data?.imgId
        updatePic?.isSaveIng = true

        //更新图片从本地到服务器返回的数据
        updatePic?.imgsBean = (updatePic?.imgsBean ?: ImagesDataBean()).copy(
            imgId = data?.imgId,
            img_Url = imageUrl ?: "",
            approve_Type = data?.approveType ?: 0,
            approveStatus = data?.approveStatus ?: 0,
            moduleId = params["moduleId"],
            approveTypeStr = data?.approveTypeStr ?: "",
            remark = data?.remark,
            moduleName = data?.moduleName,
            patient_Id = data?.patientId
        )

        //更新对应图片的数据**

        photoImpl?.removePhoto(updatePic)

        L.d("TestUploadImage", "path:$imageUrl")

        // Only pictures flagged isNewCameraPic have their local imagePath file deleted, in a
        // coroutine in the owner's lifecycle scope.
        if (updatePic?.isNewCameraPic == true) {
            lifecycleOwner.lifecycleScope.launch(
                block = deleteLocalFileCoroutine(updatePic = updatePic)
            )
        }

        photoImpl?.getPhotoList()?.forEach {
            if (it.itemType == 0) {
                if (it.isSaveIng) it.itemType = 0
            }
        }

        // Success is reported before OCR is requested.
        uploadCallback?.onSuccess(updatePic)

        //触发OCR识别
        if (data?.approveType == 4 && data.approveStatus == 2) {

        } else if (data?.enableOcr == true) {
            // OCR is requested only when enableOcr is true and the picture is not approveType 4
            // with approveStatus 2. For example, approveType 4 with status 1 and enableOcr true
            // still requests OCR.
            UploadUtils.getOcrResult(
                imgId = data.imgId,
                imgUrl = "",
                dataManager = dataManager,
                lifecycleOwner = lifecycleOwner,
                updatePic = updatePic,
                photoImpl = photoImpl
            )
        }
    }

    // The disposable is not kept, so this callback cannot cancel the request.
    override fun subDis(disposable: Disposable?) {}
}
