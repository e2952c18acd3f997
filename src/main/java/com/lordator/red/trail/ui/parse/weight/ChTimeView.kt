/*
 * Shows a time field whose text is either the stored value or a placeholder. Clicking the date
 * area builds one DateTimePicker and preselects the current text. The picked time comes back
 * through setTimeStr, which updates the text and, for a usable value, triggers calculation,
 * show/hide and real-time data refreshes.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import app.form.FormFieldHelper
import app.form2.DateTimePicker
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.utils.L

@SuppressLint("ViewConstructor")
class ChTimeView(context: Context, isBottomNA: Boolean, isEditShow: Boolean) : BaseDateView(context, isBottomNA, false, isEditShow) {


    /**
     * 获取内容文本
     */
    override fun getContentText(): String {
        return ""
    }

    override fun getTypeName(): String {
        return ""
    }

    override fun setWarnIcon(type: Int): Int {
        return 0
    }

    /**
     * Unlike setTimeStr, this only sets the text and its colour and triggers no refresh.
     */
    override fun setValue(value: ColumnValue) {
        var strValue: CharSequence? = value.inputValue
        strValue = FormFieldHelper.formatDisplayValue(strValue?.toString(), viewColumn)
        if (strValue.isNotEmpty()) {
            tvContent?.text = strValue
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        } else {
            // The placeholder is "- -" when the field is not clickable or its columnType is 7;
            // otherwise it is the select string, so a clickable column of type 3 shows the select
            // prompt.
            tvContent?.text =
                if (isUnClickable) "- -" else if (viewColumn?.columnType != 7) context.getString(
                    R.string.select
                ) else "- -"
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        }
    }

    /**
     * Created on the first click and reused afterwards, so the listener and settings from that
     * first call persist.
     */
    private var picker: DateTimePicker? = null


    private fun setTimeStr(strDate: String?) {
        L.d("pickerTag", "date:$strDate")
        if (strDate.isNullOrEmpty()) {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvContent?.text = if (isUnClickable) "- -" else if (viewColumn?.columnType != 7) context.getString(
                R.string.select
            ) else "- -"
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.text = strDate
            // Reads back the shown text, trimmed; an empty value or one flagged by isUnnormalText
            // skips the three refresh calls.
            val value = if (tvContent == null) "" else tvContent?.text.toString().trim()
            if (value.isNotEmpty() && !ColumnValueHelper.isUnnormalText(value)) {
                submitCalculation()
                submitShowHideValues()
                loadRealTimeData()
            }
        }
    }

    override fun onDateClick() {
        if (null == picker) {
            // The final flag is true only when the column's dateLinkType is 0.
            picker = DateTimePicker(context,
                isBottomNA,
                10000002,
                ucLists,
                viewColumn?.dateLinkType == 0).apply {
                setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                    override fun selectTime(time: String?) {
                        setTimeStr(time)
                    }
                })
            }
        }

        // Passes the current trimmed text, which may be a placeholder, as the preselected value.
        picker?.updateSelection(if (tvContent == null) "" else tvContent?.text.toString().trim())
    }
}
