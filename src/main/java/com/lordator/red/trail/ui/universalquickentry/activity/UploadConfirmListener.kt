/*
 * Dialog listener that, on confirm, asks the activity to delete the image with the stored id and
 * index.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.utils.CommonDialog

internal class UploadConfirmListener(private val activity: UQEUploadImageActivity, private val imgId: String, private val index: Int) :
    CommonDialog.ConfirmListener {
    override fun onConfirm() {
        activity.deleteImage(imgId, index, 0)
    }

    /**
     * Cancel does nothing, so the image is kept.
     */
    override fun onCancel() {}
}
