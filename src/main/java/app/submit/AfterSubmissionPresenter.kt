/*
 * Handles the form widgets' photo, doubt and preview callbacks for the after-submission screen,
 * with AfterSubmissionData as shared state. Several handlers first store the touched view in
 * dataManager.currentPhotoView, so results that arrive later, such as the pictures in
 * onPicturesResult, go to that view. This means onPhotoClick must run before its result comes
 * back. An editStatus of 3 on the question mode blocks editing actions with a toast, and the
 * remaining overrides have empty bodies.
 */
package app.submit

import android.app.Activity
import android.content.Intent
import app.zenvira.ZenviRaPresenter
import app.photo.PhotoDataSource
import app.preview.ImagePreviewLauncher
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

class AfterSubmissionPresenter(activity: AfterSubmissionActivity, submitDataManager: AfterSubmissionData) :
    ZenviRaPresenter<AfterSubmissionActivity, AfterSubmissionData>(activity, submitDataManager) {

    override fun showPhotoDetail(chPhotoView: PhotoDataSource, position: Int) {
        dataManager.questionMode?.let { mode ->
            if (mode.editStatus == 3) {
                ToastUtils.showToast("当前页面不可编辑")
                return
            }
        }
        // With visitType 10 and a ChPhotoView, the activity shows a menu instead. Other
        // combinations, for example visitType -1, take the delete path.
        if (dataManager.visitType == 10 && chPhotoView is ChPhotoView) {
            activity.showPhotoMenu(chPhotoView, position)
        } else {
            dataManager.currentPhotoView = chPhotoView
            dataManager.currentPhotoView?.getPhoto(position)?.let { pic ->
                if (pic.status == 1) {
                    activity.showDeletePictureDialog(position, pic)
                } else {
                    chPhotoView.removePhotoAt(position)
                }
            }
        }
    }

    override fun isEditable(): Boolean {
        // Mirrors the editStatus 3 check used by the photo handlers; no mode means editable.
        return dataManager.questionMode?.let { mode ->
            mode.editStatus != 3
        } ?: true
    }

    override fun editPhoto(chPhotoView: PhotoDataSource, updatePic: UpdatePic) {
        // When offline, the edit is refused before currentPhotoView is changed.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        dataManager.currentPhotoView = chPhotoView
        // Status and progress are reset to 0 before the activity uploads the picture again.
        updatePic.status = 0
        updatePic.progress = 0
        activity.uploadWithOptionalDoodle(updatePic)
    }

    override fun startDoubt(chPhotoView: PhotoDataSource, updatePic: UpdatePic?, position: Int, isNotMyself: Boolean) {
        // With no picture there is nothing to raise a doubt on, and this returns before the
        // editable check.
        if (updatePic == null) {
            return
        }
        dataManager.questionMode?.let { mode ->
            if (mode.editStatus == 3) {
                ToastUtils.showToast("当前页面不可编辑")
                return
            }
        }
        dataManager.currentPhotoView = chPhotoView
        // The image fields come from imgsBean and may each be null; the patient and visit names
        // come from the question mode.
        val bean = updatePic.imgsBean
        val patientName = dataManager.questionMode?.patientName
        val patientId = bean?.patient_Id
        val patientNumber = dataManager.questionMode?.patientNumber
        val visitName = dataManager.questionMode?.visitName
        val mId = bean?.moduleName
        val approveType = bean?.approveTypeStr
        val remark = bean?.remark
        val imgUrl = bean?.img_Url
        val imgId = bean?.imgId
        ZenviRaActivity.startForResult(
            activity,
            patientName, patientId, patientNumber, visitName,
            mId, approveType, remark, imgUrl, imgId,
            true,
            position, dataManager.dataId, dataManager.moduleId,
            dataManager.visitId, dataManager.activityName,
            isNotMyself = isNotMyself
        )
    }

    override fun handleTableEdit(chTableView: ChTableView) {

    }

    fun onPicturesResult(resultCode: Int, data: Intent?, submitDataManager: SubmitImageHelper?) {
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        PictureUtils.getTakeImages(data) { selectList, _ ->
            if (selectList.isNullOrEmpty()) {
                return@getTakeImages
            }
            // The pictures go to the view stored by an earlier onPhotoClick; if no view was
            // stored, only the helper receives them.
            dataManager.currentPhotoView?.appendPhotos(selectList)
            // A null helper leaves the pictures only in the view.
            submitDataManager?.pushPendingPhotos(selectList)
        }
    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        dataManager.currentPhotoView = chPhotoView
        ImagePreviewLauncher.launch(
            activity,
            imageList,
            position,
            dataManager.questionMode?.visitId,
            dataManager.questionMode?.dataId,
            dataManager.questionMode?.moduleId,
            dataManager.questionMode?.patientId,
            chPhotoView is ChPhotoWidget,
            false
        )
    }

    override fun onPhotoClick(chPhotoView: PhotoDataSource) {
        dataManager.questionMode?.let { mode ->
            if (mode.editStatus == 3) {
                ToastUtils.showToast("当前页面不可编辑")
                return
            }
        }
        dataManager.currentPhotoView = chPhotoView
        activity.checkCollectAndPick()
    }

    /**
     * The text, table, signature, scan, data-load and OCR callbacks have empty bodies, so nothing
     * happens in this presenter for those events.
     */
    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
    }


    override fun onTableValueChanged(chTableView: ChTableView, data: InputTableValueBean?) {
    }

    override fun onAutographSelected(chAutographView: ChAutographView) {
    }

    override fun onScanResult(scanView: ChScan) {
    }

    override fun onPhotoDataLoaded(photoDataImpl: PhotoDataSource, viewColumn: ViewColumn?) {
    }

    override fun onOcrPhoto(chPhotoView: PhotoDataSource, isOcr: Boolean, viewColumn: ViewColumn?) {
    }
}
