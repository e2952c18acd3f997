/*
 * Guards the click that opens the config menu. A click on targetView within debounceMillis of the
 * last recorded click is dropped. An accepted click either shows the locked toast or clears the
 * row selection and opens the menu.
 */
package com.lordator.red.trail.ui.visit.activity

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.lordator.red.trail.ui.visit.adapter.VisitJumpChildAdapter
import com.lordator.red.trail.utils.ToastUtils

class DebounceClickListener(
    private val targetView: View,
    private val debounceMillis: Long,
    private val activity: VisitJumpActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val time = System.currentTimeMillis()

        // Checkable views are never debounced
        if (time - ViewClickUtils.getLastClickTime(targetView) > debounceMillis || targetView is Checkable) {
            // The time is stored before the lock check, so a click refused because of the lock
            // still restarts the window. With 500 ms, clicks at 0 and 300 ms act once.
            ViewClickUtils.setLastClickTime(targetView, time)
            if (activity.isRecordLocked) {
                ToastUtils.showToast("已锁库，不可操作")
            } else {
                activity.selectedPosition = -1
                (activity.recAdapter as? VisitJumpChildAdapter)?.setSelectedPosition(-1)
                activity.openConfigMenu()
            }
        }
    }
}
