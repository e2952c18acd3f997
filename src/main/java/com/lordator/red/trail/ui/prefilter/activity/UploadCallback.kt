/*
 * Receives the upload request's response. Each subscription goes to the activity for disposal. A
 * failure hides the loading dialog and shows the message. A success closes the loading dialog, the
 * bottom sheet and the given dialog, then reloads case images with argument 0.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.app.Dialog
import com.lordator.red.trail.utils.ToastUtils
import app.callback2.ResponseCallback
import io.reactivex.disposables.Disposable

/** [ResponseCallback] that closes the dialogs and reloads the case images on success. */
class UploadCallback(
    private val activity: SupplementaryMaterialActivity,
    private val dialog: Dialog,
) : ResponseCallback<Any> {

    override fun fail(message: String?) {
        activity.dismissDialogLoad()
        ToastUtils.showToast(message)
    }

    override fun subDis(d: Disposable?) {
        activity.addDisposables(d)
    }

    override fun success(data: Any?) {
        activity.dismissDialogLoad()
        activity.bottomDialog?.dismiss()
        dialog.dismiss()
        activity.loadCaseImgs(0)
    }
}
