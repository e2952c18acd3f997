/*
 * A click listener that starts the prescreen process, ignoring clicks that arrive within delay
 * milliseconds of the last accepted one, timed by the click time stored on view. An accepted click
 * calls clearPrescreen on the fragment, then opens PrescreenProcessActivity.
 */
package com.lordator.red.trail.ui.main.prescreen.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.utils.AnkoInternals
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import app.prescreen.clearPrescreen

class ThrottledClickListener(
    val view: View,
    val delay: Long,
    val fragment: StandardPrescreenFragment
) : View.OnClickListener {

    // 在 delay 毫秒内忽略重复点击
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views pass every click; otherwise, with delay 300, a click 200 ms after the
        // last accepted one is dropped.
        if (currentTime - view.getLastClickTime() > delay || view is Checkable) {
            view.setLastClickTime(currentTime)

            val button = view as TextView
            fragment.clearPrescreen()
            AnkoInternals.internalStartActivity(
                fragment.requireContext(),
                PrescreenProcessActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }
    }
}
