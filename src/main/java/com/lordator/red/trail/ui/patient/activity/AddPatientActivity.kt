package com.lordator.red.trail.ui.patient.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.callback.TextValidator
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import kotlinx.coroutines.coroutineScope

class AddPatientActivity : BaseActivity() {
    /** 当图片列表改变时的回调  */
    private val onPhotoListChanged: (List<UpdatePic>?, Boolean) -> Unit =
        { imagePathList, _ -> imagePathList?.isEmpty() }

    private class PhotoRemoveConfirmListener
        (
        private val photoView: ChPhotoView,
        private val position: Int,
        private val activity: AddPatientActivity
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            // position is 1-based, so position 1 reads photoList[0]. Position 0, or one past the
            // list size, throws. The false flag marks a plain removal.
            val pathInfo = photoView.photoList[position - 1]
            activity.presenter?.deleteImageCascade(position, pathInfo, false)
        }

        override fun onCancel() {
            // No operation for cancel
        }
    }

    /**
     * Photo replace confirmation listener inner class
     */
    private class PhotoReplaceConfirmListener
        (
        private val photoView: ChPhotoView,
        private val position: Int,
        private val activity: AddPatientActivity
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            val pathInfo = photoView.photoList[position - 1]
            // Same lookup as removal; here the true flag marks the delete as part of a replace.
            activity.presenter?.deleteImageCascade(position, pathInfo, true)
        }

        override fun onCancel() {
            // No operation for cancel
        }
    }

    /**
     * Text watcher that filters out everything except Chinese characters, letters and spaces
     */
    private class NameInputWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No operation needed
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // No operation needed
        }

        override fun afterTextChanged(s: Editable) {
            // Filter input in real-time to only allow Chinese characters and letters
            val input = s.toString()
            val regex = "^[\\u4E00-\\u9FA5a-zA-Z ]*$" // Allow Chinese characters, letters and spaces
            // Rewriting s calls afterTextChanged again. The filtered text then matches the
            // pattern, so the second pass stops here. For example, "Ab1 c" becomes "Ab c".
            if (!input.matches(regex.toRegex())) {
                val filtered = input.replace("[^\\u4E00-\\u9FA5a-zA-Z ]".toRegex(), "")
                if (filtered != input) {
                    s.replace(0, s.length, filtered)
                    // The cursor always ends up at the end of the text, wherever the edit was
                    // made.
                    editText.setSelection(filtered.length)
                }
            }
        }
    }


    /**
     * Loading confirmation listener inner class
     */
    private class LoadingConfirmListener(private val activity: AddPatientActivity) : CommonDialog.ConfirmListener {

        /**
         * Confirm and cancel both show loading and load the normal ranges; only the flag passed
         * differs.
         */
        override fun onConfirm() {
            activity.showDialogLoad()
            activity.presenter?.loadNormalRanges(true)
        }

        override fun onCancel() {
            activity.showDialogLoad()
            activity.presenter?.loadNormalRanges(false)
        }
    }

    /**
     * Patient save callback inner class
     */
    private class PatientSaveCallback(private val activity: AddPatientActivity) : ResponseCallback<PatientBaseData> {

        override fun success(data: PatientBaseData?) {
            // Both the loading dialog and progressDialog are closed before the camera options
            // appear.
            activity.dismissDialogLoad()
            val progressDialog = activity.progressDialog
            progressDialog?.dismiss()
            activity.showCameraOptionsAction()
        }

        override fun fail(message: String?) {
            activity.dismissDialogLoad()
            ToastUtils.showToast(message)
        }

        override fun subDis(disposable: gp.c?) {
            activity.addDisposables(disposable)
        }
    }

    /**
     * Text filter that rejects all input
     */
    private class RejectAllTextFilterAlt : TextValidator {
        /**
         * Always false, whatever the text or type.
         */
        override fun validate(text: String, type: Int): Boolean {
            return false
        }
    }

    /**
     * Text filter that rejects all input
     */
    private class RejectAllTextFilter : TextValidator {
        override fun validate(text: String, type: Int): Boolean {
            return false
        }
    }

    /**
     * 获取当前用户的数据
     */
    private val userData: UserInfoBean? by lazy { Constants.UserCommon.userInfo }


    /////////////上传图片

    suspend fun normalUploadPictures(picList: List<UpdatePic>) = coroutineScope {
        // The count is post-incremented, so the first log shows 0.
        var count = 0
        // Upload calls are made one item at a time in list order. An empty list makes no calls.
        for (item in picList) {
            L.d("TestImage", "开始上传..." + count++)
            val params = visitParams
            L.d("TestImage", "获取到dataId start ..." + patientDataManager.dataId)
            val dataSource = patientDataManager.photoCallback
            UploadUtils.normalUploadOssAndServer(
                this@AddPatientActivity,
                item,
                dataSource,
                patientDataManager,
                params
            )
            L.d("TestImage", "获取到dataId end ..." + patientDataManager.dataId)
        }
    }


    suspend fun doodleUploadPictures(picList: List<UpdatePic>) = coroutineScope {
        var count = 0
        for (item in picList) {
            L.d("TestImage", "开始上传..." + count++)
            // Doodle uploads take pictureParams, while normal uploads take visitParams.
            val params = pictureParams
            L.d(
                "TestImage",
                "获取到dataId start ..." + patientDataManager.dataId
            )
            val dataSource = patientDataManager.photoCallback
            UploadUtils.doodleUploadAndServer(
                this@AddPatientActivity,
                item,
                dataSource,
                patientDataManager,
                params
            )
            L.d(
                "TestImage",
                "获取到dataId end ..." + patientDataManager.dataId
            )
        }
    }
}
