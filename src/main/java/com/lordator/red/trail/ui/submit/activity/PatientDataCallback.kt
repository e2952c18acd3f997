/*
 * Closes out a patient data request for AfterSubmissionActivity: the subscription is handed to the
 * activity's disposables, success closes both dialogs and opens the photo picker, and failure
 * closes the loading dialog and toasts the message.
 */
package com.lordator.red.trail.ui.submit.activity

import android.app.Dialog
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class PatientDataCallback(private val activity: AfterSubmissionActivity) : ResponseCallback<PatientBaseData> {
    override fun subDis(d: Disposable?) {
        activity.addDisposables(d)
    }

    /**
     * The returned bean is not read.
     */
    override fun success(bean: PatientBaseData?) {
        // 1. 关闭弹窗
        activity.dismissDialogLoad()
        activity.confirmDialog?.dismiss()  // 优雅处理可能的 null 情况
        // 2. 调用选择图片的方法
        activity.openPhotoPickerFromLambda()

    }

    override fun fail(msg: String?) {
        activity.dismissDialogLoad()
        ToastUtils.showToast(msg)
    }
}
