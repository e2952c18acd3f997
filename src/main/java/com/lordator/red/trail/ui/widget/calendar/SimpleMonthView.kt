package com.lordator.red.trail.ui.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

/**
 * Month view for picking one day: the selected day gets a filled circle, a marked day a dot under
 * its number.
 */
class SimpleMonthView(context: Context) : MonthView(context) {

    private val radius: Float get() = minOf(mItemWidth, mItemHeight) * 0.4f

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val dot = maxOf(2f, minOf(mItemWidth, mItemHeight) * 0.05f)
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.82f, dot, mSchemePaint)
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val paint: Paint = when {
            isSelected -> mSelectTextPaint
            calendar.isCurrentDay -> mCurDayTextPaint
            calendar.isCurrentMonth -> if (hasScheme) mSchemeTextPaint else mCurMonthTextPaint
            else -> mOtherMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, paint)
    }
}
