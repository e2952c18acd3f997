/*
 * Moves the calendar forward one year on click, keeping the month held in monthRef and using the
 * same per-view repeat-click throttle.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

import com.haibin.calendarview.CalendarView

import kotlin.jvm.internal.Ref

/**
 * 年月选择器 - 年份前进按钮点击监听器
 */
class YearStepClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val yearRef: Ref.IntRef,
    private val calendarView: CalendarView,
    private val monthRef: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        //重复点击控制
        if (currentTime - ViewClickUtils.getLastClickTime(targetView) > clickInterval || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTime)
            // The pre-increment writes the new year back into the shared yearRef, so anyone
            // holding that ref sees it; if yearRef holds Y and monthRef holds 5, the view scrolls
            // to day 1 of month 5 in year Y+1.
            calendarView.scrollToCalendar(++yearRef.element, monthRef.element, 1)
        }

    }
}
