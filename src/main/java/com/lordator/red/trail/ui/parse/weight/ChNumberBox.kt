/*
 * Shows a numeric field in a NumberBoxView whose boxes are sized from the column's length and
 * accuracy, and turns the entered text into a ColumnValue. setData works out decimalPlaces, and
 * trimPattern later reads it to choose between stripping leading zeros and the base trimming, so
 * setData must run before values are checked. On each commit the trimmed text is range-checked,
 * then the calculation and the real-time load are triggered. setValue splits a stored value on
 * dots and feeds the first two pieces back as the integer and decimal parts.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.view.NumberBoxView
import com.lordator.red.trail.utils.L

@SuppressLint("ViewConstructor")
class ChNumberBox(context: Context) :
    BaseView(context) {
    private var numberBox: NumberBoxView? = null
    /**
     * Number of decimal digits; 0 means integer-only input, for which trimPattern only strips
     * leading zeros.
     */
    private var decimalPlaces = 0
     /**
      * Removes leading '0' characters one per recursive call, so the depth equals the number of
      * leading zeros: "007" becomes "7", "0.5" becomes ".5" and "000" becomes an empty string.
      */
     fun stripLeadingZeros(value: String): String {
        var formatted = value
         if (formatted.startsWith("0")) {
             formatted = formatted.substring(1, formatted.length)
         }
         return if (formatted.startsWith("0")) {
             stripLeadingZeros(formatted)
         } else formatted
    }

    override fun initViews() {
    }

    override fun bindViews(rootView: View) {
        numberBox = rootView.findViewById(R.id.number_box)
        llItem = rootView.findViewById(R.id.ll_content)
        tvTitle = rootView.findViewById<View>(R.id.tv_title) as TextView
        tvWarnValue = rootView.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = rootView.findViewById<View>(R.id.tv_warn_tv) as TextView
        baseLinearView = rootView.findViewById(R.id.ll_BaseContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_number_box
    }

    override fun canEdit(): Boolean {

        // The result is whatever checkValueRange reports for the trimmed text; a null box value
        // stays null through trimPattern into the check.
        var numberBoxStr: String? = numberBox?.getValue()
        numberBoxStr = trimPattern(numberBoxStr, "0")

        return checkValueRange(numberBoxStr)
    }

    override fun trimPattern(oldStr: String?, pattern: String): String? {

        if (null == oldStr) {
            return null
        }
        // Integer-only columns skip the base trimming, and only leading zeros are removed.
        if (this.decimalPlaces == 0) {
           return stripLeadingZeros(oldStr)
        }
        var newStr =  super.trimPattern(oldStr, "0")
        // Repairs a bare dot left at either end, so "3." becomes "3.0" and ".5" becomes "0.5";
        // null or empty results are returned unchanged.
        if (newStr != null && !newStr.isEmpty()) {
            if (newStr.endsWith(".")) {
                newStr += "0"
            }
            if (newStr.startsWith(".")) {
                newStr = "0$newStr"
            }
        }
            return newStr
    }

    override fun getValue(): ColumnValue {

        val value: String? = numberBox?.getValue()
        // A null box value is reported as an empty input string.
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            value?:"", "", "", ArrayList()
        )
    }

    override fun initListeners() {
        super.initListeners()
        numberBox?.setOnValueChangedListener(object : NumberBoxView.OnValueChangedListener {
            override fun onCommit(inputText: String?) {
                val numberBoxStr: String? =
                    trimPattern(inputText, "0")
                // The range-check result is ignored here; the calculation and the real-time load
                // run whatever it returns.
                checkValueRange(numberBoxStr)
                submitCalculation()
                loadRealTimeData()
            }
        })
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)

        // A missing length becomes 10000, while an explicit 0 becomes 6; the null check runs
        // first, so a null length never reaches the 6 default.
        var columnLength = viewColumn.columnLength
        var accuracy = viewColumn.accuracy
        if (columnLength == null) {
            columnLength = 10000
        }
        decimalPlaces = if (accuracy == null || accuracy.isEmpty()) {
            2
        } else {
            // A non-numeric accuracy makes toInt throw NumberFormatException.
            viewColumn.accuracy.toString().toInt()
        }
        if (columnLength == 0) {
            columnLength = 6
        }
        // More decimals than the total length falls back to integer-only, e.g. length 6 with
        // accuracy 8 gives 0 decimals.
        if (decimalPlaces > columnLength) {
            decimalPlaces = 0
        }
        var decimalBoxCount = -1
        if (this.decimalPlaces != 0) {
            // Example: length 6 with 2 decimals gives 6 - 2 - 1 = 3; integer-only columns pass -1.
            decimalBoxCount = columnLength - this.decimalPlaces - 1
        }
        numberBox?.buildBoxes(columnLength, decimalBoxCount, null)
    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        val mInputValue = columnValue.inputValue
        L.d("numberBoxTag", "inputValue:$mInputValue")
        // A null or empty stored value leaves the boxes as they are.
        if (mInputValue != null && !mInputValue.isEmpty()) {
            if (mInputValue.contains(".")) {
                // "12.34" gives "12" and "34", and "12." gives "12" with an empty decimal part;
                // any pieces after a second dot are ignored.
                val searchTemp = mInputValue.split(".")
                if (searchTemp.size >= 2) {
                    numberBox?.setIntegerAndDecimal(searchTemp[0], searchTemp[1])
                } else if (searchTemp.size == 1) {
                    numberBox?.setIntegerAndDecimal(searchTemp[0], "")
                }
            } else {
                numberBox?.setIntegerAndDecimal(mInputValue, "")
            }
        }
    }
}
