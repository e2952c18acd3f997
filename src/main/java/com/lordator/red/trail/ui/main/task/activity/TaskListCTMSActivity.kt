/*
 * Shows a list of center tasks fetched from the server, grouped by start time, with a bottom-sheet
 * calendar for picking a date range. init reads the filters from the intent, builds the dialog and
 * the adapter, then starts two requests: loadTaskList refills taskList and refreshes the nested
 * list, and loadTaskDates refills taskDateList and marks those days on the calendar once the
 * dialog has been laid out. Both requests read the same filter fields: the month-change listener
 * swaps the dates in for one call, and confirming a range replaces them and reloads the list.
 * Project rows keep their expanded or collapsed state in expandedStates across rebinds.
 * Pull-to-refresh and every onResume after the first reload the list without a loading dialog.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode as RequestManager
import com.haibin.calendarview.Calendar as CalendarDay
import app.callback2.TokenCallback
import app.callback2.singleClick
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSCalendarPointData
import com.lordator.red.trail.bean.CTMSCenter
import com.lordator.red.trail.bean.CTMSCenterTaskData
import com.lordator.red.trail.bean.CTMSCenterTaskListData
import com.lordator.red.trail.bean.CurrentTaskData
import com.lordator.red.trail.databinding.ActivityTaskListBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.haibin.calendarview.CalendarView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import io.reactivex.disposables.Disposable
import java.util.Calendar

@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class TaskListCTMSActivity : BaseActivity(), RefreshListener {

    /**
     * Bound in init to the first child of the activity's content frame; it is not inflated here.
     */
    private lateinit var binding: ActivityTaskListBinding
    private lateinit var bottomDialog: BottomDialogView
    /**
     * The first day tapped in the current range selection. It is set only on a non-end tap and
     * read when the second tap arrives.
     */
    private lateinit var firstCalendar: CalendarDay
    private lateinit var adapter: BaseRecyclerAdapter<CurrentTaskData>

    /**
     * Filters taken from the intent and sent with both requests. startDate and endDate are also
     * replaced by a confirmed calendar range.
     */
    private lateinit var hospitalIds: MutableList<String>
    private lateinit var startDate: String
    private lateinit var endDate: String
    /**
     * Falls back to 0 when the intent has no taskAddressType extra.
     */
    private var taskAddressType = 0
    private lateinit var taskAddress: String
    /**
     * 1 while the long-term checkbox is checked, else 0. It is sent as is in both request maps.
     */
    private var longTermTask = 0
    /**
     * Skips the reload in the first onResume, because init has already started loadTaskList.
     */
    private var firstLoad = true

    /**
     * This same list instance is handed to the outer adapter, so results are cleared and added in
     * place rather than assigned.
     */
    private val taskList: MutableList<CurrentTaskData> = mutableListOf()
    /**
     * Day strings from the server, parsed with the yyyy-MM-dd pattern when the calendar is marked.
     */
    private val taskDateList: MutableList<String> = mutableListOf()
    /**
     * Keyed by projectId concatenated with startTime. A missing key counts as collapsed.
     */
    private val expandedStates = mutableMapOf<String, Boolean>()
    /**
     * Stays null until the dialog's layoutView runs, and loadTaskDates only marks the calendar
     * when it is set.
     */
    private var schemeCalendarView: CalendarView? = null

    /**
     * 刷新时重新加载任务列表，不显示加载框
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadTaskList(showLoadingIndicator = false)
    }

    override fun init() {
        // 初始化ViewBinding
        binding = ActivityTaskListBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        // 初始化UI组件和事件监听
        binding.ivBack.singleClick(300L) { finish() }
        // bottomDialog is assigned later in init, but it is only read when the icon is clicked, so
        // the order is fine.
        binding.ivCalendar.singleClick(300L) { bottomDialog.show(supportFragmentManager, "") }

        // 获取传递的数据
        taskAddress = intent.getStringExtra("taskAddress") ?: ""
        binding.tvTitle.text = taskAddress
        // A missing extra gives an empty list, which is sent unchanged.
        hospitalIds = intent.getStringArrayListExtra("hospitalIds")?.toMutableList() ?: mutableListOf()
        taskAddressType = intent.getIntExtra("taskAddressType", 0)
        startDate = intent.getStringExtra("startDate") ?: ""
        endDate = intent.getStringExtra("endDate") ?: ""

        // 初始化日历和适配器
        initCalendarDialog()
        initAdapter()
        // initAdapter must run first; reading the lateinit adapter earlier would throw
        // UninitializedPropertyAccessException.
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(this)
        // Only pull-to-refresh is used. The whole list comes back in one response, so there is no
        // paging.
        binding.refreshLayout.setEnableLoadMore(false)

        // 加载任务列表和日期
        loadTaskList()
        // Both requests start without waiting for each other. Each success and fail callback calls
        // dismissDialogLoad, so the dialog shown by loadTaskList closes at the first response of
        // either request.
        loadTaskDates()

        // 设置长期任务复选框监听器
        binding.cbLongTerm.setOnCheckedChangeListener { _, isChecked ->
            longTermTask = if (isChecked) 1 else 0
            // Only the list reloads here. The calendar marks use the new longTermTask on the next
            // loadTaskDates call, such as a month change.
            loadTaskList()
        }
    }


    override fun onResume() {
        super.onResume()
        if (firstLoad) { // 首次加载，不需要刷新
            firstLoad = false
            return
        }
        // Runs when the user comes back from a detail screen, so changes made there show up
        // without a loading dialog.
        loadTaskList(showLoadingIndicator = false)
    }


    /**
     * Builds the request from the current filter fields each time, so a changed filter takes
     * effect on the next call.
     */
    private fun loadTaskList(showLoadingIndicator: Boolean = true) {
        if (showLoadingIndicator) showDialogLoad()

        // 构建请求参数
        val params = mutableMapOf(
            "taskAddressType" to taskAddressType,
            "taskAddress" to taskAddress,
            "HospitalIds" to hospitalIds,
            "StartDate" to startDate,
            "EndDate" to endDate,
            "longTermTask" to longTermTask
        )

        // The response is regrouped into taskList. The outer adapter is notified only if it is
        // already initialized.
        RequestManager.getInstance().request(ApiClientHolder.getApiService().getCenterTaskList(params), object : TokenCallback<CTMSCenter> {
            override fun onSuccessWithToken(
                data: CTMSCenter?,
                token: String?
            ) {
                // The refresh animation is stopped only on success. The fail branch only hides the
                // dialog and shows a toast.
                dismissDialogLoad()
                binding.refreshLayout.finishRefresh() // 结束刷新动画
                // 处理任务列表数据
                taskList.clear()
                // groupBy keeps the order in which each startTime first appears. For example,
                // items with start times A, B, A give two rows: A with the 1st and 3rd items, then
                // B with the 2nd. A null or empty list leaves taskList empty.
                data?.taskList?.let { newData ->
                    if (newData.isNotEmpty()) {
                        // 按开始时间分组
                        val groupedData = newData.groupBy { it.startTime }.mapValues { (_, v) ->
                            v.map {
                                // Each server item is copied field by field into the middle-level
                                // row type, keeping its inner task list.
                                CTMSCenterTaskListData(
                                    it.projectId,
                                    it.projectName,
                                    it.startTime,
                                    it.endTime,
                                    it.getCenterTaskListModel
                                )
                            }
                        }
                        // 填充任务列表
                        groupedData.forEach { (key, value) -> taskList.add(CurrentTaskData(key, value)) }
                    }
                }
                // 更新任务总数并刷新列表
                binding.tvProjectNumber.text = "任务(" + data?.taskNumber + ")"
                // 刷新列表
                if (this@TaskListCTMSActivity::adapter.isInitialized) adapter.notifyDataSetChanged()
                // 设置空布局
                MyViewUtils.setEmptyView(this@TaskListCTMSActivity, binding.recyclerView, "暂无数据")
            }

            // taskList keeps its previous contents, so the screen still shows the last successful
            // result.
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            // Hands each request's disposable to the base activity's addDisposables.
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }


    /**
     * Sends the same filters as loadTaskList, but startDate and endDate are first passed through
     * TimeUtils.getFirstDayByMonth and getLastDayByMonth with the yyyy-MM-dd pattern.
     */
    private fun loadTaskDates() {
        val params = mutableMapOf(
            "HospitalIds" to hospitalIds,
            "taskAddressType" to taskAddressType,
            "taskAddress" to taskAddress,
            "StartDate" to TimeUtils.getFirstDayByMonth(
                startDate,
                "yyyy-MM-dd"
            ),
            "EndDate" to TimeUtils.getLastDayByMonth(
                endDate,
                "yyyy-MM-dd"
            ),
            "longTermTask" to longTermTask
        )

        RequestManager.getInstance().request(ApiClientHolder.getApiService().getPointTimeCenterTasks(params), object : TokenCallback<CTMSCalendarPointData> {
            override fun onSuccessWithToken(
                data: CTMSCalendarPointData?,
                token: String?
            ) {
                // This method never shows the loading dialog itself. The call closes whatever
                // loadTaskList opened.
                dismissDialogLoad()
                // Cleared before refilling, so a null or empty response removes every mark on the
                // next markTaskDates.
                taskDateList.clear()
                data?.taskDateList?.let { dates ->
                    if (dates.isNotEmpty()) {
                        taskDateList.addAll(dates)
                    }
                }
                // If the dialog has never been opened, the marks are applied later, when
                // layoutView calls markTaskDates.
                schemeCalendarView?.let { markTaskDates(it) }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * month is 1-based here, which is why markTaskDates adds 1 to Calendar.MONTH.
     */
    private fun buildCalendarDay(year: Int, month: Int, day: Int, color: Int): CalendarDay =
        CalendarDay().also {
            it.year = year
            it.month = month
            it.day = day
            it.schemeColor = color
        }

    /**
     * Builds all marks into one map and hands it to setSchemeDate in a single call.
     */
    private fun markTaskDates(view: CalendarView) {
        // Keyed by the CalendarDay string, so duplicate day strings collapse into one entry.
        val marks = mutableMapOf<String, CalendarDay>()
        // One java.util.Calendar is reused for every entry, which is what lets an unparsed string
        // inherit the previous time.
        val cal = Calendar.getInstance()
        taskDateList.forEach { dateStr ->
            // If a date string does not parse, cal keeps its previous time. The mark then lands
            // on the prior day, or on today for the first entry.
            TimeUtils.getDate(dateStr, "yyyy-MM-dd")?.let { cal.setTime(it) }
            // Calendar.MONTH is 0-based, so +1 turns January from 0 into 1. Every mark gets the
            // same fixed scheme colour.
            val day = buildCalendarDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), -11611701)
            marks[day.toString()] = day
        }
        view.setSchemeDate(marks)
    }

    /**
     * Three nested levels: one outer row per start-time group, a middle row per project in that
     * group, and an inner row per task. Each level builds a fresh adapter for its child
     * RecyclerView on every bind.
     */
    private fun initAdapter() {

        adapter = object : BaseRecyclerAdapter<CurrentTaskData>(
            this,
            taskList,
            R.layout.task_first_item_layout
        ) {
            override fun onBind(
                holder: BaseRcvHolder,
                t: CurrentTaskData,
                position: Int
            ) {
                // Keeps the text before the first space. A value with no space is shown whole.
                holder.findView<TextView>(R.id.tv_time).text = t.date.split(" ")[0]
                holder.findView<RecyclerView>(R.id.myRecyclerView)
                    .apply {
                        // t.taskList!! throws if a group has a null list. Groups built in
                        // loadTaskList always carry the mapped list.
                        adapter = object : BaseRecyclerAdapter<CTMSCenterTaskListData>(
                            this@TaskListCTMSActivity,
                            t.taskList!!,
                            R.layout.task_list_item_layout
                        ) {
                            override fun onBind(
                                holder: BaseRcvHolder,
                                t: CTMSCenterTaskListData,
                                position: Int
                            ) {
                                // Read on every bind, so a row keeps its state after scrolling or
                                // after notifyDataSetChanged.
                                val isExpanded =
                                    expandedStates[t.projectId + t.startTime] ?: false
                                // Collapsed rows with 3 or more tasks show only the first 2. Rows
                                // with fewer than 3, or expanded rows, show all. For example, 5
                                // tasks collapsed shows 2 and expanded shows 5, while 2 tasks
                                // always shows 2.
                                val tasks = t.getCenterTaskListModel
                                // 未展开且超过两条时只显示前两条
                                val displayedTasks =
                                    if (isExpanded || (tasks?.size ?: 0) < 3) (tasks ?: mutableListOf()) else tasks?.take(
                                        2
                                    )?.toMutableList() ?: mutableListOf()

                                val moreImage =
                                    holder.findView<ImageView>(R.id.iv_more)
                                val recyclerView =
                                    holder.findView<RecyclerView>(R.id.childRecyclerView)
                                // Same first-space split as the outer date label.
                                holder.findView<TextView>(R.id.tv_date).text = t.startTime.split(" ")[0]
                                holder.findView<TextView>(R.id.tv_name).text = t.projectName

                                // 计算适配器对象
                                val childAdapter = object : BaseRecyclerAdapter<CTMSCenterTaskData>(
                                    this@TaskListCTMSActivity,
                                    displayedTasks!!,
                                    R.layout.task_item_layout
                                ) {
                                    // Binds one task row: its name, the long-term icon, and a
                                    // click that opens the detail screen matching its type.
                                    override fun onBind(
                                        holder: BaseRcvHolder,
                                        t: CTMSCenterTaskData,
                                        position: Int
                                    ) {
                                        holder.findView<TextView>(R.id.tv_task_name).text =
                                            t.taskName
                                        // Visible only when longTermTask is exactly 1.
                                        holder.findView<View>(R.id.iv_long_term).visibility =
                                            if (t.longTermTask == 1) View.VISIBLE else View.GONE

                                        holder.itemView.singleClick(300L) {
                                            // Six task types open TaskCTMSDetailActivity with both
                                            // taskId and taskType. The supervise and agreement
                                            // types open their own screens with taskId only. Any
                                            // other type does nothing on click.
                                            when (t.taskType) {
                                                "协助任务", "入组任务", "常规任务", "访视任务", "伦理任务", "文件任务" -> AnkoInternals.internalStartActivity(
                                                    this@TaskListCTMSActivity, TaskCTMSDetailActivity::class.java, arrayOf(
                                                        Pair("taskId", t.taskId),
                                                        Pair("taskType", t.taskType)
                                                    )
                                                )

                                                "监查任务" -> AnkoInternals.internalStartActivity(
                                                    this@TaskListCTMSActivity, TaskCTMSSuperviseDetailActivity::class.java, arrayOf(
                                                        Pair("taskId", t.taskId)
                                                    )
                                                )

                                                "协议任务" -> AnkoInternals.internalStartActivity(
                                                    this@TaskListCTMSActivity, TaskCTMSAgreementDetailActivity::class.java, arrayOf(
                                                        Pair("taskId", t.taskId)
                                                    )
                                                )

                                            }
                                        }
                                    }
                                }
                                // A new child adapter is attached on every middle-row bind, so its
                                // list always matches the current expanded state.
                                recyclerView.adapter = childAdapter

                                // Shown only when there are more than 2 tasks. This is the same
                                // threshold at which the list is cut to 2.
                                moreImage.visibility =
                                    if ((t.getCenterTaskListModel?.size ?: 0) > 2) View.VISIBLE else View.GONE
                                // Toggles the stored state and swaps the child data in place
                                // without rebinding the middle row.
                                moreImage.singleClick(300L) {
                                    // Holds the state before the toggle. false means the row was
                                    // collapsed and is now expanding.
                                    val newExpandedStated = expandedStates[t.projectId + t.startTime] ?: false
                                    expandedStates[t.projectId + t.startTime] = !newExpandedStated
                                    // Expanding (old state false) shows the up arrow, and
                                    // collapsing shows the down arrow.
                                    moreImage.setImageResource(if (newExpandedStated) R.mipmap.arrow_task_down else R.mipmap.arrow_task_up)
                                    if (!newExpandedStated) {
                                        // Expanding shows the full list. For example, 5 tasks go
                                        // from 2 shown to 5.
                                        childAdapter.setDatas(t.getCenterTaskListModel ?: mutableListOf())
                                    } else {
                                        // Collapsing goes back to the first 2.
                                        childAdapter.setDatas(t.getCenterTaskListModel?.take(2)?.toMutableList() ?: mutableListOf())
                                    }
                                    childAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * start and end are locals captured by the dialog's listeners. They hold the pending selection
     * until Confirm copies them into startDate and endDate.
     */
    private fun initCalendarDialog() {
        var start = ""
        var end = ""
        // Builds the dialog only once. Later calls only reset cancelable.
        if (!this::bottomDialog.isInitialized) {
            // The listener's layoutView wires up the calendar's controls when the dialog's view is
            // laid out.
            bottomDialog = BottomDialogView(
                R.layout.calendar_range_dialog_layout,
                object : BottomDialogView.LayoutViewListener {
                    @SuppressLint("SetTextI18n")
                    override fun layoutView(view: View) {
                        //初始化控件
                        val calendarView = view.findViewById<CalendarView>(R.id.calendarView)!!
                        val tvDate = view.findViewById<TextView>(R.id.tv_date)!!
                        val ivPreMonth = view.findViewById<ImageView>(R.id.iv_pre_month)!!
                        val ivNextMonth = view.findViewById<ImageView>(R.id.iv_next_month)!!
                        val ivPreYear = view.findViewById<ImageView>(R.id.iv_pre_year)!!
                        val ivNextYear = view.findViewById<ImageView>(R.id.iv_next_year)!!
                        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
                        val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)!!
                        // Track the displayed year and month so the year arrows keep the current
                        // month.
                        var curYear = calendarView.curYear
                        var curMonth = calendarView.curMonth

                        // 初始化当前年月
                        calendarView.setOnMonthChangeListener { year, month ->
                            tvDate.text = "${year}年${month}月"
                            curMonth = month
                            curYear = year
                            // Swaps in the displayed month's range only for the loadTaskDates
                            // call, then puts the filter back. This works because loadTaskDates
                            // builds its params map before it returns.
                            val savedStartDate = startDate
                            val savedEndDate = endDate
                            startDate =
                                TimeUtils.getFirstDayByMonth(tvDate.text.toString())
                            endDate =
                                TimeUtils.getLastDayByMonth(tvDate.text.toString())
                            loadTaskDates()
                            startDate = savedStartDate
                            endDate = savedEndDate
                        }
                        // Sets the title for the starting month, before any month change has
                        // fired.
                        tvDate.text = calendarView.curYear.toString() + "年" + calendarView.curMonth + "月"
                        ivPreMonth.singleClick(300L) {
                            calendarView.scrollToPre()
                        }

                        ivNextMonth.singleClick(300L) { calendarView.scrollToNext() }
                        ivPreYear.singleClick(300L) {
                            // Moves one year back to day 1 of the same month.
                            curYear--
                            calendarView.scrollToCalendar(curYear, curMonth, 1)
                        }
                        ivNextYear.singleClick(300L) {
                            // Moves one year forward to day 1 of the same month.
                            curYear++
                            calendarView.scrollToCalendar(curYear, curMonth, 1)
                        }
                        // Closes without touching the filters, so a pending selection is not
                        // applied.
                        tvCancel.singleClick(300L) {
                            bottomDialog.dismiss()
                        }
                        // If only one day was tapped, end is empty and becomes start, so the range
                        // is that single day.
                        tvConfirm.singleClick(300L) {
                            if (end.isEmpty()) {
                                end = start
                            }
                            // Replaces the list filter. Only the list reloads on confirm.
                            startDate = start
                            endDate = end
                            loadTaskList()
                            bottomDialog.dismiss()
                        }


                        // The marks come from taskDateList as it stands when layoutView runs;
                        // loadTaskDates marks this calendar again when later results arrive.
                        markTaskDates(calendarView)
                        // Lets later loadTaskDates results re-mark this calendar.
                        schemeCalendarView = calendarView
                        // Turns the first and second taps into start and end strings, in date
                        // order whatever order they were tapped in.
                        calendarView.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
                            // 选中日期格式化为 yyyy-MM-dd，按先后顺序记为开始和结束
                            override fun onCalendarRangeSelect(calendar: CalendarDay?, isEnd: Boolean) {
                                // A first tap clears any previous end and formats the day
                                // zero-padded. For example, month 3 day 7 gives the 03-07 part.
                                if (!isEnd) {
                                    end = ""
                                    firstCalendar = calendar!!
                                    start = calendar.year.toString() + "-" +
                                            (if (calendar.month < 10) "0" + calendar.month else calendar.month.toString()) + "-" +
                                            (if (calendar.day < 10) "0" + calendar.day else calendar.day.toString())
                                    return
                                }
                                // The sign of compareTo decides the order. 0, the same day twice,
                                // leaves start as the first tap and end empty.
                                val comparePresent = calendar!!.compareTo(firstCalendar)
                                // The second tap is earlier, so it becomes start and the first tap
                                // becomes end.
                                if (comparePresent < 0) {
                                    start = calendar.year.toString() + "-" +
                                            (if (calendar.month < 10) "0" + calendar.month else calendar.month.toString()) + "-" +
                                            (if (calendar.day < 10) "0" + calendar.day else calendar.day.toString())
                                    end = firstCalendar.year.toString() + "-" +
                                            (if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month.toString()) + "-" +
                                            (if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day.toString())
                                }
                                // The second tap is later, so the first tap stays start.
                                if (comparePresent > 0) {
                                    start = firstCalendar.year.toString() + "-" +
                                            (if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month.toString()) + "-" +
                                            (if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day.toString())
                                    end = calendar.year.toString() + "-" +
                                            (if (calendar.month < 10) "0" + calendar.month else calendar.month.toString()) + "-" +
                                            (if (calendar.day < 10) "0" + calendar.day else calendar.day.toString())
                                }
                            }

                            // Out-of-range taps are ignored and leave the selection as it was.
                            override fun onCalendarSelectOutOfRange(calendar: CalendarDay?) {}
                            override fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean) {}
                        })
                    }
                }, 0.75f
            )
        }
        // Runs on every call, even when the dialog already exists.
        bottomDialog.setCancelable(true)
    }

    /**
     * The layout resource that BaseActivity uses for this screen.
     */
    override fun getLayoutId(): Int = R.layout.activity_task_list
}
