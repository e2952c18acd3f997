/*
 * Steps the calendar back one year on a throttled click, keeping the month and landing on day 1.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import com.haibin.calendarview.CalendarView
import app.callback2.lastClickTime
import kotlin.jvm.internal.Ref

class CalendarPreviousMonthListener(
    private val target: View,
    private val delayMillis: Long,
    private val year: Ref.IntRef,
    private val calendarView: CalendarView,
    private val month: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            // The prefix decrement writes into the shared year ref before the call, so a year of N
            // scrolls to N-1 and later clicks continue from N-1.
            calendarView.scrollToCalendar(--year.element, month.element, 1)
        }
    }
}
