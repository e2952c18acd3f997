/*
 * Handles the update-now tap: after the same time-based tap filter as the other update dialog
 * listeners, it dismisses the dialog only when it is cancelable and then opens the app store.
 */
package com.lordator.red.trail.ui.widget

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils as ViewClickHelper
import com.lordator.red.trail.utils.AppStoreUtils

class DebouncedUpdateListener(
    private val target: View,
    private val intervalMillis: Long,
    private val dialog: UpdateTipsDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewClickHelper.getLastClickTime(target)

        if (currentTime - lastClickTime > intervalMillis || target is Checkable) {
            ViewClickHelper.setLastClickTime(target, currentTime)
            (target as TextView).run {
                // When the dialog is not cancelable it is left showing and only the store is
                // opened.
                if (dialog.cancelable) {
                    dialog.dismiss()
                }
                AppStoreUtils.goToAppStore(dialog.requireContext())
            }
        }
    }
}
