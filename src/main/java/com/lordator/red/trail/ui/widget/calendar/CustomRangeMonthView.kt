package com.lordator.red.trail.ui.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.RangeMonthView

/**
 * Month view for picking a date range: the days of the range are joined into one band, the first
 * and last day end it with a circle; a marked day gets a dot under its number.
 */
class CustomRangeMonthView(context: Context) : RangeMonthView(context) {

    private val radius: Float get() = minOf(mItemWidth, mItemHeight) * 0.4f

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelectedPre: Boolean,
        isSelectedNext: Boolean
    ): Boolean {
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f
        val top = cy - radius
        val bottom = cy + radius
        if (isSelectedPre) {
            canvas.drawRect(x.toFloat(), top, cx, bottom, mSelectedPaint)
        }
        if (isSelectedNext) {
            canvas.drawRect(cx, top, (x + mItemWidth).toFloat(), bottom, mSelectedPaint)
        }
        canvas.drawCircle(cx, cy, radius, mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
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
