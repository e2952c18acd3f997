/*
 * Shows a date field whose text is chosen from a DateTimePicker that is created on the first tap
 * and reused afterwards. onDateClick builds the picker once, routes its selection callback to
 * setTimeStr, and on each tap passes the current text so the picker can preselect it. setTimeStr
 * shows an empty selection as a grey placeholder and a real one in dark text. It triggers
 * recalculation and real-time loading only for text that isUnnormalText does not flag.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.utils.L
import app.validate.ColumnValueHelper
import app.form2.DateTimePicker

/**
 * desc   :只选年份的组件
 */
@SuppressLint("ViewConstructor")
class ChOnlyYearView constructor(context: Context, isBottomNA: Boolean, isEditShow: Boolean) :
    BaseDateView(context, isBottomNA, false, isEditShow) {


    /**
     * Null until the first onDateClick, then kept, so its listener is attached only once.
     */
    private var yearPicker: DateTimePicker? = null


    private fun setTimeStr(date: String?) {
        L.d("pickerTag", "date:" + date)

        // Null or empty resets the placeholder: "- -" for read-only fields or column type 7,
        // otherwise the select prompt. No recalculation happens in this case.
        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.text =
                if (isReadOnly() || this.viewColumn?.columnType == 7) "- -" else context.getString(
                    R.string.select
                )

            return

        }

        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        tvContent?.text = date
        // Re-read from the view and trimmed, so " 2020 " is checked as "2020".
        val content = if (tvContent == null) "" else tvContent?.text.toString().trim()

        // Unnormal text is shown but triggers neither submitCalculation nor loadRealTimeData.
        if (content.isNotEmpty() && !ColumnValueHelper.isUnnormalText(content)) {

            submitCalculation()
            loadRealTimeData()
        }

    }

    override fun getTypeName(): String {
        return ""
    }

    override fun getContentText(): String {
        return ""
    }


    override fun onDateClick() {
        if (yearPicker == null) {

            // isControlTail is true only when the column's dateLinkType is 0.
            yearPicker = DateTimePicker(
                context, isBottomNA, 10000008,
                ucLists,
                isYearAllowed(viewColumn?.mapName),
                isControlTail = this.viewColumn?.dateLinkType == 0
            )

            yearPicker?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                override fun selectTime(date: String?) {
                    setTimeStr(date)
                }
            })

        }

        yearPicker?.let { picker ->
            val content = if (tvContent == null) "" else tvContent?.text.toString().trim()
            // Preselects from the displayed text, which may be the placeholder.
            picker.updateSelection(content)

        }
    }

    private fun isYearAllowed(mapName: String?): Boolean {
        // An empty mapName always gives false. Names in ChYearView.TIME_MAP_NAMES always give
        // true, and otherwise the column's is_Can_Enter_Futuretime flag decides.
        if (mapName.isNullOrEmpty()) return false

        if (ChYearView.TIME_MAP_NAMES.any { it == mapName }) return true

        // A null column also gives false here.
        return this.viewColumn?.is_Can_Enter_Futuretime == 1
    }

    /**
     * Returns 0 whatever status is passed in.
     */
    override fun setWarnIcon(status: Int): Int {
        return 0

    }


}
