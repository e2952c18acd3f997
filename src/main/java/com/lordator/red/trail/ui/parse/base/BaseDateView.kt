/*
 * Shared base for date form fields: it binds the date_item layout, converts between stored values
 * and displayed text through FormFieldHelper, and decides whether a shown date is acceptable.
 * setData resets the field and rebuilds the abnormal-value labels. setContentText shows a value,
 * updates the age, starts calculation and real-time loading, then colors the text by isChangeable.
 * Debounced clicks on the item row go to the subclass's onDateClick unless isEditShow is set.
 * bindViews must run before setItemClickListener, because the listener needs llItem to be
 * non-null.
 */
package com.lordator.red.trail.ui.parse.base

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import app.form2.AgeCalculator
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.weight.ChDateView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

abstract class BaseDateView(
    context: Context,
    val isBottomNA: Boolean,
    val isShowAge: Boolean,
    private val isEditShow: Boolean,
) : BaseView(context) {
    /**
     * Abnormal-value labels for this column, cleared and refilled on each setData call.
     */
    var ucLists: MutableList<String> = ArrayList()

    fun isFutureTimeAllowed(mapName: String?): Boolean {
        // Any map name listed in ChDateView.timeLabels may always hold a future date. Otherwise
        // the column's is_Can_Enter_Futuretime flag must equal 1.
        if (ChDateView.timeLabels.contains(mapName)) {
            return true
        }
        return viewColumn?.is_Can_Enter_Futuretime == 1
    }

    fun setAgeValue(strAge: Int, isMonthUnit: Boolean) {
        // The unit follows the flag: 5 with isMonthUnit false shows "5岁", and 30 with isMonthUnit
        // true shows "30月".
        tvAgeValue?.text = StringBuffer().append(strAge).append(if (isMonthUnit) "月" else "岁")
        tvAgeValue?.visibility = View.VISIBLE
    }

    /**
     * The warning, tip and age views start hidden and are shown only once content calls for them.
     */
    override fun initViews() {
        tvWarnValue?.visibility = View.GONE
        tvWarnValueFont?.visibility = View.GONE
        tvRealTimeTips?.visibility = View.GONE
        tvAgeValue?.visibility = View.GONE
    }

    private var rlParent: RelativeLayout? = null
    var tvAgeValue: TextView? = null
    private var viewLine: View? = null

    /**
     * 由子类实现具体的日期选择逻辑
     */
    abstract fun onDateClick()

    /**
     * The casted lookups throw if an id is missing from the layout. The uncasted ones just leave
     * the field null.
     */
    override fun bindViews(view: View) {
        tvContent = view.findViewById<View>(R.id.tv_value) as TextView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        rlParent = view.findViewById<View>(R.id.rl_parent) as RelativeLayout
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        tvWarnValue = view.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        tvRealTimeTips = view.findViewById(R.id.tv_real_tips)
        tvAgeValue = view.findViewById(R.id.tv_age_value)
        viewLine = view.findViewById(R.id.view_line)
        igNext = view.findViewById(R.id.iv_right)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.date_item
    }


    override fun isChangeable(): Boolean {
        // Input types 54 and 62 are always accepted. Without a viewColumn the field is never
        // changeable.
        viewColumn?.let { curViewColumn ->
            if (curViewColumn.columnInputType == 54) {
                return true
            }
            if (curViewColumn.columnInputType == 62) {
                return true
            }
            var content = tvContent?.text?.toString() ?: ""
            // Abnormal content, empty text and the "请选择" placeholder skip the future-date check. A
            // real date is refused only when it lies after the current date and future dates are
            // not allowed.
            if (!FormFieldHelper.isUnNormalContent(content) && content.isNotEmpty() && content != "请选择") {
                val pattern = Utils.getFormatString(curViewColumn.columnInputType, content)
                if (!isFutureTimeAllowed(curViewColumn.mapName) && TimeUtils.targetDateOutOfCurrentDate(content, pattern)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun getValue(): ColumnValue {
        // Both placeholders, "- -" and the select string, are reported as an empty value.
        var content = tvContent?.text?.toString()?.trim().let { s ->
            if (s == "- -")
                ""
            else
                s
        }
        if (content.isNullOrEmpty() || context.getString(R.string.select) == content) {
            content = ""
        }
        val str = FormFieldHelper.formatReportValue(content, viewColumn)
        L.d("timeSelectTag", "content:${str}")
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            str,
            "",
            viewColumn?.unit?.takeIf { it.isNotEmpty() }?.let { it[0]?.unitName.toString() } ?: "",
            ArrayList()
        )
    }

    /** A stored value is only shown, as ChTimeView does: no calculation, show/hide or real-time load runs. */
    override fun setValue(value: ColumnValue) {
        super.setValue(value)
        val date = FormFieldHelper.formatDisplayValue(value.inputValue, viewColumn)
        if (date.isNotEmpty()) {
            tvContent?.text = date
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            setDataAge(date)
        } else {
            // The placeholder "- -" is used for unclickable fields or column type 7; any other
            // empty field shows the select prompt.
            tvContent?.text = if (isUnClickable || viewColumn?.columnType == 7) "- -" else context.getString(R.string.select)
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        }
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        L.d("goneNextTag", "setContent-name:${viewColumn?.columnName}-isUnClickable:$isUnClickable,ColumnType:${viewColumn?.columnType}")
        val displayValue =
            FormFieldHelper.formatDisplayValue(content, viewColumn)
        // For an empty value, isEditShow takes precedence (blank text), then isUnClickable ("-
        // -"), then the column-type rule.
        if (displayValue.isEmpty()) {
            if (isEditShow) {
                tvContent?.text = ""
            } else if (isUnClickable) {
                tvContent?.text = "- -"
            } else {
                tvContent?.text = if (viewColumn?.columnType != 7) context.getString(R.string.select) else "- -"
            }
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            tvAgeValue?.visibility = View.GONE
            FormFieldHelper.setFzjDateText(viewColumn, tvContent)
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.text = displayValue
            setDataAge(displayValue)
            // Only a non-empty value triggers the calculation, the real-time load and the
            // birthday-based age fill.
            submitCalculation()
            loadRealTimeData()
            FormFieldHelper.fillAgeByBirthday(viewColumn, parent, displayValue)
        }

        // This final check sets the text color for both branches. A refused future date shows a
        // toast and red text; anything else gets black_33.
        if (!isChangeable()) {
            ToastUtils.showToast("${viewColumn?.columnName} 不能大于当前日期")
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.red_5A51))
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        }
    }

    override fun setItemClickListener() {
        super.setItemClickListener()
        // The !! assumes bindViews already found ll_item. Repeat taps within 300 ms are ignored.
        llItem?.setOnClickListener(DateClickListener(llItem!!, 300, this))
    }

    /**
     * Uses the same debounce as ActionClickListener, keyed on the row view. A passing click opens
     * the date picker only when the field is not in edit-show mode.
     */
    private class DateClickListener(
        private val view: View,
        private val delay: Long,
        private val dateView: BaseDateView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ViewClickUtils.getLastClickTime(view) > delay || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                if (!dateView.isEditShow) {
                    dateView.onDateClick()
                }
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        ucLists.clear()
        setContentText(null)
        val unNormalValueInfo = Constants.Config.config?.unNormalValueInfo
        // Labels are added in the fixed order NA, ND, UK, UC. Each uses its configured name or
        // falls back to the literal code.
        if (viewColumn.na == 1) {
            ucLists.add(unNormalValueInfo?.NA ?: "NA")
        }
        if (viewColumn.nd == 1) {
            ucLists.add(unNormalValueInfo?.ND ?: "ND")
        }
        if (viewColumn.uk == 1) {
            ucLists.add(unNormalValueInfo?.UK ?: "UK")
        }
        if (viewColumn.uc == 1) {
            // Only UC also falls back when the configured name is empty, not just when it is null.
            val ucName = if (unNormalValueInfo?.UC.isNullOrEmpty()) "UC" else unNormalValueInfo?.UC ?: ""
            ucLists.add(ucName)
        }
    }

    /**
     * Below 3 years the age is shown in months. For example, age 2 shows the month count since
     * birth, while age 3 shows "3岁". Abnormal content shows no age.
     */
    fun setDataAge(date: String) {
        if (!isShowAge) {
            return
        }
        if (!FormFieldHelper.isUnNormalContent(date)) {
            val age = AgeCalculator.calculateAgeFromString(date)
            L.i("UUU", "viewByMapName!=null:$age ")
            if (age < 3) {
                setAgeValue(AgeCalculator.calculateMonthsSinceBirth(date), true)
            } else {
                setAgeValue(age, false)
            }
        }
    }
}
