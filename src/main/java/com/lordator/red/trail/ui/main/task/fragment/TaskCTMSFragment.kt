package com.lordator.red.trail.ui.main.task.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.TokenCallback
import app.callback2.singleClick
import com.haibin.calendarview.Calendar as CalendarDay
import com.haibin.calendarview.CalendarView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSCalendarPointData
import com.lordator.red.trail.bean.CTMSHospitalProjectListData
import com.lordator.red.trail.bean.CTMSTaskWorkListData
import com.lordator.red.trail.databinding.CtmsItemLayoutBinding
import com.lordator.red.trail.databinding.CtmsTaskFragmentBinding
import com.lordator.red.trail.databinding.TaskChildItemBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.task.activity.CalendarNextMonthListener
import com.lordator.red.trail.ui.main.task.activity.CalendarScrollToCurrentListener
import com.lordator.red.trail.ui.main.task.activity.TaskListCTMSActivity
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * CTMS page of the task tab: a month calendar marking the days with centre tasks, and the task
 * workbench (centres, their projects and task counts) of one day or of a date range. A project
 * opens its centre task list (TaskListCTMSActivity) for the same dates.
 */
class TaskCTMSFragment : BaseFragment() {

    private var binding: CtmsTaskFragmentBinding? = null
    private val dayList = mutableListOf<CTMSTaskWorkListData>()
    private val rangeList = mutableListOf<CTMSTaskWorkListData>()
    private var isRangeMode = false
    private var startDate = ""
    private var endDate = ""
    private var rangeStart: CalendarDay? = null

