/*
 * Reacts to the result of a picture push that returns a PushPhotoBean. On success it either
 * finishes the picture locally, storing patient-name and sex checks and a doubt flag in its
 * ImagesDataBean, or forwards the URL to UploadUtils.uploadToServer. The local path is taken for a
 * new patient or when the photo callback is a ChPhotoWidget or ChUploadVideoView. On failure it
 * starts pushFailUpload and reports the failure.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.addpatient.AddPatientParams
import app.callback.UpdatePicOnlyCallback
import app.zenvira.BaseQuestionIntent
import app.photo.PhotoDataSource

import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.listener.ServicePushListener
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView

import kotlinx.coroutines.launch

class UploadFileAndDoodleListener(
    private val patientDataManager: AddPatientParams?,
    private val updatePic:  UpdatePic,
    private val params: MutableMap<String, String?>,
    private val uploadCallback: UpdatePicOnlyCallback?,
    private val dataManager: BaseQuestionIntent?,
    private val  lifecycleOwner: LifecycleOwner,
    private val photoImpl: PhotoDataSource?
) : ServicePushListener<PushPhotoBean> {
    override fun pushFail(message: String?) {
        L.e("上传图片失败：$message")
        // pushFailUpload is launched without waiting, so onFail below can run before it finishes.
        lifecycleOwner.lifecycleScope.launch {
            pushFailUpload(
                updatePic,
                patientDataManager
            )
        }
        uploadCallback?.onFail()
    }

    override fun pushSuccess(path: PushPhotoBean?) {
        if ( patientDataManager?.isAddNewPatient == true ||  patientDataManager?.photoCallback is ChPhotoWidget || patientDataManager?.photoCallback is ChUploadVideoView) {
            updatePic.url = path?.fileUrl
            updatePic.value = path?.fileUrl
            updatePic.status = 1
            updatePic.progress = 100
            // copy keeps any other fields of an existing bean and overwrites the id and drawing
            // fields with empty strings.
            val imgsBean = updatePic.imgsBean?:ImagesDataBean()
            val patientInfoBean =  PatientNameInfo(
                picturePatientName = path?.picturePatientName,
                patientName = path?.patientName,
                pictureSex = path?.pictureSex ,
                patientSex = path?.patientSex,
                pictureExceptions = path?.pictureExceptions
            )
            // For example, pictureExceptions containing "4" gives uploadStatus 4 and status 2;
            // neither "1" nor "4" gives 0 and 0.
            val isDoubt = (path?.pictureExceptions?.contains("1") == true || path?.pictureExceptions?.contains("4") == true)
            updatePic.imgsBean = imgsBean.copy(
                imgId = "",
                img_Url = path?.fileUrl ?: "",
                uploadStatus = if (isDoubt) 4 else 0,
                status = if (isDoubt) 2 else 0,
                moduleId = params["moduleId"],
                drawingName = "",
                drawingUrl = "",
                drawingData = "",
                clinicalData = "",
                picturePatientInfo = patientInfoBean,
            )
            // Removal goes through photoCallback here, while the OCR and server paths receive
            // photoImpl.
            patientDataManager?.photoCallback?.removePhoto(updatePic)
            uploadCallback?.onSuccess(updatePic)
            // Unlike runOssUploadAndServer, OCR is not gated on Utils.isOCR here.
            if (patientDataManager?.isAddNewPatient == true){
                UploadUtils.getOcrResult("", path?.fileUrl, dataManager, lifecycleOwner, updatePic, photoImpl)
            }
        } else {
            // A missing fileUrl sends "" to the server, though updatePic.url and value become
            // null.
            val url = path?.fileUrl ?:""
            updatePic.url = path?.fileUrl
            updatePic.value = path?.fileUrl
            UploadUtils.uploadToServer(url, dataManager, params, updatePic, photoImpl, uploadCallback, lifecycleOwner)
        }
    }


}
