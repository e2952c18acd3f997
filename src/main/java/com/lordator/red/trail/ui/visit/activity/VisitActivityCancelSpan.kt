/*
 * A clickable text span styled as an underlined link in the app's main color; tapping it moves
 * control from its dialog back to the activity.
 */
package com.lordator.red.trail.ui.visit.activity

import android.app.Dialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lordator.red.trail.R

class VisitActivityCancelSpan(
    private val dialog: Dialog,
    private val activity: VisitActivity,
    private val reason: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        dialog.dismiss()
        // The dialog is dismissed first; the revoke action passed along, when invoked, calls
        // callShowLostDialog with this span's reason.
        activity.callShowRevokeLostDialog(
            activity.visitDataManager.dataId,
            VisitActivityRevokeAction(activity, reason)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = activity.resources.getColor(R.color.main_color, null)
        ds.isUnderlineText = true
    }
}
