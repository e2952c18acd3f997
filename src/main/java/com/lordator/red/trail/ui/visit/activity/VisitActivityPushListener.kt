/*
 * Reacts to the outcome of a sign-image push. On failure it only hides the loading dialog and
 * ignores progress. On success it hands the path to the activity for upload and closes the sign
 * popup.
 */
package com.lordator.red.trail.ui.visit.activity

import app.callback2.PushListener

class VisitActivityPushListener(
    private val activity: VisitActivity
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
