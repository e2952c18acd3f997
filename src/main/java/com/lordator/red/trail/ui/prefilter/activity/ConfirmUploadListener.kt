package com.lordator.red.trail.ui.prefilter.activity

import com.lordator.red.trail.utils.CommonDialog

/** [CommonDialog.ConfirmListener] that submits when the dialog is confirmed. */
class ConfirmUploadListener(
    private val activity: SupplementaryMaterialActivity,
) : CommonDialog.ConfirmListener {
    /**
     * Only confirming submits. Cancelling has no effect.
     */
    override fun onConfirm() = activity.submitComplete()
    override fun onCancel() = Unit
}
