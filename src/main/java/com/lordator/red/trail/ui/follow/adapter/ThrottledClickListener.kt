/*
 * Handles clicks on a FollowWindowAdapter row button, passing the row position and bean to the
 * adapter's itemClickListener only when enough time has passed. The last click time is stored per
 * view through ViewClickUtils.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.widget.Button
import android.widget.Checkable
import app.callback2.ViewClickUtils
import com.lordator.red.trail.bean.follow.CarryBean

// Ignores repeated clicks that come within [interval] milliseconds of the last one
internal class ThrottledClickListener(
    private val clickView: View,
    private val interval: Long,
    private val adapter: FollowWindowAdapter,
    private val position: Int,
    private val bean: CarryBean
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views pass on every click, whatever the timing. With an interval of 300 and a
        // last click at 1000, a click at 1250 is ignored, while one at 1301 goes through and
        // becomes the new last time.
        if (currentTime - ViewClickUtils.getLastClickTime(clickView) > interval || clickView is Checkable) {
            ViewClickUtils.setLastClickTime(clickView, currentTime)
            val button = clickView as Button
            adapter.itemClickListener?.onItemClick(position, bean)
        }
    }
}
