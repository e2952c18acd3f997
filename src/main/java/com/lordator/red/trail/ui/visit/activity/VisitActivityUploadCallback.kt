/*
 * Response callback for an upload request. Both outcomes hide the loading dialog; failure shows
 * the message as a toast, and success reloads the visit data.
 */
package com.lordator.red.trail.ui.visit.activity

import app.callback2.ResponseCallback
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class VisitActivityUploadCallback(
    private val activity: VisitActivity
) : ResponseCallback<Any> {

    override fun fail(message: String?) {
        activity.dismissDialogLoad()
        ToastUtils.showToast(message)
    }

    /**
     * Hands the subscription to the activity's disposable collection.
     */
    override fun subDis(d: Disposable?) {
        activity.addDisposables(d)
    }

    override fun success(data: Any?) {
        activity.dismissDialogLoad()
        activity.refreshVisitData()
    }
}
