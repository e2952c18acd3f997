/*
 * Confirming the dialog resends the activity's delete request for the stored image id with
 * checkCanDelete 0, while cancelling does nothing.
 */
package com.lordator.red.trail.ui.prefilter.activity

import com.lordator.red.trail.utils.CommonDialog

class DeleteConfirmListener(private val activity: PreviewResultImgActivity, private val imageId: String) :
    CommonDialog.ConfirmListener {
    override fun onConfirm() {
        //执行无检测删除
        activity.requestDeleteImage(imageId, 0)
    }

    override fun onCancel() {

    }


}
