/*
 * Works like RangeLayoutClickListener but opens the range picker; the interval is in milliseconds,
 * because it is compared with System.currentTimeMillis.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

class RangeValueClickListener(val view: View, val interval: Long, val rangeView: ChRangeValueView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val lastClickTime = ViewClickUtils.getLastClickTime(view)
        // 间隔内的重复点击不响应，Checkable 控件除外
        if (now - lastClickTime > interval || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, now)
            ChRangeValueView.showRangePicker(rangeView)
        }
    }

}
