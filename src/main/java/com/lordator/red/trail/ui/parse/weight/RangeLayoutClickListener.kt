/*
 * Opens the clinical picker of a ChRangeValueView when clicked, and ignores repeat clicks within
 * the interval unless the view is Checkable.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

class RangeLayoutClickListener : View.OnClickListener {
    val view //点击的控件
            : View
    val rangeView: ChRangeValueView
    val interval: Long //点击的间隔时间

    constructor(view: View, interval: Long, rangeView: ChRangeValueView) {
        this.view = view
        this.interval = interval
        this.rangeView = rangeView
    }

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The click time is read from and stored on the view given to the constructor, not on v.
        val lastClickTime = ViewClickUtils.getLastClickTime(view)
        // 间隔内的重复点击不响应，Checkable 控件除外
        if (now - lastClickTime > interval || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, now)
            ChRangeValueView.showClinicalPicker(rangeView)
        }
    }
}
