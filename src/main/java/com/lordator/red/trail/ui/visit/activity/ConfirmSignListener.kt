/*
 * On confirm, submits the flipped isInvalid flag with an empty input string: 1 becomes 0, and any
 * other value becomes 1. Cancel does nothing.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.utils.CommonDialog

class ConfirmSignListener(
    private val child: MenuChild,
    private val activity: VisitJumpActivity
) : CommonDialog.ConfirmListener {
    override fun onConfirm() {
        val value = if (child.isInvalid == 1) 0 else 1
        activity.submitInvalidData(child, value, "")
    }

    override fun onCancel() {
    }
}
