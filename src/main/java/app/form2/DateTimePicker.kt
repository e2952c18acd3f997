/*
 * Builds a date or time picker dialog whose wheels depend on a type code, and reports the chosen
 * value, or a chosen special option string, to one listener as text. The init block picks one
 * show...Picker method by dateType. Each of those methods builds a title from the configured NA,
 * ND and UK labels, may inflate a horizontal row of checkable option strings into optionAdapter,
 * and stores the built TimePickerView in pickerView. A caller registers a TimeSelectListener, then
 * calls updateSelection to preset the checks and the wheel date and open the dialog. On confirm,
 * the builder lambda routes to a companion callback, which prefers a checked option, then the
 * value from normalizeDate, then the current time, while onItemClick and updateSelection disable
 * the wheels whenever an option is checked.
 */
package app.form2

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import java.util.Calendar
import java.util.Date

/**
 * 描述 选择时间类
 */
@SuppressLint("InflateParams")
class DateTimePicker(val context: Context, private val isBottomNA: Boolean, private val dateType: Int, private val ucStringList: List<String>?, canGreaterThanCurrDate: Boolean, private val yearIsShowUK: Boolean = true, private var isControlTail: Boolean = true) : BaseRecAdapter.OnItemClickListener {

    /**
     * Every callback in this object follows one priority order. A checked option with a non-empty
     * optionStr wins. Otherwise the result of normalizeDate(time) is sent if it is non-empty.
     * Otherwise an empty time is replaced by the current moment in a type-specific form. Otherwise
     * the raw time is sent. The callbacks sit here and take the picker as an argument, so each
     * builder lambda passes this.
     */
    companion object {
        //年月日
        const val TYPE_YEAR_MONTH_DAY = 10000001

        //时分
        const val TYPE_HOUR_MINUTE = 10000002

        //年月日时分
        const val TYPE_YEAR_MONTH_DAY_HOUR_MINUTE = 10000003

        //时分秒
        const val TYPE_HOUR_MINUTE_SECOND = 10000004

        //年月
        const val TYPE_YEAR_MONTH = 10000005

        //年月日时分秒
        const val TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = 10000006

        //分秒
        const val TYPE_MINUTE_SECOND = 10000007

        //年
        const val TYPE_YEAR = 10000008

        /**
         * Used only by the TYPE_YEAR picker. normalizeDate has no TYPE_YEAR branch, so it returns
         * its input unchanged, and an empty time falls back to the current clock time as HH:mm:ss.
         */
        fun onYearTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                // optionAdapter is null unless the bottom option row was built, so without that
                // row oscb is null and this branch is skipped.
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                // normalizeDate returns the input itself when it cannot be parsed, so special
                // strings such as the NA or UK labels pass through untouched.
                val normalizedDate = picker.normalizeDate(time)
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "HH:mm:ss")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used only by the TYPE_MINUTE_SECOND picker. normalizeDate passes values of this type
         * through unchanged, and an empty time falls back to the current HH:mm:ss.
         */
        fun onMinuteSecondTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                // The empty check is reached only when normalizeDate returns null or empty, and
                // that outcome depends on how TimeUtils handles the input.
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "HH:mm:ss")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used by the TYPE_HOUR_MINUTE picker. Its empty-time fallback uses HH:mm, the same
         * pattern normalizeDate gives a parsed value of this type.
         */
        fun onHourMinuteTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                // When the time parses, normalizeDate keeps only hours and minutes, so any seconds
                // are dropped before the listener receives the value.
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "HH:mm")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used by the TYPE_HOUR_MINUTE_SECOND picker. normalizeDate has no branch for this type,
         * so a parsed value is forwarded exactly as it came from the picker.
         */
        fun onHourMinuteSecondTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                // The fallback formats new Date(), so it reflects the moment of confirmation, not
                // the moment the dialog opened.
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "HH:mm:ss")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used by the TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND picker. normalizeDate returns the
         * input unchanged for this type, and an empty time is replaced by TimeUtils.dateStr.
         */
        fun onFullTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dateStr) else picker.timeSelectListener?.selectTime(time)
            }
        }

        fun onYearMonthDayTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            // The raw time is logged before any option or normalisation logic runs, so the log
            // shows what the wheels produced, even when a checked option overrides it.
            L.d("pickerTag", "date: $time")
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前日期
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                // For this type normalizeDate cuts a parsed value down to yyyy-MM-dd, and the
                // empty fallback is today's date in the same pattern, so both paths send the same
                // shape.
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "yyyy-MM-dd")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used by the TYPE_YEAR_MONTH picker. normalizeDate has no branch for this type, and an
         * empty time falls back to the current clock time as HH:mm:ss.
         */
        fun onYearMonthTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dataToStr(Date(), "HH:mm:ss")) else picker.timeSelectListener?.selectTime(time)
            }
        }

        /**
         * Used by the TYPE_YEAR_MONTH_DAY_HOUR_MINUTE picker. A parsed time is cut down to
         * yyyy-MM-dd HH:mm, and an empty time is replaced by TimeUtils.dateStr.
         */
        fun onYearMonthDayHourMinuteTimeSelected(picker: DateTimePicker, time: String?, v: View?) {
            /*获取当前选中的选项*/
            val oscb = picker.optionAdapter?.getCheckedOption()
            /**
             *  1.当选择的条目选中了就返回选中的条目
             *  2.当没选中 并且是正常的日期
             * 	3.当不正常的  比如 UK 或者 NA
             * 	4.日期为空 返回当前时间
             */
            if (oscb != null && !oscb.optionStr.isNullOrEmpty()) {
                picker.timeSelectListener?.selectTime(oscb.optionStr)
            } else {
                val normalizedDate = picker.normalizeDate(time)
                if (!normalizedDate.isNullOrEmpty()) picker.timeSelectListener?.selectTime(normalizedDate) else if (time.isNullOrEmpty()) picker.timeSelectListener?.selectTime(TimeUtils.dateStr) else picker.timeSelectListener?.selectTime(time)
            }
        }
    }

    /**
     * This convenience form fixes canGreaterThanCurrDate to false, so the date range ends today,
     * and it fixes yearIsShowUK to true.
     */
    constructor(context: Context, isBottomNA: Boolean, dateType: Int, ucStringList: List<String>?, isControlTail: Boolean = true) : this(context, isBottomNA, dateType, ucStringList, false, true, isControlTail)

    /**
     * Set by whichever show...Picker method init runs. It stays null when dateType matches no
     * branch, and updateSelection checks for that.
     */
    var pickerView: TimePickerView? = null
    /**
     * Non-null only when isBottomNA is true and ucStringList has entries. Each show method creates
     * a new instance in that case. Everything else reaches it with ?. or after that same
     * condition.
     */
    var optionAdapter: CheckOptionAdapter? = null
    /**
     * The callbacks call this with ?. so that confirming before a listener is set sends nothing.
     */
    private var timeSelectListener: TimeSelectListener? = null

    /**
     * This block runs after the property initializers above, so optionAdapter and pickerView
     * already exist as null fields when a show method assigns them.
     */
    init {
        //根据类型创建选择器
        when (dateType) {
            TYPE_YEAR_MONTH_DAY -> showYearMonthDayPicker(canGreaterThanCurrDate)
            TYPE_HOUR_MINUTE -> showHourMinutePicker()
            TYPE_YEAR_MONTH_DAY_HOUR_MINUTE -> showYearMonthDayHourMinutePicker(canGreaterThanCurrDate)
            TYPE_HOUR_MINUTE_SECOND -> showHourMinuteSecondPicker()
            TYPE_YEAR_MONTH -> showYearMonthPicker(canGreaterThanCurrDate)
            TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND -> showFullPicker(canGreaterThanCurrDate)
            TYPE_MINUTE_SECOND -> showMinuteSecondPicker(canGreaterThanCurrDate)
            // The when has no else branch, so an unknown dateType builds no dialog at all.
            TYPE_YEAR -> showYearPicker(canGreaterThanCurrDate)
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops further callbacks.
     */
    fun setTimeSelectListener(timeSelectListener: TimeSelectListener?) {
        this.timeSelectListener = timeSelectListener
    }

    /**
     * Acts as a toggle. A visible picker is only dismissed. A hidden one gets its option checks,
     * wheel state and date refreshed, then opens.
     */
    fun updateSelection(date: String?, selectedDate: Calendar = Calendar.getInstance()) {
        // pickerView is null only when init matched no type, and then this call does nothing.
        if (pickerView == null) return
        //首先判断当前是否显示 没显示直接修改选中内容
        if (pickerView!!.isShowing) {
            // Dismissing does not reopen the dialog, and the date and selectedDate arguments are
            // ignored on this path.
            pickerView!!.dismiss()
        } else { //修改默认日期

            //选中后再次打开刷新时间
            if (!date.isNullOrEmpty()) {
                //默认选中
                val list = optionAdapter?.data
                // This needs both a non-empty date and a non-empty option list. With an empty
                // date, the check states from the previous session are kept.
                if (!list.isNullOrEmpty()) {
                    // Every entry is rewritten, so options that do not match are cleared. Options
                    // with duplicate strings that equal date are all checked.
                    list!!.forEach {
                        //当前时间选项有值而且有时间选项
                        it.isChecked = !it.optionStr.isNullOrEmpty() && date == it.optionStr
                    }
                    // The same list is handed back so the adapter redraws the new check states.
                    optionAdapter?.setData(list)
                }
            }
            // The wheels are enabled only when no option is checked after the loop above. For
            // example, a date equal to an option string disables them.
            pickerView!!.setWheelEnable(optionAdapter?.getCheckedOption() == null)
            // By default selectedDate is a fresh Calendar.getInstance(), so the wheels open on the
            // current moment unless the caller passes another value.
            pickerView!!.setDate(selectedDate)
            // The checks, the setWheelEnable flag and the selected date must all be applied before show() runs.
            pickerView!!.show()
        }
    }

    /**
     * The item is toggled first and then read back, so the setWheelEnable flag follows the item's new state.
     * Unchecking an option passes true, and checking one passes false.
     */
    override fun onItemClick(position: Int) {
        //切换选中的状态
        optionAdapter?.toggleCheck(position)
        // getItem returns a general type, so it is cast to the nullable bean. A null result skips
        // the wheel update.
        val optionStateBean = optionAdapter?.getItem(position) as OptionStateBean?
        if (optionStateBean != null) {
            // The state is logged after the toggle, so it shows the new value.
            L.d("optionTag", "isChecked:" + optionStateBean.isChecked)
            // This sends setWheelEnable the negation of the state the item now has after toggling.
            if (pickerView != null) pickerView!!.setWheelEnable(!optionStateBean.isChecked)
        }
    }

    /**
     * Receives one string per confirm. It is either a checked option's text, the normalised date,
     * the raw input, or a current-time fallback.
     */
    interface TimeSelectListener {
        /**
         * The argument is nullable in the signature, although each callback path above sends a
         * value taken from a non-empty check or a fallback.
         */
        fun selectTime(date: String?)
    }

    //规范显示的日期格式
    fun normalizeDate(date: String?): String? {
        // The input is parsed with the pattern yyyy-MM-dd HH:mm:s. The reformatting below happens
        // only when TimeUtils.strToDate returns a Date for that pattern.
        val strToDate = TimeUtils.strToDate(date, "yyyy-MM-dd HH:mm:s")
        //如果是异常日期
        if (strToDate == null) return date
        // Only three types are reformatted. Every other type, including the year-only, year-month
        // and second-level ones, gets the original string back.
        return when (dateType) {
            // Both date-only pickers and this branch keep just the date part, so a parsed
            // date-time string loses its time of day.
            TYPE_YEAR_MONTH_DAY -> TimeUtils.dataToStr(strToDate, "yyyy-MM-dd")
            TYPE_HOUR_MINUTE -> TimeUtils.dataToStr(strToDate, "HH:mm")
            // The seconds are removed here, which matches the minute-level wheels of this type.
            TYPE_YEAR_MONTH_DAY_HOUR_MINUTE -> TimeUtils.dataToStr(strToDate, "yyyy-MM-dd HH:mm")
            else -> date
        }
    }

    /**
     * 年月日选择器
     */
    private fun showYearMonthDayPicker(canGreaterThanCurrDate: Boolean) {
        // The title lists the special labels. When config and unNormalValueInfo both exist, it
        // reads NA,ND,UK joined by commas. If either is null, the title stays empty.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // Calendar months start at zero, so this sets the earliest selectable day to 1 January
        // 1900, keeping the current time of day.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        // For example, if the current year is Y, the range ends on 31 December of Y+20, because
        // month index 11 is December.
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            // Without future dates the range ends on today's year, month and day, so the wheels
            // cannot scroll past today.
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // The option row is built only in bottom mode with at least one string. Otherwise
        // bottomView stays null and optionAdapter is left as it was.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            // The layout is inflated with a null root because the picker adds it itself. That is
            // why the class carries the InflateParams suppression.
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            // The !! throws if layout_time_other lacks a rec_other view, so the layout must keep
            // that id.
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            // The options are laid out side by side in one scrolling row under the wheels.
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            // Option taps go to this class's onItemClick, which keeps the wheel state in step with
            // the checks.
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            // Each string becomes one bean in the same order, and duplicates are kept. Every bean
            // starts in whatever check state OptionStateBean gives it by default.
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            // The adapter gets the whole list at once, and updateSelection later rewrites the
            // check flags on this same data.
            optionAdapter!!.setData(list)
        }
        // The ucStringList entries go either to setCustomOptions() or to the bottom row, never to both. When
        // isBottomNA is true but the list is empty, neither one shows options.
        pickerView = TimePickerBuilder(context) { time, v -> onYearMonthDayTimeSelected(this, time, v) }
            //单位 年月日
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startLocalDate, endLocalDate)
            //没传自定义 的
            .setCustomOptions(if (isBottomNA) null else ucStringList)
            //年是否显示UK
            .setYearShowCustom(yearIsShowUK)
            .setControlTail(isControlTail)
            //底部的不正常选项
            .setBottomView(bottomView)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // When getDialog() returns null, the bottom anchoring, animation and dim below are all skipped.
        val dialog = pickerView?.dialog
        // The layout params, gravity, slide animation and dim below are applied to this dialog
        // only.
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            // Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the container spans the full
            // width, wraps its height and sits at the bottom. The zero side margins keep it edge
            // to edge.
            params.leftMargin = 0
            params.rightMargin = 0
            // A val would do here, since parent is never reassigned.
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                // These params are applied only when getDialogContainerLayout() returns a view.
                parent.layoutParams = params
            }
            // The window can be null before the dialog is attached, and the window tweaks are then
            // skipped.
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                // A dim amount of 0.1 on a 0 to 1 scale darkens the screen behind the sheet only
                // slightly.
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 年月
     */
    private fun showYearMonthPicker(canGreaterThanCurrDate: Boolean) {
        // The same title rule as the year-month-day picker applies: the NA, ND and UK labels
        // joined by commas, or empty without config.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // As in the other ranged pickers, the range starts at 1 January 1900.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule: it is built only when isBottomNA is set and ucStringList is
        // non-empty.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // The setType array follows the library's order of year, month, day, hour, minute and
        // second, so only the year and month wheels show. Unlike the year-month-day picker, this
        // one does not call setYearShowCustom, and it passes true to setOptionFlag.
        pickerView = TimePickerBuilder(context) { time, v -> onYearMonthTimeSelected(this, time, v) }
            //单位 年月
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            .setControlTail(isControlTail)
            .setRangDate(startLocalDate, endLocalDate)
            //底部的不正常选项
            .setBottomView(bottomView)
            .setOptionFlag(true)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring as the year-month-day picker, applied only when the built view
        // exposes a dialog.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 时分
     */
    private fun showHourMinutePicker() {
        // Time-only picker. No start or end Calendar is built, so setRangDate is never called
        // here.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule, with the strings going into a fresh optionAdapter.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // The mask enables only the hour and minute wheels. No date range is passed, so the
        // library's own range applies.
        pickerView = TimePickerBuilder(context) { time, v -> onHourMinuteTimeSelected(this, time, v) }
            //单位 时分
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            //底部的不正常选项
            .setBottomView(bottomView)
            .setControlTail(isControlTail)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring, animation and dim as the other dialog-based pickers.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 年月日时分
     */
    private fun showYearMonthDayHourMinutePicker(canGreaterThanCurrDate: Boolean) {
        // Title built the same way as in the other pickers.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // The lower bound is 1 January 1900, the same as the date pickers above.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        // The upper bound uses the same rule: 31 December twenty years ahead, or today when future
        // dates are not allowed.
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row construction as the other pickers.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // All wheels except seconds are enabled. The confirmed value then goes through
        // normalizeDate, which trims it to minutes.
        pickerView = TimePickerBuilder(context) { time, v -> onYearMonthDayHourMinuteTimeSelected(this, time, v) }
            //单位 年月日时分
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setRangDate(startLocalDate, endLocalDate)
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            .setControlTail(isControlTail)
            //底部的不正常选项
            .setBottomView(bottomView)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring applied after build.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 时分秒
     */
    private fun showHourMinuteSecondPicker() {
        // Time-only picker with seconds. No date range is built.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule as the other pickers.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // The mask enables the hour, minute and second wheels, and no range is set, so the
        // library's defaults apply.
        pickerView = TimePickerBuilder(context) { time, v -> onHourMinuteSecondTimeSelected(this, time, v) }
            //单位 时分秒
            .setType(booleanArrayOf(false, false, false, true, true, true))
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            .setControlTail(isControlTail)
            //底部的不正常选项
            .setBottomView(bottomView)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring applied after build.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 年
     */
    private fun showYearPicker(canGreaterThanCurrDate: Boolean) {
        // Title built the same way as in the other pickers.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // The year wheel starts at 1900.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        // With future dates allowed, the last selectable year is the current year plus 20.
        // Otherwise it is the current year.
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule as the other pickers.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // Only the year wheel is enabled, and isCenterLabel is false here while every other picker
        // passes true. This method makes no dialog adjustments after build, so the library's
        // default placement and animation apply.
        pickerView = TimePickerBuilder(context) { time, v -> onYearTimeSelected(this, time, v) }
            //单位 年
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            .setControlTail(isControlTail)
            .setRangDate(startLocalDate, endLocalDate)
            //底部的不正常选项
            .setBottomView(bottomView)
            .setOptionFlag(true)
            .isCenterLabel(false)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
    }

    /**
     * 精确到秒
     */
    private fun showFullPicker(canGreaterThanCurrDate: Boolean) {
        // Second-level date-time picker, built the same way as the year-month-day one, with all
        // six wheels enabled.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // The lower bound is 1 January 1900.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        // The upper bound is 31 December of the year twenty years ahead, or today when future
        // dates are not allowed.
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule as the other pickers.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // The value passed to setOptionFlag() is always true here, because init calls this method only for
        // TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND.
        pickerView = TimePickerBuilder(context) { time, v -> onFullTimeSelected(this, time, v) }
            //单位 yyyy-MM-dd-HH-mm-ss
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setRangDate(startLocalDate, endLocalDate)
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            //底部的不正常选项
            .setBottomView(bottomView)
            .setControlTail(isControlTail)
            .setOptionFlag(dateType == TYPE_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring, animation and dim as the other pickers.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }

    /**
     * 分秒
     */
    private fun showMinuteSecondPicker(canGreaterThanCurrDate: Boolean) {
        // Title built the same way as in the other pickers.
        val title = StringBuilder()
        val config = Constants.Config.config
        if (config != null) {
            val unNormalValueInfo = config.unNormalValueInfo
            if (unNormalValueInfo != null) {
                title.append(unNormalValueInfo.NA).append(",").append(unNormalValueInfo.ND).append(",").append(unNormalValueInfo.UK)
            }
        }
        //起始日
        val startLocalDate = Calendar.getInstance()
        // A date range is built and passed even though only the minute and second wheels are
        // enabled.
        startLocalDate[1900, 0] = 1

        //系统当前日期
        val currectLocalDate = Calendar.getInstance()

        //截至日
        val endLocalDate = Calendar.getInstance()
        // The same end-date rule as the date pickers, either twenty years ahead or today.
        if (canGreaterThanCurrDate) {
            endLocalDate[currectLocalDate[Calendar.YEAR] + 20, 11] = 31
        } else {
            endLocalDate[currectLocalDate[Calendar.YEAR], currectLocalDate[Calendar.MONTH]] = currectLocalDate[Calendar.DAY_OF_MONTH]
        }
        //底部视图
        var bottomView: View? = null
        // Same bottom-row rule as the other pickers.
        if (isBottomNA && !ucStringList.isNullOrEmpty()) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.layout_time_other, null)
            val recyclerView = bottomView.findViewById<RecyclerView>(R.id.rec_other)!!
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = linearLayoutManager
            optionAdapter = CheckOptionAdapter()
            optionAdapter!!.setItemClickListenerNonNull(this)
            recyclerView.adapter = optionAdapter
            val list: MutableList<OptionStateBean> = ArrayList()
            ucStringList?.forEach { str ->
                //构建对象
                val optionStateBean = OptionStateBean(str)
                list.add(optionStateBean)
            }
            optionAdapter!!.setData(list)
        }
        // The mask enables only the minute and second wheels, and this picker passes true to
        // setOptionFlag.
        pickerView = TimePickerBuilder(context) { time, v -> onMinuteSecondTimeSelected(this, time, v) }
            //单位 分秒
            .setType(booleanArrayOf(false, false, false, false, true, true))
            .setCustomOptions(if (isBottomNA) null else ucStringList) //没传自定义 的
            .setControlTail(isControlTail)
            .setRangDate(startLocalDate, endLocalDate)
            //底部的不正常选项
            .setBottomView(bottomView)
            .setOptionFlag(true)
            .isCenterLabel(true)
            .setCancelColor(context.getColor(R.color.black_99))
            .setSubmitColor(context.getColor(com.bigkoo.pickerview.R.color.main_color))
            //标题 比如 NA,UK
            .setTitleText(title.toString())
            .build()
        // Same bottom anchoring applied after build, skipped when no dialog is exposed.
        val dialog = pickerView?.dialog
        if (dialog != null) {
            //显示到底部位置
            val params = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            var parent = pickerView?.dialogContainerLayout
            if (parent != null) {
                parent.layoutParams = params
            }
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                // The same light dim of 0.1 is used across all the pickers that adjust their
                // window.
                dialogWindow.setDimAmount(0.1f) //透明度
            }
        }
    }
}
