/*
 * On confirm, stops the fragment's recording, dismisses the dialog, then reapplies the search for
 * the keyword with showEmpty and recentExpanded false; cancel does nothing.
 */
package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog
import com.lordator.red.trail.utils.CommonDialog

private class DialogConfirmListener(
        private val fragment: CrcNativeHomeFragment,
        private val dialog: Dialog,
        private val keyword: String
) : CommonDialog.ConfirmListener {
    override fun onConfirm() {
        fragment.stopRecording()
        dialog.dismiss()
        fragment.applyCurrentSearchState(keyword, showEmpty = false, recentExpanded = false)
    }

    override fun onCancel() {}
}