    override fun getLayoutId(): Int = R.layout.ctms_task_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = CtmsTaskFragmentBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        val b = binding ?: return
        b.recyclerView.layoutManager = LinearLayoutManager(context)
        b.recyclerView.adapter = WorkbenchAdapter(dayList)
        b.recyclerView2.layoutManager = LinearLayoutManager(context)
        b.recyclerView2.adapter = WorkbenchAdapter(rangeList)
        b.refreshLayout.setEnableLoadMore(false)
        b.refreshLayout2.setEnableLoadMore(false)
        showYearMonth(b.calendarView.curYear, b.calendarView.curMonth)
        if (!isRangeMode) {
            val today = formatDay(b.calendarView.curYear, b.calendarView.curMonth, b.calendarView.curDay)
            startDate = today
            endDate = today
        }
        setRangeMode(isRangeMode)
        loadTaskDates(b.calendarView.curYear, b.calendarView.curMonth)
        loadWorkbench()
    }

    override fun initListener() {
        val b = binding ?: return
        b.ivPrevious.setOnClickListener(CalendarScrollToCurrentListener(b.ivPrevious, 300L, b.calendarView))
        b.ivNextMonth.setOnClickListener(CalendarNextMonthListener(b.ivNextMonth, 300L, b.calendarView))
        b.calendarView.setOnMonthChangeListener { year, month ->
            showYearMonth(year, month)
            loadTaskDates(year, month)
        }
        b.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarDay?) {}

            override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
                if (calendar == null || !isClick) return
                startDate = formatDay(calendar.year, calendar.month, calendar.day)
                endDate = startDate
                loadWorkbench()
            }
        })
        b.calendarView.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarSelectOutOfRange(calendar: CalendarDay?) {}
            override fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean) {}

            override fun onCalendarRangeSelect(calendar: CalendarDay?, isEnd: Boolean) {
                if (calendar == null) return
                val first = rangeStart
                if (!isEnd || first == null) {
                    rangeStart = calendar
                    startDate = formatDay(calendar.year, calendar.month, calendar.day)
                    endDate = startDate
                } else {
                    // The earlier of the two picked days starts the range.
                    val (from, to) = if (calendar < first) calendar to first else first to calendar
                    startDate = formatDay(from.year, from.month, from.day)
                    endDate = formatDay(to.year, to.month, to.day)
                    rangeStart = null
                }
                showRangeDates()
                if (isEnd) loadWorkbench()
            }
        })
        b.cbDay.setOnClickListener { endDate = startDate; rangeStart = null; setRangeMode(false); loadWorkbench() }
        b.cbRange.setOnClickListener { setRangeMode(true); loadWorkbench() }
        b.rlArrow.singleClick(300L) {
            val show = b.llCalendar.visibility != View.VISIBLE
            b.llCalendar.visibility = if (show) View.VISIBLE else View.GONE
            b.ivExpand.rotation = if (show) 0f else 180f
        }
        b.refreshLayout.setOnRefreshListener { loadWorkbench(false) }
        b.refreshLayout2.setOnRefreshListener { loadWorkbench(false) }
    }

    /**
     * Shows the tasks between [startDate] and [endDate] (yyyy-MM-dd) in the range list; infoType 10
     * is the home page's "tasks of the period" entry.
     */
    fun applyDateSelection(startDate: String, endDate: String, infoType: Int) {
        this.startDate = startDate
        this.endDate = endDate
        if (binding == null) {
            isRangeMode = true
            return
        }
        setRangeMode(true)
        loadWorkbench()
    }

    private fun setRangeMode(range: Boolean) {
        val b = binding ?: return
        isRangeMode = range
        b.cbDay.isChecked = !range
        b.cbRange.isChecked = range
        b.llRangeContainer.visibility = if (range) View.VISIBLE else View.GONE
        b.rlRangeDate.visibility = if (range) View.VISIBLE else View.GONE
        b.refreshLayout.visibility = if (range) View.GONE else View.VISIBLE
        b.refreshLayout2.visibility = if (range) View.VISIBLE else View.GONE
        if (range) b.calendarView.setSelectRangeMode() else b.calendarView.setSelectSingleMode()
        showRangeDates()
    }

    private fun showRangeDates() {
        val b = binding ?: return
        b.tvStartDate.text = startDate
        b.tvEndDate.text = endDate
    }

    @SuppressLint("SetTextI18n")
    private fun showYearMonth(year: Int, month: Int) {
        binding?.tvYearMonth?.text = "${year}年${month}月"
    }

    private fun formatDay(year: Int, month: Int, day: Int): String =
        String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)

    /** Marks the days of the shown month that have tasks. */
    private fun loadTaskDates(year: Int, month: Int) {
        val lastDay = java.util.Calendar.getInstance().apply { set(year, month - 1, 1) }
            .getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
        val params = mutableMapOf<String, Any?>(
            "StartDate" to formatDay(year, month, 1),
            "EndDate" to formatDay(year, month, lastDay)
        )
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().getPointTimeWorkbenchByDate(params),
            object : TokenCallback<CTMSCalendarPointData> {
                override fun onSuccessWithToken(data: CTMSCalendarPointData?, token: String?) {
                    val calendarView = binding?.calendarView ?: return
                    val marks = mutableMapOf<String, CalendarDay>()
                    data?.taskDateList?.forEach { dateStr ->
                        val parts = dateStr.take(10).split("-")
                        if (parts.size == 3) {
                            val day = CalendarDay().also {
                                it.year = parts[0].toIntOrNull() ?: return@forEach
                                it.month = parts[1].toIntOrNull() ?: return@forEach
                                it.day = parts[2].toIntOrNull() ?: return@forEach
                                it.schemeColor = -11611701
                            }
                            marks[day.toString()] = day
                        }
                    }
                    calendarView.setSchemeDate(marks)
                }

                override fun fail(message: String?) {}

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    private fun loadWorkbench(showLoading: Boolean = true) {
        if (showLoading) showLoadingPopup()
        val range = isRangeMode
        val params = mutableMapOf<String, Any?>(
            "StartDate" to startDate,
            "EndDate" to endDate
        )
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().getCtmsWorkbenchTasks(params),
            object : TokenCallback<MutableList<CTMSTaskWorkListData>> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccessWithToken(data: MutableList<CTMSTaskWorkListData>?, token: String?) {
                    dismissDialogs()
                    val b = binding ?: return
                    val target = if (range) rangeList else dayList
                    target.clear()
                    data?.let { target.addAll(it) }
                    b.refreshLayout.finishRefresh()
                    b.refreshLayout2.finishRefresh()
                    (if (range) b.recyclerView2 else b.recyclerView).adapter?.notifyDataSetChanged()
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    binding?.refreshLayout?.finishRefresh()
                    binding?.refreshLayout2?.finishRefresh()
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            })
    }

    private fun openTaskList(work: CTMSTaskWorkListData, project: CTMSHospitalProjectListData) {
        val ctx = context ?: return
        ctx.startActivity(Intent(ctx, TaskListCTMSActivity::class.java).apply {
            putExtra("taskAddress", project.taskAddress ?: "")
            putStringArrayListExtra("hospitalIds", ArrayList(work.hospitalIds))
            putExtra("taskAddressType", project.taskAddressType)
            putExtra("startDate", startDate)
            putExtra("endDate", endDate)
        })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Centres, each with its projects and their task counts. */
    private inner class WorkbenchAdapter(
        private val items: List<CTMSTaskWorkListData>
    ) : RecyclerView.Adapter<WorkbenchAdapter.Holder>() {

        inner class Holder(val itemBinding: CtmsItemLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): Holder =
            Holder(CtmsItemLayoutBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val work = items[position]
            holder.itemBinding.tvHospitalName.text = work.hospitalName
            holder.itemBinding.childRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.itemBinding.childRecyclerView.adapter = ProjectAdapter(work)
        }
    }

    private inner class ProjectAdapter(
        private val work: CTMSTaskWorkListData
    ) : RecyclerView.Adapter<ProjectAdapter.Holder>() {

        inner class Holder(val itemBinding: TaskChildItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): Holder =
            Holder(TaskChildItemBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount(): Int = work.hospitalProjectListModel.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val project = work.hospitalProjectListModel[position]
            holder.itemBinding.tvTaskName.text = project.projectName
            holder.itemBinding.tvNumber.text = project.taskNumber.toString()
            holder.itemView.singleClick(300L) { openTaskList(work, project) }
        }
    }
}
