/*
 * Handles the dialog's confirm button. It accepts a tap only if more than intervalMillis has
 * passed since the last time recorded for the target through ViewClickUtils, or if the target is
 * Checkable. It then sends the dialog's checked items to its listener and dismisses the dialog.
 */
package com.lordator.red.trail.ui.parse.utils

import android.view.View
import android.widget.Button
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.lordator.red.trail.utils.L

class ThrottledButtonClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val tool: CheckTool
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewClickUtils.getLastClickTime(target)
        // With a 300 ms interval and a last time of 1000, a tap at 1200 is ignored, while a tap at
        // 1301 passes.
        if (currentTime - lastClickTime > intervalMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            val confirmButton = target as Button

            L.d("checkTag", "checkItemListener:${tool.checkItemListener}")
            L.d("checkTag", "checkSelectAdapter:${tool.getCheckedItems()}")
            tool.checkItemListener
                ?.clickItemPutData(tool.getCheckedItems())

            tool.dismiss()
        }
    }

}
