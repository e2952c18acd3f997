/*
 * Handles the delete-image confirmation dialog: confirming passes the bound model and position to
 * the activity's deleteImage, and cancelling does nothing.
 */
package com.lordator.red.trail.ui.prefilter.activity

import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.utils.CommonDialog

/** [CommonDialog.ConfirmListener] fired after the user confirms deleting an image. */
class DeleteImageConfirmListener(
    private val activity: SupplementaryMaterialActivity,
    private val models: ModuleImgModels,
    private val position: Int,
) : CommonDialog.ConfirmListener {
    override fun onConfirm() = activity.deleteImage(models, position)
    override fun onCancel() = Unit
}
