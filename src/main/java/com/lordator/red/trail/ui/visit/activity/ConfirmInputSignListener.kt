/*
 * On confirm, flips the item's isInvalid flag and submits it with the typed text: 1 becomes 0, and
 * any other value becomes 1. Cancel does nothing.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.utils.CommonDialog

class ConfirmInputSignListener(
    private val child: MenuChild,
    private val activity: VisitJumpActivity
) : CommonDialog.ConfirmInputListener {
    override fun onConfirm(input: String) {
        val value = if (child.isInvalid == 1) 0 else 1
        activity.submitInvalidData(child, value, input)
    }

    override fun onCancel() {
    }
}
