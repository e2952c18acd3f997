/*
 * Turns a calendar selection into yyyy-MM-dd text, shows it in textView in the black_33 colour,
 * and then passes the same string to the optional dateListener.
 */
package com.lordator.red.trail.ui.main.task.activity

import com.haibin.calendarview.Calendar as CalendarDay

import android.widget.TextView

import com.lordator.red.trail.R
import com.haibin.calendarview.CalendarView

/**
 * 日期选择弹窗 - 日期选择监听器
 * 日期选中后格式化为 yyyy-MM-dd 并回调
 */
class DatePickerSelectListener(
    private val textView: TextView,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val dateListener: TaskCTMSAgreementProgressActivity.DateSelectListener?
) : CalendarView.OnCalendarSelectListener {

    override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
        // The `!!` makes a null calendar throw here, before any text is set.
        val year = calendar!!.getYear()
        // Zero-padding keeps the text fixed-width, so month 3 with day 7 gives "03" and "07".
        val month = if (calendar.getMonth() < 10) "0${calendar.getMonth()}" else "${calendar.getMonth()}"
        val day = if (calendar.getDay() < 10) "0${calendar.getDay()}" else "${calendar.getDay()}"
        val finalText = "$year-$month-$day"
        textView.text = finalText
        textView.setTextColor(activity.resources.getColor(R.color.black_33, null))
        // The listener is called after the text is shown, and it gets the same string.
        dateListener?.onDateSelected(finalText)
    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    override fun onCalendarOutOfRange(calendar: CalendarDay?) {
    }
}
