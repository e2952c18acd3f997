/*
 * Handles clicks on a read-only ChSearchCheckBox row by showing a read-only toast, at most once
 * per interval milliseconds for each target view, using the last-click time kept by
 * ViewClickUtils.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils

class ClickThrottleListener(
    private val targetView: View,
    private val interval: Long,
    private val box: ChSearchCheckBox
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable targets skip the interval check.
        if (currentTime - ViewClickUtils.getLastClickTime(targetView) > interval ||
            targetView is Checkable) {

            // Records the time before the toast, so clicks within the interval are dropped.
            ViewClickUtils.setLastClickTime(targetView, currentTime)

            (targetView as ViewGroup).let { view ->
                 ToastUtils.showToast("访视名称"+box.context.getString(R.string.only_read))
            }
        }
    }
}
