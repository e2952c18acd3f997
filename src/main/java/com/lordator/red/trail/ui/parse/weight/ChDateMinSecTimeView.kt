/*
 * Date-time form field that opens a DateTimePicker on tap and writes the chosen value back into
 * its content text. The picker is created on the first tap and reused. Its callback goes to
 * setTimeStr, which shows a grey placeholder for an empty value. Otherwise it sets the text and,
 * for values ColumnValueHelper does not flag, triggers calculation and a real-time data refresh.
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
@Suppress("SameParameterValue")
class ChDateMinSecTimeView(
    context: Context,
    isBottomNA: Boolean,
    isEditShow: Boolean
) :
    BaseDateView(context, isBottomNA,false, isEditShow) {
    override fun getTypeName(): String {
        return ""
    }

    private var timePicker: DateTimePicker? = null

    override fun onDateClick() {
        // Later taps skip construction and only move the existing picker to the current text;
        // isControlTail is true only when the column's dateLinkType is 0.
        if (timePicker == null) {
            timePicker = DateTimePicker(
                context,
                isBottomNA,
                10000007,
                ucLists,
                isMapNameAllowed(viewColumn?.mapName),
                isControlTail = viewColumn?.dateLinkType==0
            ).apply {
                setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                    override fun selectTime(date: String?) {
                        setTimeStr(date)
                    }
                })
            }
        }
        timePicker?.updateSelection(if (tvContent==null) "" else tvContent?.text.toString().trim())
    }

    override fun getContentText(): String {
        return ""
    }

    /**
     * 判断是否允许选择未来时间。
     */
    fun isMapNameAllowed(mapName: String?): Boolean {
        // A null or empty mapName returns false even when future time is enabled. Otherwise the
        // result is true if the name is in ChYearView.TIME_MAP_NAMES or is_Can_Enter_Futuretime is
        // 1.
        if (mapName.isNullOrEmpty()) return false
        val timeMapNames = ChYearView.TIME_MAP_NAMES
        var contains = false
        for (name in timeMapNames) {
            if (name == mapName) {
                contains = true
                break
            }
        }
        return contains || viewColumn?.is_Can_Enter_Futuretime == 1
    }

    override fun setWarnIcon(status: Int): Int {
        return 0
    }

    /**
     * 显示选中的时间，有效时触发计算并刷新数据。
     */
    private fun setTimeStr(date: String?) {
        L.d("pickerTag", "date:$date")
        // An empty pick restores the grey placeholder: "- -" when the field is read-only or of
        // column type 7, the select string otherwise. No calculation runs.
        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.setText(
                if (isReadOnly || viewColumn?.columnType == 7) "- -" else context.getString(
                    R.string.select
                )
            )
            return
        }
        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        tvContent?.text = date
        val text: String = if (tvContent == null) "" else tvContent?.text.toString().trim()
        // Calculation and data refresh run only for non-empty text that isUnnormalText does not
        // flag.
        if (text.isNotEmpty() && !ColumnValueHelper.isUnnormalText(text)) {
            submitCalculation()
            loadRealTimeData()
        }
    }
}
