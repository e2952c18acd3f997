/*
 * Shows a form row whose value is one day or a span of days, picked from a calendar in a bottom
 * sheet and written back into the row as text. Tapping the row builds the sheet. Its tabs switch
 * the calendar between a single-day month view and a range month view. The calendar's select
 * callbacks fill selectedDate, or startDate and endDate, with zero-padded year-month-day strings.
 * Confirm copies the result that matches the current tab into tvRangeDate. setValue and getValue
 * move that text in and out of a ColumnValue, where the placeholder text stands for no value.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.callback2.ViewClickUtils
import com.haibin.calendarview.Calendar as CalendarDay
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.widget.calendar.CustomRangeMonthView
import com.lordator.red.trail.ui.widget.calendar.SimpleMonthView
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.L
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.CalendarView
import java.util.ArrayList

/**
 * The row's displayed text in tvRangeDate is its only stored value. The pick fields below feed
 * that text only when Confirm is pressed, and getValue reads the text back rather than the fields.
 */
class ChRangeDateView(context: Context) : BaseView(context) {
    private lateinit var tvRangeDate: TextView
    private lateinit var bottomDialog: BottomDialogView
    /**
     * Set by the first tap of a range pick and read by the second tap. It is lateinit, so it must
     * be assigned by an isEnd == false callback before any isEnd == true callback reads it.
     */
    private lateinit var firstCalendar: CalendarDay
    /**
     * Needed to show the bottom sheet. It is taken once from the hosting activity at construction.
     */
    private var fragmentManager: FragmentManager
    /**
     * 0 means single-day mode and 1 means range mode. Confirm checks for exactly 1, so any other
     * position is handled as single-day.
     */
    private var tabPosition = 0
    /**
     * startDate and endDate hold the ordered bounds of the last completed range pick, each as
     * yyyy-MM-dd.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * The last day picked in single-day mode, formatted as yyyy-MM-dd.
     */
    private var selectedDate = ""
    override fun initViews() {

    }

    init {
        // The context must be an AppCompatActivity. Any other context makes this cast throw a
        // ClassCastException when the view is constructed.
        fragmentManager = (context as AppCompatActivity).supportFragmentManager
    }

    override fun getLayoutId(): Int {
        return R.layout.range_date_layout
    }

    override fun bindViews(view: View) {
        // tvTitle is inherited from BaseView and is bound here alongside this row's own views.
        tvTitle = view.findViewById(R.id.tv_title)
        tvRangeDate = view.findViewById<TextView>(R.id.tv_range_date)!!
        val ctlItem = view.findViewById<View>(R.id.ctl_item)!!
        ctlItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                val lastClickTime: Long = ViewClickUtils.getLastClickTime(ctlItem)
                // Drops repeat taps that come within 300 ms. For example, with the last accepted
                // tap at 1000 ms, a tap at 1200 ms is ignored (a gap of 200) and a tap at 1301 ms
                // passes (a gap of 301). Only accepted taps update the stored time. A Checkable
                // view skips the check entirely.
                if ((currentClickTime - lastClickTime > 300L || ctlItem is Checkable)) {
                    ViewClickUtils.setLastClickTime(ctlItem, currentClickTime)
                    // The sheet opens only when BaseView reports the column as neither a special
                    // type nor unclickable; otherwise the tap does nothing.
                    if (!isSpecialColumnType() && !isUnClickable()){
                        // A new sheet is built on every opening. startDate, endDate and selectedDate
                        // are fields of this view, so they carry over from earlier openings, while
                        // tabPosition is reset to the single tab. Confirming without a new pick
                        // reuses them.
                        bottomDialog =
                            BottomDialogView(R.layout.calendar_dialog_layout, object : BottomDialogView.LayoutViewListener {
                                @SuppressLint("SetTextI18n")
                                override fun layoutView(v: View) {
                                    val calendarView = v.findViewById<CalendarView>(R.id.calendarView)!!
                                    val tabLayout = v.findViewById<TabLayout>(R.id.tabLayout)!!
                                    val data = v.findViewById<TextView>(R.id.tv_date)!!
                                    val preIcon = v.findViewById<ImageView>(R.id.iv_pre_month)!!
                                    val nextIcon = v.findViewById<ImageView>(R.id.iv_next_month)!!
                                    val preYearIcon = v.findViewById<ImageView>(R.id.iv_pre_year)!!
                                    val nextYearIcon = v.findViewById<ImageView>(R.id.iv_next_year)!!
                                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)!!
                                    val tvConfirm = v.findViewById<TextView>(R.id.tvConfirm)!!
                                    // These local copies track the month the calendar is showing.
                                    // The month-change listener updates them, and the year buttons
                                    // use them as the base for jumping.
                                    var curYear: Int = calendarView.curYear
                                    var curMonth: Int = calendarView.curMonth
                                    // Each new sheet starts in single-day mode, matching the tab
                                    // that the freshly built layout has selected.
                                    tabPosition = 0
                                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                        override fun onTabSelected(tab: TabLayout.Tab?) {
                                            // A null tab falls back to position 0. Changing the
                                            // month view class is what makes the calendar's taps
                                            // go to the single-select listener or the range-select
                                            // listener.
                                            tabPosition = tab?.position ?: 0
                                            if (tabPosition == 0) {
                                                calendarView.setMonthView(SimpleMonthView::class.java)
                                            } else {
                                                calendarView.setMonthView(CustomRangeMonthView::class.java)
                                            }
                                        }

                                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                                        }

                                        override fun onTabReselected(tab: TabLayout.Tab?) {
                                        }

                                    })
                                    calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
                                        override fun onMonthChange(year: Int, month: Int) {
                                            // Keeps the header in step with paging, swiping and
                                            // the year jumps. It joins the year and month numbers
                                            // with their suffix characters.
                                            data.text = StringBuilder().append(year).append("年")
                                                .append(month).append("月").toString()
                                            curMonth = month
                                            curYear = year
                                        }

                                    })

