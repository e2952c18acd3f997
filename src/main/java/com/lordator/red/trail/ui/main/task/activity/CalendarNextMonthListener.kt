/*
 * Moves a calendar view forward with scrollToNext, dropping clicks that come within delayMillis of
 * the last accepted one.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import com.haibin.calendarview.CalendarView
import app.callback2.lastClickTime

class CalendarNextMonthListener(
    private val target: View,
    private val delayMillis: Long,
    private val calendarView: CalendarView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With a 300 ms delay, a click 200 ms after the last accepted one is ignored; Checkable
        // targets always pass.
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            calendarView.scrollToNext()
        }
    }
}
