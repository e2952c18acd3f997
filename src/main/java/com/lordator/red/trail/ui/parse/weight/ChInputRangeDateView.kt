/*
 * Renders a date form field that holds either one exact date or a start/end range, plus a
 * horizontal row of preset check options (NA, ND, UK, UC) switched on by the bound column.
 * bindViews wires the views and the adapter, setData builds the options and decides whether future
 * dates may be picked, and setValue and getValue move the value in and out, with a range stored as
 * start~end. Each date text opens a DateTimePicker whose callback writes into the field matching
 * the index it was built with, checking start-before-end for range fields. canEdit checks that the
 * input is complete, and isChangeable rejects dates later than now when the column forbids them.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ValueCallback
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import app.form.FormFieldHelper
import app.form2.DateTimePicker
import app.form2.FormViewUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.ListPopupHelper
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

/**
 * Serves as its own item click listener for the option adapter, so taps on an option reach
 * onItemClick.
 */
class ChInputRangeDateView(context: Context) :
    BaseView(context), BaseRecAdapter.ItemClickListener {

    /**
     * Kept as a field so the nested listener classes, which hold only the owner reference, can
     * reach a Context for the popup menu.
     */
    private val viewContext: Context = context

    /**
     * Set in setData from isFutureAllowed and handed to every picker built in showTimePicker; it
     * stays false until setData runs.
     */
    private var canEnterFuture: Boolean = false

    /**
     * Every lateinit view is assigned in bindViews, and initViews touches the date views, so
     * bindViews has to run before initViews or any other member that reads them.
     */
    private lateinit var exactDateText: TextView
    private lateinit var startDateText: TextView
    private lateinit var endDateText: TextView
    private lateinit var typeText: TextView
    /**
     * Its visibility serves as the mode flag: canEdit and setValue treat it being visible as range
     * mode.
     */
    private lateinit var rangeContainer: LinearLayout
    /**
     * Shows the preset options. switchType hides it when isClear is set, checkMatchingOption shows
     * it, and the more icon toggles it.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var lineView: View
    private lateinit var moreIcon: ImageView

    private lateinit var checkAdapter: CheckOptionAdapter
    /**
     * Replaced by a new picker on each showTimePicker call, so only the latest instance is kept.
     */
    private var datePickerDialog: DateTimePicker? = null

    /**
     * Each date field opens the picker with its own index: 0 for exact, 1 for start, 2 for end.
     */
    override fun initViews() {
        exactDateText.setOnClickListener { onExactDateClick(it) }
        startDateText.setOnClickListener { onStartDateClick(it) }
        endDateText.setOnClickListener { onEndDateClick(it) }
    }

    override fun getLayoutId(): Int = R.layout.input_range_date_layout

    /**
     * Bind UI components from the inherited inflated view.
     */
    override fun bindViews(view: View) {
        // The !! turns a missing id in the layout into a NullPointerException at bind time,
        // instead of a failure later on.
        tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        val typeContainer = view.findViewById<LinearLayout>(R.id.ll_date_type)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        lineView = view.findViewById<View>(R.id.vLine)!!
        moreIcon = view.findViewById<ImageView>(R.id.iv_more)!!
        typeText = view.findViewById<TextView>(R.id.tv_type)!!
        rangeContainer = view.findViewById<LinearLayout>(R.id.llRangeContainer)!!
        exactDateText = view.findViewById<TextView>(R.id.tvExactDate)!!
        startDateText = view.findViewById<TextView>(R.id.tvStartDate)!!
        endDateText = view.findViewById<TextView>(R.id.tvEndDate)!!

        // Initialize Adapter
        checkAdapter = CheckOptionAdapter()
        recyclerView.layoutManager = LinearLayoutManager(viewContext, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = checkAdapter
        checkAdapter.setItemClickListenerNonNull(this)

        // Both listeners get a 300 ms interval, so a second tap within that time is ignored.
        moreIcon.setOnClickListener(
            RecyclerToggleClickListener(moreIcon, 300L, this)
        )
        typeContainer.setOnClickListener(
            ShowTypeMenuClickListener(typeContainer, 300L, this)
        )
    }

    /**
     * Differs from allowsFutureOrPreset only in returning false for a null or empty mapName before
     * the column flag is read. For example, an empty mapName with is_Can_Enter_Futuretime 1 gives
     * false here.
     */
    private fun isFutureAllowed(mapName: String?): Boolean {
        if (mapName.isNullOrEmpty()) return false
        // If in the predetermined list of future time options
        if (mapName in ChDateView.timeLabels) return true
        // If the permission configuration item of item configuration is allowed to enter the future
        return viewColumn?.is_Can_Enter_Futuretime == 1
    }

    /**
     * Returns true, meaning acceptable, for special content, for empty input, or for a placeholder
     * containing 请选择. Otherwise, unless the column allows future dates, it asks TimeUtils whether
     * the date lies past now, using a format picked from the input type and the text.
     */
    private fun checkDateNotFuture(viewColumn: ViewColumn, inputStr: String): Boolean {
        if (FormFieldHelper.isUnNormalContent(inputStr)) return true
        if (inputStr.isEmpty() || inputStr.contains("请选择")) return true

        val format = Utils.getFormatString(viewColumn.columnInputType, inputStr)
        return if (!allowsFutureOrPreset(viewColumn.mapName)) {
            !TimeUtils.targetDateOutOfCurrentDate(inputStr, format)
        } else {
            true
        }
    }

    /**
     * Does nothing when no column is bound. Options come in the fixed order NA, ND, UK, UC for
     * each flag equal to 1, so na=1 and uk=1 gives [NA, UK]. With no flag set, the more icon is
     * hidden, so the list can't be toggled open.
     */
    private fun rebuildOptions() {
        val viewColumn = this.viewColumn ?: return
        val rvList = mutableListOf<OptionStateBean>().apply {
            if (viewColumn.na == 1) add(OptionStateBean("NA"))
            if (viewColumn.nd == 1) add(OptionStateBean("ND"))
            if (viewColumn.uk == 1) add(OptionStateBean("UK"))
            if (viewColumn.uc == 1) add(OptionStateBean("UC"))
        }
        moreIcon.visibility = if (rvList.isNotEmpty()) View.VISIBLE else View.GONE

        checkAdapter.setData(rvList)
    }

    /**
     * Does the project support entering future time or predetermined options
     */
    private fun allowsFutureOrPreset(mapName: String?): Boolean {
        if (mapName in ChDateView.timeLabels) return true
        return viewColumn?.is_Can_Enter_Futuretime == 1
    }

    /**
     * Display date picker
     * @param index 0=Exact date, 1=Start date, 2=End date
     */
    private fun showTimePicker(index: Int) {
        // The picker is offered the display form of UK as a preset, while the callback compares
        // the returned date with the literal "UK".
        val preset = mutableListOf(
            FormFieldHelper.formatDisplayValueNoColumn("UK")
        )

        datePickerDialog = DateTimePicker(
            context,
            false,
            10000001,
            preset,
            canEnterFuture,
            false
        ).apply {
            // The callback keeps the index, so the chosen value lands in the field that was
            // tapped.
            setTimeSelectListener(DatePickCallback(index, this@ChInputRangeDateView))
        }

        // Current text of the clicked field, used as the initial selection
        val selectedText = when (index) {
            0 -> exactDateText.text.toString().trim()
            1 -> startDateText.text.toString().trim()
            2 -> endDateText.text.toString().trim()
            else -> ""
        }

        // Preselects the tapped field's current text, or an empty string for an unknown index.
        datePickerDialog?.updateSelection(selectedText)
    }

    /**
     * For the start field, a UK pick switches to exact mode and puts UK there, because a range
     * can't hold it. Start and end picks are stored only if isValidDateRange accepts them against
     * the other end's current text.
     */
    private class DatePickCallback(
        private val index: Int,
        private val owner: ChInputRangeDateView
    ) : DateTimePicker.TimeSelectListener {
        override fun selectTime(date: String?) {
            when (index) {
                0 -> {
                    // A UK pick also checks the matching option, which shows the list and locks
                    // the exact field.
                    if (date == "UK") owner.checkMatchingOption(date)
                    owner.exactDateText.text = date
                }

                1 -> {
                    if (date == "UK") {
                        // Without isClear, switchType clears the exact text only if the mode
                        // really changes; the next lines then set UK.
                        owner.switchType("精确时间")
                        owner.checkMatchingOption(date)
                        owner.exactDateText.text = date
                    } else {
                        // When the order is invalid, the old start text stays, and
                        // isValidDateRange has already shown a toast.
                        if (owner.isValidDateRange(index, date ?: "", owner.endDateText.text.toString()))
                            owner.startDateText.text = date
                    }
                }

                2 -> {
                    if (owner.isValidDateRange(index, owner.startDateText.text.toString(), date ?: ""))
                        owner.endDateText.text = date
                }
            }
        }
    }

    /**
     * Check whether the date or time are logical -- whether the date order is correct.
     * @param type type=1 starting time type=2 end time
     */
    fun isValidDateRange(type: Int, startDateStr: String, endDateStr: String): Boolean {
        // Compares the dash-separated year, month and day as integers in that order, returning as
        // soon as one part differs. Empty or UK values pass, and so does any part that isn't a
        // number. For example, a start with the same year and month as the end but day 10 against
        // 3 toasts and returns false.
        if (type == 1 && endDateStr.isEmpty() || startDateStr.isEmpty() ||
            startDateStr == "UK" || endDateStr == "UK") return true
        if (type == 2 && startDateStr.isEmpty()) return true

        val startDateTime = startDateStr.split("-")
        val endDateTime = endDateStr.split("-")
        val startYear = startDateTime.getOrNull(0)?.toIntOrNull()
        val endYear = endDateTime.getOrNull(0)?.toIntOrNull()
        if (startYear == null || endYear == null) return true
        // Comparison date year
        if (startYear >= endYear) {
            if (startYear > endYear) {
                if (type == 1) ToastUtils.showToast("开始时间不能大于结束时间")
                else ToastUtils.showToast("结束时间不能小于开始时间")
                return false
            }
        } else return true
        // Comparison date month
        val startMonth = startDateTime.getOrNull(1)?.toIntOrNull()
        val endMonth = endDateTime.getOrNull(1)?.toIntOrNull()
        if (startMonth == null || endMonth == null) return true

        if (startMonth >= endMonth) {
            if (startMonth > endMonth) {
                if (type == 1) ToastUtils.showToast("开始时间不能大于结束时间")
                else ToastUtils.showToast("结束时间不能小于开始时间")
                return false
            }
        } else return true
        // Comparison date days
        val startDay = startDateTime.getOrNull(2)?.toIntOrNull()
        val endDay = endDateTime.getOrNull(2)?.toIntOrNull()
        if (startDay == null || endDay == null) return true

        // Equal days pass, so the start and end may be the same date.
        if (startDay > endDay) {
            if (type == 1) ToastUtils.showToast("开始时间不能大于结束时间")
            else ToastUtils.showToast("结束时间不能小于开始时间")
            return false
        }
        return true
    }

    /**
     * Switch between the exact date and the date range input
     * @param t Type string shown as the title of the date type
     * @param isClear Whether you need to reset the checked state of the check option
     */
    fun switchType(t: String, isClear: Boolean = false) {
        // Fields are cleared only when the mode really changes; calling with the current mode just
        // reapplies visibility. With isClear, the option list is hidden, and toggleCheck(-1) runs
        // only on an actual mode change.
        if (isClear) recyclerView.visibility = View.GONE // Hide the option list

        if (t == "精确时间") {
            if (typeText.text.toString() != t) {
                if (isClear) checkAdapter.toggleCheck(-1)
                exactDateText.text = ""
                typeText.text = t
                // Re-enables taps, which a checked option may have turned off.
                FormViewUtils.setClickableOnly(exactDateText, true)
            }
            exactDateText.visibility = View.VISIBLE
            rangeContainer.visibility = View.GONE
        } else if (t == "时间区间") {
            if (typeText.text.toString() != t) {
                if (isClear) checkAdapter.toggleCheck(-1)
                startDateText.text = ""
                endDateText.text = ""
                typeText.text = t

                FormViewUtils.setClickableOnly(startDateText, true)
                FormViewUtils.setClickableOnly(endDateText, true)
            }
            exactDateText.visibility = View.GONE
            rangeContainer.visibility = View.VISIBLE
        }
    }

    override fun canEdit(): Boolean {
        val viewColumn = viewColumn ?: return true
        // In range mode, a half-filled range returns false. An empty exact field or a fully empty
        // range fails only when the field is required.
        if (rangeContainer.visibility != View.VISIBLE) {
            // Represents [Accurate time] type, check whether there is content input
            val inputField = exactDateText.text.toString().trim()
            if (inputField.isEmpty()) {
                // If the data is empty, then check the data normally when the item is required.
                return !isRequired()
            } else {
                return FormFieldHelper.isUnNormalContent(inputField).let { true }
            }
        } else {
            // Represent [Time interval] types, check whether start and end time input
            val start = startDateText.text.toString().trim()
            val end = endDateText.text.toString().trim()
            if (start.isEmpty() && end.isEmpty()) {
                return !isRequired()
            } else if (start.isNotEmpty() && end.isEmpty() ||
                start.isEmpty() && end.isNotEmpty()) {
                return false
            } else {
                return FormFieldHelper.isUnNormalContent(start).let { true }
            }
        }
    }

    override fun isChangeable(): Boolean {
        // Returns false when no column is bound. The mode is read from the typeText label, and any
        // other label passes.
        val viewColumn = viewColumn ?: return false
        // Check whether the current date is exceeded
        return when (typeText.text.toString()) {
            "精确时间" -> checkDateNotFuture(
                viewColumn,
                exactDateText.text.toString().trim()
            )
            "时间区间" -> {
                // Both range ends must pass the future check on their own.
                checkDateNotFuture(viewColumn, startDateText.text.toString().trim()) &&
                checkDateNotFuture(viewColumn, endDateText.text.toString().trim())
            }
            else -> true
        }
    }

    override fun onItemClick(position: Int) {
        // isChecked is read after toggleCheck, so it holds the new state.
        checkAdapter.toggleCheck(position)
        val optionBean = checkAdapter.data?.get(position) ?: return

        // Checking an option forces exact mode, writes the option text and locks the field.
        // Unchecking clears all three fields and unlocks them. Both paths end in
        // submitCalculation.
        if (optionBean.isChecked) {
            // Select the specified option to set the input value to the specified field
            switchType("精确时间")
            exactDateText.text = optionBean.optionStr
            FormViewUtils.setClickableOnly(exactDateText, false)
        } else {
            // Cancel the check to reset the data operation
            FormViewUtils.apply {
                setClickableOnly(exactDateText, true)
                setClickableOnly(startDateText, true)
                setClickableOnly(endDateText, true)
            }
            exactDateText.text = ""
            startDateText.text = ""
            endDateText.text = ""
        }

        // Execute calculation submission for the current column
        submitCalculation()
    }

    /**
     * Search the specified checkAdapter data and compare it to select the specified option
     */
    private fun checkMatchingOption(inputValue: String?) {
        // Matches by exact string equality and doesn't uncheck other options. With no match,
        // nothing changes, including the list visibility.
        checkAdapter.data?.forEach { option ->
            if (inputValue == option.optionStr) {
                option.isChecked = true
                checkAdapter.notifyDataSetChanged() // Ensure all data bindings are refreshed after the overall selection operation is completed.
                recyclerView.visibility = View.VISIBLE // Set the check item display to be visible

                // The exact date field is locked while an option is checked
                FormViewUtils.setClickableOnly(exactDateText, false)
            }
        }
    }

    override fun getValue(): ColumnValue {
        var exactDate = exactDateText.text.toString().trim()
        var startDate = startDateText.text.toString().trim()
        var endDate = endDateText.text.toString().trim()
        var inputValue: String

        // Formatting time data
        if (!FormFieldHelper.isUnNormalContent(exactDate)) {
            val formatColumn = ViewColumn().apply { uk = 1 }
            exactDate = FormFieldHelper.formatReportValue(exactDate, formatColumn)
        }
        if (!FormFieldHelper.isUnNormalContent(startDate)) {
            val formatColumn = ViewColumn().apply { uk = 1 }
            startDate = FormFieldHelper.formatReportValue(startDate, formatColumn)
        }
        if (!FormFieldHelper.isUnNormalContent(endDate)) {
            val formatColumn = ViewColumn().apply { uk = 1 }
            endDate = FormFieldHelper.formatReportValue(endDate, formatColumn)
        }

        // Range mode joins start and end with "~"
        if (exactDateText.visibility != View.VISIBLE)
            inputValue = "$startDate~$endDate"
        else
            inputValue = exactDate

        // Only a fully empty range becomes ""; one empty end still yields a value such as "X~".
        if (rangeContainer.visibility == View.VISIBLE &&
            startDate.isEmpty() && endDate.isEmpty())
            inputValue = ""

        // Special content is formatted with the bound column, but only when options exist.
        if (FormFieldHelper.isUnNormalContent(inputValue) && !checkAdapter.data.isNullOrEmpty())
            inputValue = FormFieldHelper.formatReportValue(inputValue, viewColumn)

        // Fields come from the bound column; required and input type default to 0 when no column
        // is bound.
        return ColumnValue(
            viewColumn?.id, viewColumn?.mapName,
            viewColumn?.enName, viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            inputValue,
            "",
            "", mutableListOf()
        )
    }

    override fun setData(viewColumn: ViewColumn) {
        // rebuildOptions and isFutureAllowed read the viewColumn property rather than the
        // parameter, so they see the new column only once super.setData has stored it.
        super.setData(viewColumn)
        rebuildOptions()
        canEnterFuture = isFutureAllowed(viewColumn.mapName)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setValue(columnValue: ColumnValue) {
        val controlValue = columnValue.inputValue ?: ""

        // When ~ is present, split always yields at least two parts, so dates[1] exists; any parts
        // after the second are ignored.
        if (controlValue.contains("~")) {
            val dates = controlValue.split("~")

            // Visibility and the label are set directly instead of through switchType, so the
            // fields aren't cleared before they are filled.
            exactDateText.visibility = View.GONE
            rangeContainer.visibility = View.VISIBLE
            typeText.text = "时间区间"

            startDateText.text = FormFieldHelper.formatDisplayValueNoColumn(dates[0])
            endDateText.text = FormFieldHelper.formatDisplayValueNoColumn(dates[1])
        } else {
            exactDateText.visibility = View.VISIBLE
            rangeContainer.visibility = View.GONE
            typeText.text = "精确时间"

            var formattedValue = controlValue
            // Special content is formatted with the bound column only when options exist. The
            // matching option is then checked, which shows the list and locks the field.
            if (FormFieldHelper.isUnNormalContent(formattedValue) && !checkAdapter.data.isNullOrEmpty())
                formattedValue = FormFieldHelper.formatDisplayValue(formattedValue, viewColumn)
            exactDateText.text = FormFieldHelper.formatDisplayValueNoColumn(formattedValue)
            if (FormFieldHelper.isUnNormalContent(formattedValue) && !checkAdapter.data.isNullOrEmpty())
                checkMatchingOption(formattedValue)
        }

        // Warn when a date lies after today and the column does not allow it
        if (!isChangeable()) {
            ToastUtils.showToast("${viewColumn?.columnName} 不能大于当前日期")

            // Set text color to alert the user
            if (exactDateText.visibility == View.VISIBLE)
                exactDateText.setTextColor(ContextCompat.getColor(context, R.color.red_5A51))
            if (startDateText.visibility == View.VISIBLE)
                startDateText.setTextColor(ContextCompat.getColor(context, R.color.red_5A51))
            if (endDateText.visibility == View.VISIBLE)
                endDateText.setTextColor(ContextCompat.getColor(context, R.color.red_5A51))
        }
    }

    private fun onExactDateClick(view: View) {
        // Special column types and read-only fields ignore taps.
        if (isSpecialColumnType() || isReadOnly()) return
        showTimePicker(0)
    }

    private fun onStartDateClick(view: View) {
        if (isSpecialColumnType() || isReadOnly()) return
        showTimePicker(1)
    }

    private fun onEndDateClick(view: View) {
        if (isSpecialColumnType() || isReadOnly()) return
        // The end can't be picked until a real start exists, and a UK start counts as none.
        if (startDateText.text.toString().isEmpty() || startDateText.text == "UK") {
            ToastUtils.showToast("请先选择开始时间")
            return
        }
        showTimePicker(2)
    }

    /**
     * Toggles the option list between visible and gone. Taps closer than interval ms apart are
     * dropped unless the target is Checkable. The time is recorded before the read-only check, so
     * a blocked tap still restarts the interval.
     */
    private class RecyclerToggleClickListener(
        private val target: View,
        private val interval: Long,
        private val owner: ChInputRangeDateView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - target.getLastClickTime()) > interval || target is Checkable) {
                target.setLastClickTime(currentTime)

                val view = target as ImageView
                if (owner.isSpecialColumnType() || owner.isReadOnly()) return

                owner.recyclerView.let { rv ->
                    rv.visibility = if (rv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Uses the same throttle and read-only guard, then shows a popup anchored to the type
     * container with the two mode labels, and sends the choice to TypeSelectListener.
     */
    private class ShowTypeMenuClickListener(
        private val target: View,
        private val interval: Long,
        private val owner: ChInputRangeDateView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - target.getLastClickTime()) > interval || target is Checkable) {
                target.setLastClickTime(currentTime)

                val view = target as LinearLayout
                if (owner.isSpecialColumnType() || owner.isReadOnly()) return

                val context = owner.viewContext
                val dataItems = mutableListOf("精确时间", "时间区间")
                ListPopupHelper.showListPopupWindow(context, view, dataItems,
                    TypeSelectListener(owner))
            }
        }
    }

    /**
     * Passes isClear as true, so any pick hides the option list. Choosing a different mode also
     * clears that mode's fields and resets the checks.
     */
    private class TypeSelectListener(
        private val owner: ChInputRangeDateView
    ) : ValueCallback<String> {
        override fun onValue(t: String) {
            owner.switchType(t, true)
        }
    }
}
