/*
 * Handles the response to a sign request. The optional listener hears the outcome first, with an
 * empty message, and the UI work then runs on the UI thread. Success toasts and reloads only when
 * reload is false; failure shows the returned message and hides the loading dialog.
 */
package com.lordator.red.trail.ui.visit.activity

import app.callback2.ResponseCallback
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import app.callback.MessageListener

class SignRequestCallback(
    private val listener: MessageListener?,
    private val activity: VisitJumpActivity,
    private val reload: Boolean
) : ResponseCallback<Any> {

    override fun subDis(d: Disposable?) {
        activity.addDisposables(d)
    }

    override fun success(data: Any?) {
        listener?.onSuccess("")
        activity.runOnUiThread {
            finishSignSuccess(reload, activity)
        }
    }

    override fun fail(message: String?) {
        listener?.onError("")
        activity.runOnUiThread {
            showErrorAndDismiss(message, activity)
        }
    }

    companion object {
        private fun showErrorAndDismiss(
            message: String?,
            activity: VisitJumpActivity
        ) {
            ToastUtils.showToast(message)
            activity.dismissDialogLoad()
        }

        private fun finishSignSuccess(
            reload: Boolean,
            activity: VisitJumpActivity
        ) {
            // With reload true, nothing happens here and the loading dialog stays open.
            if (!reload) {
                activity.dismissDialogLoad()
                ToastUtils.showToast("签名成功")
                activity.reloadVisitData(true)
            }
        }
    }
}
