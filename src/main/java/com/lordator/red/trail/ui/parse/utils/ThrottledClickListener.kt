/*
 * Closes a CheckTool when its view is tapped. It applies the same time check as the confirm
 * listener, recording the time of each accepted tap through ViewClickUtils.
 */
package com.lordator.red.trail.ui.parse.utils

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.callback2.ViewClickUtils

class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val tool: CheckTool,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewClickUtils.getLastClickTime(target)
        // A Checkable target bypasses the interval check, so every tap on it is accepted.
        if (currentTime - lastClickTime > intervalMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            val closeIcon = target as ImageView

            tool.dismiss()
        }
    }

}
