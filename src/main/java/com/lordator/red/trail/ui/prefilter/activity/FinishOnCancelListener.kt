package com.lordator.red.trail.ui.prefilter.activity

import com.lordator.red.trail.utils.CommonDialog

/** [CommonDialog.ConfirmListener] that finishes the activity when the dialog is cancelled. */
class FinishOnCancelListener(
    private val activity: SupplementaryMaterialActivity,
) : CommonDialog.ConfirmListener {
    override fun onConfirm() = Unit
    /**
     * Only cancelling finishes the activity. Confirming has no effect.
     */
    override fun onCancel() = activity.finish()
}
