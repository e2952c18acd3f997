/*
 * Click listener for the new-patient button. It drops clicks that come within the given interval
 * of the last accepted one. An accepted click clears the prescreen state and opens the collect
 * process screen with no extras.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.utils.AnkoInternals
import app.prescreen.clearPrescreen

class ThrottleClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: UQETaskTodoListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // 只有当时间间隔大于指定间隔，或者点击的是 Checkable 组件时，才执行点击事件
        if (currentTimeMillis - view.getLastClickTime() > interval || view is Checkable) {
            // 更新上次点击时间
            view.setLastClickTime(currentTimeMillis)
            val btn = view as TextView
            fragment.clearPrescreen()
            AnkoInternals.internalStartActivity(
                fragment.requireContext(),
                UQECollectProcessActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }
    }
}
