/*
 * Click handler that calls the owner's showCheckDialog only when more than delayMillis has passed
 * since the last recorded click on the view, or always when the view is Checkable.
 */
package com.lordator.red.trail.ui.parse.base

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class ClickDebounceListener(
    private val view: View,
    private val delayMillis: Long,
    private val owner: BaseCheckView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        val clickTime: Long = ViewClickUtils.getLastClickTime(view)
        // For example, with a 300 ms delay and the last click at 1000, a click at 1200 is ignored
        // and one at 1301 is accepted.
        val accepted = time - clickTime > delayMillis || view is Checkable
        if (accepted) {
            ViewClickUtils.setLastClickTime(this.view, time)
            owner.showCheckDialog()
        }
    }

}