                                    // The header is filled once here, because the month-change
                                    // listener only fires on later moves.
                                    data.text = StringBuilder().append(calendarView.curYear).append("年")
                                        .append(calendarView.curMonth).append("月").toString()
                                    preIcon.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(preIcon)
                                            if ((currentClickTime - lastClickTime > 300L || preIcon is Checkable)) {
                                                ViewClickUtils.setLastClickTime(preIcon, currentClickTime)
                                                calendarView.scrollToPre()
                                            }
                                        }
                                    })
                                    nextIcon.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(nextIcon)
                                            if ((currentClickTime - lastClickTime > 300L || nextIcon is Checkable)) {
                                                ViewClickUtils.setLastClickTime(nextIcon, currentClickTime)
                                                calendarView.scrollToNext()
                                            }
                                        }
                                    })
                                    preYearIcon.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(preYearIcon)
                                            if ((currentClickTime - lastClickTime > 300L || preYearIcon is Checkable)) {
                                                ViewClickUtils.setLastClickTime(preYearIcon, currentClickTime)
                                                // Jumps to day 1 of the same month one year earlier.
                                                // For example, from month 3 of year Y it scrolls to
                                                // (Y-1, 3, 1). The later month-change callback then
                                                // refreshes curYear, curMonth and the header.
                                                curYear--
                                                calendarView.scrollToCalendar(curYear, curMonth, 1)
                                            }
                                        }
                                    })
                                    nextYearIcon.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(nextYearIcon)
                                            if ((currentClickTime - lastClickTime > 300L || nextYearIcon is Checkable)) {
                                                ViewClickUtils.setLastClickTime(nextYearIcon, currentClickTime)
                                                // Mirrors the previous-year button, scrolling to
                                                // (Y+1, curMonth, 1).
                                                curYear++
                                                calendarView.scrollToCalendar(curYear, curMonth, 1)
                                            }
                                        }
                                    })
                                    tvCancel.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(tvCancel)
                                            if ((currentClickTime - lastClickTime > 300L || tvCancel is Checkable)) {
                                                ViewClickUtils.setLastClickTime(tvCancel, currentClickTime)
                                                bottomDialog.dismiss()
                                            }
                                        }
                                    })
                                    tvConfirm.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            val currentClickTime = System.currentTimeMillis()
                                            val lastClickTime: Long = ViewClickUtils.getLastClickTime(tvConfirm)
                                            if ((currentClickTime - lastClickTime > 300L || tvConfirm is Checkable)) {
                                                ViewClickUtils.setLastClickTime(tvConfirm, currentClickTime)
                                                // The sheet is dismissed before the text is written.
                                                // The fields are still readable here because they
                                                // belong to this view, not to the sheet.
                                                bottomDialog.dismiss()
                                                // In range mode the row shows the two bounds joined
                                                // by a tilde. getValue later returns that whole
                                                // string as the key.
                                                if (tabPosition == 1) {
                                                    L.d("日期区段选择", "$startDate - $endDate")
                                                    tvRangeDate.text = "$startDate ~ $endDate"
                                                } else {
                                                    L.d("日期选择", selectedDate)
                                                    tvRangeDate.text = selectedDate
                                                }
                                            }
                                        }
                                    })
                                    calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                                        override fun onCalendarOutOfRange(calendar: CalendarDay?) {
                                        }

                                        override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
                                            // Zero-pads the month and the day to two digits. For
                                            // example, month 3 and day 7 become 03 and 07, while
                                            // month 11 stays 11. The year is written as it is, and
                                            // a null calendar throws here.
                                            selectedDate = StringBuilder().append(calendar!!.year).append("-")
                                                .append(if (calendar.month < 10) "0" + calendar.month else calendar.month.toString())
                                                .append("-")
                                                .append(if (calendar.day < 10) "0" + calendar.day else calendar.day.toString()).toString()
                                        }

                                    })

                                    calendarView.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
                                        override fun onCalendarRangeSelect(calendar: CalendarDay?, isEnd: Boolean) {
                                            // In range mode each pick arrives as two callbacks:
                                            // the first tap with isEnd false, then the second with
                                            // isEnd true.
                                            if (!isEnd) {
                                                firstCalendar = calendar!!
                                            } else {
                                                // The taps may come in either order, so the two days
                                                // are compared and stored with the earlier one as
                                                // startDate.
                                                val compareTo = calendar!!.compareTo(firstCalendar)
                                                // The second tap is earlier than the first, so it
                                                // becomes startDate and firstCalendar becomes
                                                // endDate.
                                                if (compareTo < 0) {
                                                    startDate = StringBuilder().append(calendar.year).append("-")
                                                        .append(if (calendar.month < 10) "0" + calendar.month else calendar.month.toString())
                                                        .append("-")
                                                        .append(if (calendar.day < 10) "0" + calendar.day else calendar.day.toString()).toString()
                                                    endDate = StringBuilder().append(firstCalendar.year).append("-")
                                                        .append(
                                                            if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month
                                                                .toString()
                                                        )
                                                        .append("-").append(
                                                            if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day
                                                                .toString()
                                                        ).toString()
                                                }
                                                // The second tap is later than the first, so
                                                // firstCalendar is the start. If both taps are the
                                                // same day, neither branch runs and startDate and
                                                // endDate keep their earlier values.
                                                if (compareTo > 0) {
                                                    startDate = StringBuilder().append(firstCalendar.year).append("-")
                                                        .append(
                                                            if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month
                                                                .toString()
                                                        )
                                                        .append("-")
                                                        .append(
                                                            if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day
                                                                .toString()
                                                        ).toString()
                                                    endDate = StringBuilder().append(calendar.year).append("-")
                                                        .append(if (calendar.month < 10) "0" + calendar.month else calendar.month.toString())
                                                        .append("-")
                                                        .append(
                                                            if (calendar.day < 10) "0" + calendar.day else calendar.day
                                                                .toString()
                                                        ).toString()
                                                }
                                            }
                                        }

                                        override fun onCalendarSelectOutOfRange(calendar: CalendarDay?) {
                                        }

                                        override fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean) {
                                        }

                                    })
                                }
                            },0.8f)
                        // The sheet is shown with an empty tag.
                        bottomDialog.show(fragmentManager, "")
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun setValue(columnValue: ColumnValue) {
        // The displayed text is chosen in this order: inputKey if it is non-empty, otherwise
        // inputValue if it is non-empty, otherwise the placeholder text. For example, a key of
        // null and a value of "x" shows "x".
        val tempKey = columnValue.inputKey
        val tempValue = columnValue.inputValue
        when {
            tempKey.isNullOrEmpty() -> {
                if (tempValue.isNullOrEmpty()) {
                    tvRangeDate.text = "请选择"
                } else {
                    tvRangeDate.text = tempValue
                }
            }
            else -> tvRangeDate.text = tempKey
        }
    }

    override fun getValue(): ColumnValue {
        // Reads the displayed text, so a pick counts only after Confirm has written it.
        val dateStr = tvRangeDate.text.toString()
        // Both an empty text and the placeholder map to an empty key. That keeps the placeholder
        // from being returned as if it were a chosen date.
        inputKeyStr = if (dateStr.isNullOrEmpty() || dateStr == "请选择") "" else dateStr
        // Copies the column's identifying fields from viewColumn, with nulls passed through.
        // isRequired and columnInputType default to 0. The date string goes into the key slot,
        // which setValue reads first, so a value returned here shows the same text when it is set
        // back.
        return ColumnValue(
            viewColumn?.id, viewColumn?.mapName, viewColumn?.enName,
            viewColumn?.columnName, viewColumn?.isRequired ?: 0, viewColumn?.columnInputType ?: 0,
            inputKeyStr ?: "", "", "", ArrayList()
        )
    }
}
