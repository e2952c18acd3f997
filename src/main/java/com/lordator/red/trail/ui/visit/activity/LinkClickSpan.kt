/*
 * Underlined link text in main_color inside a dialog. Tapping it closes that dialog and opens the
 * give-up-collect dialog with false. That dialog's callback then opens the lost-follow dialog with
 * the stored reason.
 */
package com.lordator.red.trail.ui.visit.activity

import android.app.Dialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lordator.red.trail.R

class LinkClickSpan(
    private val dialog: Dialog,
    private val activity: VisitJumpActivity,
    private val reason: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        dialog.dismiss()
        activity.openGiveUpCollectDialog(false) {
            activity.openLostFollowDialog(reason)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = activity.getColor(R.color.main_color)
        ds.isUnderlineText = true
    }
}
