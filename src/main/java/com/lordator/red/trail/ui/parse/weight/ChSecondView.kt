/*
 * Provides a date/time form field on top of BaseDateView. A tap opens a DateTimePicker, which is
 * built once and reused. The chosen value is written to tvContent and triggers the linked
 * recalculations. This view overrides getContentText and getTypeName to return empty strings and
 * setWarnIcon to return 0, and it passes false as the third constructor argument to the base.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.utils.L
import app.form2.DateTimePicker
import app.validate.ColumnValueHelper

@SuppressLint("ViewConstructor")
class ChSecondView(context: Context, isBottomNA: Boolean, isEditShow: Boolean) :
    BaseDateView(context, isBottomNA, false, isEditShow) {
    /**
     * Created on the first onDateClick and kept for later taps.
     */
    private var timePicker: DateTimePicker? = null
    override fun getContentText(): String {
        return ""
    }

    override fun getTypeName(): String = ""

    /**
     * Empty input shows a grey placeholder, "- -" when the field is read-only or columnType is 7
     * and the select string otherwise. A real date is shown in the darker color.
     */
    private fun setTimeStr(date: String?) {
        L.d("pickerTag", "date:$date")

        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.text =
                if (isReadOnly() || viewColumn?.columnType == 7) "- -" else context.getString(R.string.select)
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.text = date

            //联动刷新
            val temp = tvContent?.text?.toString()?.trim().orEmpty()
            // Calculations, show/hide values and real-time data refresh only for a non-empty date
            // that isUnnormalText rejects. Clearing the date triggers none of them.
            if (temp.isNotEmpty() && !ColumnValueHelper.instance.isUnnormalText(temp)) {
                // Runs in this order each time a qualifying date is picked: calculation, then
                // show/hide, then real-time data.
                this.submitCalculation()
                this.submitShowHideValues()
                loadRealTimeData()
            }
        }
    }

    override fun onDateClick() {
        if (timePicker == null) {
            // The dateLinkType flag is read only here, so later changes to viewColumn do not reach
            // an existing picker.
            timePicker =
                DateTimePicker(
                    context,
                    isBottomNA,
                    10000004,
                    ucLists,
                    viewColumn?.dateLinkType == 0
                )
            timePicker?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                override fun selectTime(date: String?) {
                    setTimeStr(date)
                }
            })
        }
        // Passes the current text on every tap, including a placeholder when no date has been
        // chosen.
        timePicker?.updateSelection(tvContent?.text?.toString()?.trim().orEmpty())
    }

    override fun setWarnIcon(status: Int): Int {
        return 0
    }
}
