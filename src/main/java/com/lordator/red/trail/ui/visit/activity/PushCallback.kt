/*
 * Handles the outcome of pushing a signature image. On success it closes the signing popup. With
 * reload true it then signs every unsigned signable item; with reload false it uploads only for
 * the selected row. On failure it only hides the loading dialog.
 */
package com.lordator.red.trail.ui.visit.activity

import androidx.lifecycle.lifecycleScope
import app.callback2.PushListener
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushCallback(
    private val activity: VisitJumpActivity,
    private val reload: Boolean
) : PushListener {
    override fun pushProgress(progress: Int) {
    }

    override fun pushSuccess(path: String) {
        // The dismiss is wrapped in try so that an exception there cannot stop the signing below.
        try {
            val signPopupWindow = activity.signPopupWindow
            if (signPopupWindow != null) {
                signPopupWindow.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (reload) {
            // Runs in the activity's lifecycle scope, so this work is cancelled when the activity
            // is destroyed.
            activity.lifecycleScope.launch {
                // Sign every signable item that has no signature yet
                activity.recAdapter?.data?.filter { (it as MenuChild).canSign == true && (it.signId.isNullOrEmpty()) }
                    ?.map { (it as MenuChild).dataId ?: "" }?.forEach {
                        // An item with a null dataId arrives here as an empty string and is not
                        // skipped.
                        activity.awaitSignResult(it, path)
                    }
                // After every item has been passed to awaitSignResult, the loading dialog is
                // closed and one toast and one reload follow on the main dispatcher.
                withContext(Dispatchers.Main) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast("签名成功")
                    activity.reloadVisitData(true)
                }
            }
        } else {
            // Only positions from 0 to size minus one get an upload here; otherwise nothing is
            // sent.
            if (activity.selectedPosition >= 0 && activity.selectedPosition < (activity.recAdapter?.data?.size ?: 0)) {
                val menuChild =
                    activity.recAdapter?.data?.get(activity.selectedPosition) as MenuChild?
                activity.uploadSignImageWithCallback(menuChild?.dataId, path, false, null)
            }
        }
    }

    /**
     * No message is shown; only the loading dialog is closed.
     */
    override fun pushFail(message: String?) {
        activity.dismissDialogLoad()
    }
}
