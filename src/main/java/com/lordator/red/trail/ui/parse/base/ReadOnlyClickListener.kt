/*
 * Debounced click handler for read-only fields. When more than delay ms have passed since the
 * view's last recorded click, or for any Checkable view, it shows a toast joining the field title
 * with the read-only message.
 */
package com.lordator.red.trail.ui.parse.base

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils

class ReadOnlyClickListener(private val view: View, private val delay: Long, private val baseView: BaseView) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ViewClickUtils.getLastClickTime(view) > delay || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentTime)
            ToastUtils.showToast("${baseView.titleStr}${baseView.context.getString(R.string.only_read)}")
        }
    }
}
