/*
 * Validates and fills form fields that hold either one value in etContent or two or three part
 * values in etContent1, etContent2 and etContent3, and shows inline warning rows for out-of-range
 * numbers. Values are checked against limits read from viewColumn. setData attaches a
 * TextChangeWatcher to each part field, and each edit calls back into validateRangeInputs or the
 * base showWarnValue. validateRangeInputs clears llWarningContainer and then adds one row per
 * broken limit through addWarningView. getCheckMessages runs a separate, silent pass over the same
 * two values and reports the result as a map keyed by pass or fail.
 */
package com.lordator.red.trail.ui.parse.base

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.utils.L

/**
 * Subclasses are expected to assign the EditText fields and llWarningContainer; every member here
 * tolerates them being null.
 */
abstract class BaseTextView(context: Context) : BaseView(context) {
    var etContent: EditText? = null
    var etContent1: EditText? = null
    var etContent2: EditText? = null
    var etContent3: EditText? = null
    /**
     * Holds the warning rows; validateRangeInputs empties it on every run, so it only ever shows
     * rows for the current values.
     */
    var llWarningContainer: LinearLayout? = null

    fun addWarningView(
        warningText: String,
        colorStr: String,
        isRedColor: Boolean = false
    ) {
        // Inflated with no parent, so the row takes its layout params from the container when
        // addView attaches it.
        val warningView: View = LayoutInflater.from(context).inflate(R.layout.warn_common_layout, null)
        val txtView = warningView.findViewById<View?>(R.id.tv_warning) as TextView?
        if (txtView != null) {
            txtView.visibility = VISIBLE
            txtView.setTextColor(Color.parseColor(colorStr))
            txtView.text = warningText
            // Hard limit breaks pass true and get the nomal_ls icon, while soft warnings get
            // warn_ls; both use the colour string given by the caller.
            if (isRedColor) {
                txtView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        txtView.getContext(),
                        R.drawable.nomal_ls
                    ), null, null, null
                )
            } else {
                txtView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        txtView.getContext(),
                        R.drawable.warn_ls
                    ), null, null, null
                )
            }
        }
        // When no container is assigned, the row is built and then dropped, so nothing is shown.
        if (llWarningContainer != null) {
            llWarningContainer!!.addView(warningView)
        }
    }

    /**
     * Checks the first value against maxValue/minValue and the warn limits, then the second value
     * against the second* limits, and adds a row for each breach.
     */
    fun validateRangeInputs() {
        try {
            val valueStr1 = etContent1?.text.toString()
            val valueStr2 = etContent2?.text.toString()
            // Old rows are removed before any early return, so a return with no new row leaves the
            // container empty.
            llWarningContainer?.removeAllViews()
            var warningText: String?
            var warningColor: String?
            if (valueStr1.isNotEmpty() && valueStr2.isNotEmpty() && !isSpecialText(valueStr2) && valueStr1.toFloat() <= valueStr2.toFloat()) {
                warningText = "收缩压需大于舒张压"
                warningColor = "#FE330F"
                addWarningView(concatTipText(warningText, ""), warningColor, true)
                return
            }
            var value1HasError = false
            var tipText: String?
            if (!isSpecialText(valueStr1) && valueStr1.isNotEmpty()) {
                val config =
                    "maxValue=${viewColumn?.maxValue} minValue=${viewColumn?.minValue} maxWarnValue=${viewColumn?.maxWarnvalue} minWarnValue=${viewColumn?.minWarnvalue}"
                L.d("config", config)
                // Any missing first-value limit returns from the whole method, so the second value
                // is not checked either.
                if (viewColumn?.maxValue.isNullOrEmpty()) return
                if (viewColumn?.minValue.isNullOrEmpty()) return
                if (viewColumn?.maxWarnvalue.isNullOrEmpty()) return
                if (viewColumn?.minWarnvalue.isNullOrEmpty()) return
                val value = valueStr1.parseFloatSafely()
                val maxValue = viewColumn?.maxValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                val minValue = viewColumn?.minValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                val maxWarnValue = viewColumn?.maxWarnvalue?.parseFloatSafely() ?: "0".parseFloatSafely()
                val minWarnValue = viewColumn?.minWarnvalue?.parseFloatSafely() ?: "0".parseFloatSafely()
                // value1HasError records a hard breach so the softer warning rows below are
                // skipped for the same value.
                if (value < minValue) {
                    warningText = "收缩压小于最小值"
                    warningColor = "#FE330F"
                    tipText = concatTipText(warningText, minValue.toString())
                    addWarningView(tipText, warningColor, true)
                    value1HasError = true
                }
                if (value > maxValue) {
                    warningText = "收缩压超出最大值"
                    warningColor = "#FE330F"
                    tipText = concatTipText(warningText, maxValue.toString())
                    addWarningView(tipText, warningColor, true)
                    value1HasError = true
                }
                // Example with min 60, max 250, minWarn 90, maxWarn 140: input 150 passes both
                // hard limits and adds one warning row showing "140.0".
                if (value < minWarnValue && !value1HasError) {
                    warningText = "收缩压偏低，请核实，预警值为"
                    warningColor = "#FEA50F"
                    tipText = concatTipText(warningText, minWarnValue.toString())
                    addWarningView(tipText, warningColor)
                }
                if (value > maxWarnValue && !value1HasError) {
                    warningText = "收缩压偏高，请核实，预警值为"
                    warningColor = "#FEA50F"
                    tipText = concatTipText(warningText, maxWarnValue.toString())
                    addWarningView(tipText, warningColor)
                }
            }
            // Same rules as the first value. Skipping the second value here does not touch rows
            // already added for the first.
            if (isSpecialText(valueStr2) || valueStr2.isEmpty()) return
            if (viewColumn?.secondMaxValue.isNullOrEmpty()) return
            if (viewColumn?.secondMinValue.isNullOrEmpty()) return
            if (viewColumn?.secondMaxWarnvalue.isNullOrEmpty()) return
            if (viewColumn?.secondMinWarnvalue.isNullOrEmpty()) return
            val value2 = valueStr2.parseFloatSafely()
            val maxValue = viewColumn?.secondMaxValue?.parseFloatSafely() ?: "0".parseFloatSafely()
            val minValue = viewColumn?.secondMinValue?.parseFloatSafely() ?: "0".parseFloatSafely()
            val maxWarnValue = viewColumn?.secondMaxWarnvalue?.parseFloatSafely() ?: "0".parseFloatSafely()
            val minWarnValue = viewColumn?.secondMinWarnvalue?.parseFloatSafely() ?: "0".parseFloatSafely()
            var value2ErrorInfo = false
            if (value2 < minValue) {
                warningText = "舒张压小于最小值"
                warningColor = "#FE330F"
                tipText = concatTipText(warningText, minValue.toString())
                addWarningView(tipText, warningColor, true)
                value2ErrorInfo = true
            }
            if (value2 > maxValue) {
                warningText = "舒张压超出最大值"
                warningColor = "#FE330F"
                tipText = concatTipText(warningText, maxValue.toString())
                addWarningView(tipText, warningColor, true)
                value2ErrorInfo = true
            }
            if (value2 < minWarnValue && !value2ErrorInfo) {
                warningText = "舒张压偏低，请核实，预警值为"
                warningColor = "#FEA50F"
                tipText = concatTipText(warningText, minWarnValue.toString())
                addWarningView(tipText, warningColor)
            }
            if (value2 > maxWarnValue && !value2ErrorInfo) {
                warningText = "舒张压偏高，请核实，预警值为"
                warningColor = "#FEA50F"
                tipText = concatTipText(warningText, maxWarnValue.toString())
                addWarningView(tipText, warningColor)
            }
        } catch (e: Exception) {
            // Rows added before the exception stay in the container.
            e.printStackTrace()
        }
    }

    /**
     * A null field is skipped. Each call adds another listener, because addTextChangedListener
     * does not replace earlier ones.
     */
    fun addTextWatcher(et: EditText?, index: Int) {
        if (et == null) {
            return
        }
        et.addTextChangedListener(TextChangeWatcher(index, this))
    }


    /**
     * A passed check leaves the map empty or puts true to an empty string, and a failed one puts
     * false to a message. Because each failure writes the same false key, only the last failing
     * check's message is kept.
     */
    override fun getCheckMessages(): HashMap<Boolean, String> {
        val map = HashMap<Boolean, String>()


        val etStr1 = etContent1?.text.toString()
        val etStr2 = etContent2?.text.toString()

        // Type 21 with both parts filled uses only maxValue/minValue for the first value and
        // secondMaxValue/secondMinValue for the second. Warn limits are ignored, and the map is
        // returned without checkSubValue.
        if (viewColumn?.columnInputType == 21 && etStr1.isNotEmpty() && etStr2.isNotEmpty()) {//血压
            if (!FormFieldHelper.instance.isUnNormalContent(
                    etStr1
                ) && !FormFieldHelper.instance.isUnNormalContent(etStr2)
            ) {
                try {
                    val value1 = etStr1.parseFloatSafely()
                    val value2 = etStr2.parseFloatSafely()
                    val maxValue = viewColumn?.maxValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                    val minValue = viewColumn?.minValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                    val maxWarnValue = viewColumn?.secondMaxValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                    val minWarnValue = viewColumn?.secondMinValue?.parseFloatSafely() ?: "0".parseFloatSafely()
                    // Checks run in this order, so for example a first value above max together
                    // with a first value <= second ends with the ordering message.
                    if (!viewColumn?.maxValue.isNullOrEmpty() && value1 > maxValue) {
                        map[false] = "收缩压超出最大值"
                    }
                    if (!viewColumn?.minValue.isNullOrEmpty() && value1 < minValue) {
                        map[false] = "收缩压小于最小值"
                    }
                    if (!viewColumn?.secondMaxValue.isNullOrEmpty() && value2 > maxWarnValue) {
                        map[false] = "舒张压超出最大值"
                    }
                    if (!viewColumn?.secondMinValue.isNullOrEmpty() && value2 < minWarnValue) {
                        map[false] = "舒张压小于最小值"
                    }
                    if (value1 <= value2) {
                        map[false] = "收缩压需大于舒张压"
                    }
                } catch (e: Exception) {

                }

            }
            return map
        }
        // Only two-part fields go through checkSubValue; anything else counts as passing.
        if (etContent1 != null && etContent2 != null) {
            checkSubValue(1, etStr1, map)
            checkSubValue(2, etStr2, map)
        } else {
            map[true] = ""
        }
        return map
    }

    /**
     * Empty string when no single-value field is assigned.
     */
    val etStr: String
        get() = if (etContent == null) {
            ""
        } else etContent!!.text.toString()

    /**
     * A comma-joined value is split across the part fields. Content without a comma goes only to
     * the first field, and null or empty content clears every part field.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        if (!content.isNullOrEmpty()) {
            if (tvContent != null) {
                tvContent!!.text = content
                tvContent!!.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            } else if (etContent1 != null && etContent2 != null && etContent3 == null) {
                try {
                    // "120,80" puts 120 and 80 in the two fields, and "120," leaves the second
                    // field empty.
                    if (content.contains(",")) {
                        val strs = content.split(",")
                        etContent1!!.setText(strs[0])
                        etContent2!!.setText(strs[1])
                    } else {
                        etContent1!!.setText(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (etContent1 != null && etContent2 != null && etContent3 != null) {
                try {
                    if (content.contains(",")) {
                        // "1,2" sets the first two fields and then throws on strs[2]; the catch
                        // leaves those two values in place and the third field unchanged.
                        val strs = content.split(",")
                        etContent1!!.setText(strs[0])
                        etContent2!!.setText(strs[1])
                        etContent3!!.setText(strs[2])
                    } else {
                        etContent1!!.setText(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (etContent1 != null) {
                etContent1!!.setText("")
            }
            if (etContent2 != null) {
                etContent2!!.setText("")
            }
            if (etContent3 != null) {
                etContent3!!.setText("")
            }
        }
    }

    /**
     * After the base styling, every part field is made non-focusable so it can no longer be
     * edited.
     */
    override fun setRangeBackground() {
        super.setRangeBackground()
        if (etContent != null) {
            etContent!!.setHint("- -")
            etContent!!.isFocusable = false
        }
        if (etContent1 != null) {
            etContent1!!.isFocusable = false
        }
        if (etContent2 != null) {
            etContent2!!.isFocusable = false
        }
        if (etContent3 != null) {
            etContent3!!.isFocusable = false
        }
    }

    /**
     * Calculated values are only passed on to the base when there is a single-value field to hold
     * them.
     */
    override fun setCalculateColIdsValue(calculateValue: String?) {
        if (etContent == null) {
            return
        }
        super.setCalculateColIdsValue(calculateValue)
    }

    /**
     * Watchers are attached after the base setData, and on every edit they read viewColumn.
     */
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        addTextWatcher(etContent1, 1)
        addTextWatcher(etContent2, 2)
        addTextWatcher(etContent3, 3)
    }

    override fun setReadValueOtherData(valueStr: String) {
        super.setReadValueOtherData(valueStr)
        if (etContent != null) {
            etContent!!.setText(valueStr)
        }
    }

    /**
     * Shows the formatted value, starts dependent calculations when the shown text changed, then
     * runs the range check and passes the formatted value to the base.
     */
    override fun setValue(calculateValue: String?) {
        val oldResult: String = etContent?.text.toString()
        val result: String? = FormFieldHelper.instance.formatDisplayValue(calculateValue, viewColumn)
        etContent?.setText(result)
        // With no etContent, oldResult is the string "null", so a calculation is still submitted.
        if ("null" == oldResult || oldResult != result) {
            if (!viewColumn?.calculateColIds.isNullOrEmpty()) {
                submitCalculation()
            }
        }
        checkValueRange(result)
        super.setValue(result)
    }

    /**
     * Requesting and then clearing focus takes focus away from the value field after the base
     * reset.
     */
    override fun resetFocus() {
        super.resetFocus()
        etContent?.requestFocus()
        etContent?.clearFocus()
    }
}

/**
 * Text that is not a number reads as 0.
 */
fun String.parseFloatSafely(): Float = toFloatOrNull() ?: 0f
