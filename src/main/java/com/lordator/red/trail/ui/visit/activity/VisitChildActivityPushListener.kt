/*
 * The same push handling as the main visit screen, bound to the child activity. Failure only hides
 * the loading dialog and progress is ignored. Success uploads the sign image by path and closes
 * the sign popup, logging any error from dismissing it.
 */
package com.lordator.red.trail.ui.visit.activity

import app.callback2.PushListener

class VisitChildActivityPushListener(
    private val activity: VisitChildActivity
) : PushListener {

    override fun pushFail(message: String?) {
        activity.dismissDialogLoad()
    }

    override fun pushProgress(progress: Int) {
    }

    override fun pushSuccess(path: String) {
        activity.callUploadSignImage(path)
        try {
            val signPopup = activity.signPopup
            signPopup?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
