/*
 * Uploads one picture to Alibaba Cloud OSS through AliOSSManager in the lifecycle owner's scope,
 * then routes the returned URL. For a new patient, or when the photo callback is a ChPhotoWidget
 * or ChUploadVideoView, the picture is finished locally and reported to uploadCallback. Otherwise
 * the URL goes on to UploadUtils.uploadToServer. The progress, success and failure handlers each
 * mutate updatePic and call photoImpl.removePhoto.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.addpatient.AddPatientParams
import app.callback.UpdatePicOnlyCallback
import app.zenvira.BaseQuestionIntent
import app.photo.PhotoDataSource

import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView

suspend fun runOssUploadAndServer(
    lifecycleOwner: LifecycleOwner,
    updatePic: UpdatePic,
    photoImpl: PhotoDataSource?,
    patientDataManager: AddPatientParams?,
    uploadCallback: UpdatePicOnlyCallback?,
    dataManager: BaseQuestionIntent?,
    params: MutableMap<String, String?>
) {
    /**直接获取阿里云存储路径并上传*/
    AliOSSManager.uploadImage(
        scope = lifecycleOwner.lifecycleScope,
        updatePic.url, //文件路径
        updatePic.isCheckOriginal,//是否原图
        { progress -> //上传进度
            updatePic.progress = progress
            // removePhoto runs on every progress tick, not only once the upload finishes.
            photoImpl?.removePhoto(updatePic)
        },
        { ossUrl -> //上传成功
            when {
                // A null patientDataManager fails all three checks, so it takes the server branch.
                patientDataManager?.isAddNewPatient == true || patientDataManager?.photoCallback is ChPhotoWidget || patientDataManager?.photoCallback is ChUploadVideoView -> {
                    updatePic.url  = ossUrl
                    updatePic.value = ossUrl
                    // Status 1 marks a finished upload here, while the failure handler sets 2.
                    updatePic.status = 1
                    updatePic.progress = 100
                    uploadCallback?.onSuccess(updatePic)
                    // OCR needs both a new patient and Utils.isOCR on the activity name; the
                    // widget cases never run it.
                    if (patientDataManager?.isAddNewPatient == true && Utils.isOCR(patientDataManager.activityName)){
                        UploadUtils.getOcrResult("", ossUrl, dataManager, lifecycleOwner, updatePic, photoImpl)
                    }
                }

                else -> {
                    updatePic.url  = ossUrl
                    updatePic.value = ossUrl
                    // uploadToServer takes the callback, so this branch leaves success or failure
                    // reporting to it.
                    UploadUtils.uploadToServer(ossUrl, dataManager, params, updatePic, photoImpl, uploadCallback, lifecycleOwner)
                }
            }
            // Runs after either branch has set the URL.
            photoImpl?.removePhoto(updatePic)
        },
        onFailure = { errMessage -> //上传失败
            updatePic.status = 2
            updatePic.progress = 100
            photoImpl?.removePhoto(updatePic)
            uploadCallback?.onFail()
        },
        isCompress = !updatePic.isChPhotoWidget
    )
}
