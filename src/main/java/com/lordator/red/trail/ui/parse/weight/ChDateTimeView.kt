/*
 * Shows a date-time field as a text label whose value is picked through a DateTimePicker that is
 * built on first use. Each click opens the picker on the text already shown. The picker's callback
 * runs setTimeStr, which restyles the label and, for ordinary values, asks the base view to
 * recalculate and refresh linked data. isAllowedMapName decides, from the column's mapName,
 * whether future times may be picked.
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
class ChDateTimeView(
    context: Context,
    isBottomNA: Boolean,
    isEditShow: Boolean,
) : BaseDateView(context, isBottomNA, false, isEditShow) {

    private var picker: DateTimePicker? = null
    override fun getTypeName(): String = ""

    override fun setWarnIcon(status: Int): Int {
        return 0
    }

    override fun getContentText(): String = ""
    /**
     * 選中的時間回調
     */
    private fun setTimeStr(date: String?) {
        L.d("pickerTag", "date:" + date)
        // A null or empty pick resets the label to grey placeholder text. The placeholder is "- -"
        // when the field can't be clicked or its columnType is 7, and the select prompt otherwise.
        if (date.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.setText(
                if (isUnClickable) "- -"
                else if (viewColumn?.columnType==7) "- -"
                else context.getString(R.string.select)
            )
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.text = date
            // The value is read back from the label, so with no label the content is empty and no
            // recalculation runs. Values flagged by isUnnormalText also skip it.
            val content = if (tvContent == null) "" else tvContent?.text.toString().trim()
            if (content.isNotEmpty() && !ColumnValueHelper.isUnnormalText(content)) {
                submitCalculation()
                loadRealTimeData()
            }
        }
    }

    override fun onDateClick() {
        // The picker is built once, so the future-time flag and the dateLinkType setting come from
        // viewColumn as it was at the first click. Later column changes don't reach an existing
        // picker.
        if (picker == null) {
            picker=   DateTimePicker(
                context, isBottomNA, 10000003, ucLists,
                isAllowedMapName(
                    viewColumn?.mapName
                ), false, viewColumn?.dateLinkType == 0
            ).apply {
                setTimeSelectListener(object :
                    DateTimePicker.TimeSelectListener {
                    override fun selectTime(date: String?) {
                        setTimeStr(date)
                    }
                })
            }
        }
        picker?.updateSelection(tvContent?.text?.toString()?.trim().orEmpty())
    }

    /**
     * A null or empty name is always rejected. A name from ChYearView.TIME_MAP_NAMES is always
     * accepted. Any other name depends on is_Can_Enter_Futuretime being 1.
     */
    fun isAllowedMapName(mapName: String?): Boolean {
        if (mapName.isNullOrEmpty()) {//如果名字为空，不允许选择
            return false
        }
        for (name in ChYearView.TIME_MAP_NAMES) { //如果mapName名字在包含，允许选择
            if (name == mapName) {
                return true
            }
        }
        return viewColumn?.is_Can_Enter_Futuretime==1//未来时间字段值里面要传1才能选择
    }
}
