/*
 * Forwards clicks on a view to the hosting MainActivity's add-patient handler, ignoring repeat
 * clicks that come within the interval. Checkable views always pass. The last click time is kept
 * per target through ViewClickUtils.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.ui.main.activity.MainActivity

/**
 * 防抖点击监听器。
 * 间隔内的重复点击被忽略 (Checkable 控件除外)。
 */
class DebouncedClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: RetrospetivePatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // With an interval of 500 and a last click at 1000, a click at 1300 gives 300, which is
        // not above 500, so it is ignored; a click at 1600 gives 600 and passes.
        if (now - ViewClickUtils.getLastClickTime(target) > intervalMillis
            || target is Checkable
        ) {
            // The time is recorded before dispatching, so the next click is measured from this
            // accepted one.
            ViewClickUtils.setLastClickTime(target, now)
            val relativeDistance = target as TextView
            (fragment.requireActivity() as MainActivity).onAddPatientClick()
        }
    }
}
