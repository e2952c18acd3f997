/*
 * Shows the quick-entry process screen for one patient, with a tab for each visit and a list of
 * process modules for the selected visit, both filled from a single server call in
 * loadProcessList. The patient, visit and data ids live in the shared prescreen data
 * (getPrescreenData and PrescreenRepository). Tab switches, added visits and server responses
 * rewrite those ids before the list is reloaded. EventBus refresh events from other screens choose
 * whether to reload, delete a visit, save visit data or open the add-patient screen. While any
 * module reports a nonzero analyticalCount, a 10-second timer reloads the list in place and
 * rechecks whether the patient's name must be confirmed. The EventBus registration made in init is
 * undone, and the timer cancelled, in onDestroy.
 */
package com.lordator.red.trail.ui.main.quickentry.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.QuickEntryVisit
import com.lordator.red.trail.bean.QuickEntryVisitModel
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ScreeningProcess
import com.lordator.red.trail.bean.VisitList
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.visit.FollowMenuAndDataXc
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityCustomVisitLabelProcessBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.quickentry.adapter.QuickEntryProcessAdapter
import com.lordator.red.trail.ui.patient.adapter.FollowUpTypeAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.google.android.material.tabs.TabLayout

import app.callback2.CodedResultCallback
import app.callback2.ResponseCallback

import app.addpatient.AddPatientNavigator
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import app.prescreen.setPrescreenData

import apiclient.ApiClientHolder
import apiclient.PatientMode

import io.reactivex.disposables.Disposable

import com.flyco.dialog.widget.ActionSheetDialog

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.Timer
import java.util.TimerTask

/**
 * The lint checks for concatenated text in setText and for notifyDataSetChanged are suppressed for
 * the whole class, because the title, the status badge and the list refreshes all use them.
 */
@SuppressLint("SetTextI18n,NotifyDataSetChanged")
class QuickEntryProcessActivity : BaseActivity() {

    // ViewBinding
    private lateinit var binding: ActivityCustomVisitLabelProcessBinding
    /**
     * Wraps the parent of the toolbar view, so the title TextView next to the toolbar can be
     * reached as well.
     */
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Empty-state view, shown after a load only when dataList ends up with no items.
     */
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    // 适配器
    private var adapter: QuickEntryProcessAdapter? = null

    // 数据列表
    private val dataList: MutableList<ProcessList> = ArrayList()
    /**
     * Taken from the "hosId" extra when it is non-empty, otherwise from preferences, otherwise "".
     * It is sent with every process request and stamped onto each list item as hosId.
     */
    private var hospitalId: String = ""
    private var projectId: String = ""

    /**
     * Sent as "moduleId" with each process request. A tab switch, a failed delete and event 6 with
     * needClearModuleId clear it, and event 3 sets it from the prescreen data.
     */
    private var moduleId = ""
    /**
     * Sent as "currentModuleId". It is cleared in the same places as moduleId, except that a
     * refresh event with needClearModuleId and no special module sets it to the prescreen
     * moduleId.
     */
    private var currentModuleId = ""
    /**
     * Last visit list from the server. Its indexes match the tab positions because setVisitTabs
     * adds one tab per entry, in order.
     */
    private var visitList: List<VisitList>? = null

    // 状态标志
    private var nameNeedConfirm = false
    /**
     * Badge state from the last response: 2 shows the yellow in-progress badge, 7 the green
     * completed one, and any other value hides the badge.
     */
    private var preScreenStatus: Int? = 0

    // 定时器
    private var refreshTimer: Timer? = null

    // Dialog
    private var visitTypeDialog: ActionSheetDialog? = null
    /**
     * Created once and reused. Each showPatientConfirmDialog call gives it a freshly inflated
     * content view.
     */
    private var patientConfirmDialog: Dialog? = null

    /**
     * The layout that bindView later wraps with ActivityCustomVisitLabelProcessBinding.
     */
    override fun getLayoutId(): Int = R.layout.activity_custom_visit_label_process

    /**
     * The bindings must exist before anything touches emptyBinding, the toolbar or the
     * RecyclerView, so bindView runs first.
     */
    override fun init() {
        // Hides the empty view up front, so it does not flash before the first response decides
        // whether the list is empty.
        bindView()
        emptyBinding.rlEmpty.visibility = View.GONE

        // 注册EventBus
        EventBus.getDefault().register(this)

        // 初始化基础数据
        hospitalId = intent.getStringExtra("hosId").takeIf { !it.isNullOrEmpty() }
            ?: AppPreferences.getHospitalId() ?: ""
        // Empty when no project is selected. The id is still sent to the server as "".
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        // An optional starting module from the caller. It goes out with the first request and is
        // cleared by the first tab switch.
        moduleId = intent.getStringExtra("moduleId") ?: ""
        // 初始化UI
        initToolbar()
        // The adapter is created before the first load so that loadProcessList's notify calls have
        // something to update.
        initAdapter()
        // Uses the defaults: a loading dialog is shown and the list is fully replaced.
        loadProcessList()
    }

    /**
     * Wires the add-visit button and the visit tab listener. Both read the shared prescreen data
     * at the moment they run.
     */
    override fun initEvent() {
        // 新增访视按钮点击事件
        binding.cdAddVisit.setOnClickListener {
            // A new visit can only be added once the first visit has produced a patient. Until
            // then the toast names that first visit from visitList.
            if (getPrescreenData().patientId.isEmpty()) {
                ToastUtils.showToast("请先操作${visitList?.get(0)?.visitName}")
                return@setOnClickListener
            }
            loadVisitTypes()
        }

        // Tab切换监听
        binding.visitTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tab is recoloured before anything else, so the highlight follows the selection
            // even when one of the guards below returns early.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { setTabSelected(it, true) }

                // When no visits are loaded there is nothing to switch to, so only the colour
                // changes.
                if (visitList.isNullOrEmpty()) return

                // Clearing both ids keeps the reload from being pinned to a module of the previous
                // visit.
                moduleId = ""
                currentModuleId = ""

                // 检查是否需要先操作筛选期访视
                if (getPrescreenData().patientId.isEmpty() && tab?.position != 0) {
                    // Only the first tab is open while there is no patient id yet. Tab 0 is
                    // selected again through post, so the change happens after the current
                    // selection callback has finished.
                    ToastUtils.showToast("请先操作${visitList?.get(0)?.visitName}")
                    binding.visitTabLayout.post {
                        binding.visitTabLayout.getTabAt(0)?.select()
                    }
                    return
                }

                // 切换访视
                val position = tab?.position ?: 0
                // A position with no matching visit entry stops here, leaving the list unchanged.
                val selectedVisit = visitList?.getOrNull(position) ?: return

                // 检查是否真的切换了
                if (PrescreenRepository.getInstance().getDataCopy().let {
                        // Compares by dataId when the prescreen data already has one, and by
                        // visitId otherwise. loadProcessList stores the ids before it posts its
                        // own tab selection, so that selection matches here and does not start a
                        // second load.
                        if (getPrescreenData().dataId.isNotEmpty()) {
                            it.dataId == (selectedVisit.dataId ?: "")
                        } else {
                            it.visitId == (selectedVisit.visitId ?: "")
                        }
                    }) return

                // 清空列表并重新加载
                dataList.clear()
                L.d("QuickEntry", "切换前visitId: ${getPrescreenData().visitId}")
                L.d("QuickEntry", "切换前dataId: ${getPrescreenData().dataId}")

                // The chosen visit's ids are stored before the reload so that the request built in
                // loadProcessList carries them.
                PrescreenRepository.getInstance().setVisitId(visitList?.get(position)?.visitId ?: "")
                PrescreenRepository.getInstance().setDataId(visitList?.get(position)?.dataId ?: "")

                L.d("QuickEntry", "切换后visitId: ${getPrescreenData().visitId}")
                L.d("QuickEntry", "切换后dataId: ${getPrescreenData().dataId}")

                // The list was cleared above, so the full path runs with the loading dialog.
                loadProcessList(true)
            }

            // Returns the label of the tab being left to the normal text colour.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { setTabSelected(it, false) }
            }

            // Reselecting keeps the highlight but starts no reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { setTabSelected(it, true) }
            }
        })
    }

    /**
     * Runs on the main thread because each branch touches views or shows dialogs. The operation
     * code chooses the action, and the params map is passed through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: RefreshPreScreenProcessListEvent) {
        // For example, an event with needClearModuleId and isSpecialModule false leaves moduleId
        // "" and sets currentModuleId to the prescreen moduleId before the branch below runs.
        if (refreshEvent.needClearModuleId) {
            moduleId = ""
            // A special module clears both ids instead of keeping the current one.
            currentModuleId = if (refreshEvent.isSpecialModule) "" else getPrescreenData().moduleId
        }

        when (refreshEvent.operation) {
            // Operation 2 asks the server to delete, or report as not uploadable, and reloads on
            // success.
            2 -> deleteVisit(refreshEvent.params)
            3 -> {
                // Operation 3 overrides the ids set above: moduleId comes from the prescreen data
                // and currentModuleId is cleared, so the reload after the save focuses that
                // module.
                moduleId = getPrescreenData().moduleId
                currentModuleId = ""
                updateVisitData(refreshEvent.params)
            }
            // Operations 4 and 5 open the add-patient screen with no field collection, skipping
            // loadVisitMenu.
            4, 5 -> startVisitActivity(refreshEvent.params)
            // Operation 6 reloads without the loading dialog. Any other code does a normal reload.
            6 -> loadProcessList(false)
            else -> loadProcessList()
        }
    }

    /**
     * The title is refreshed on every return, because another screen may have changed the
     * prescreen name or number.
     */
    override fun onResume() {
        super.onResume()
        updateTitle()
        // Once a confirmation is pending, nameNeedConfirm stays true until a check fails, so no
        // repeat check is made here.
        if (!nameNeedConfirm) {
            checkPatientName()
        }
    }

    /**
     * Cancelling the timer stops further background reloads from calling back into this activity
     * after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        EventBus.getDefault().unregister(this)
    }

    // ==================== 私有方法 ====================

    private fun bindView() {
        // The first child of the content frame is the inflated root of getLayoutId, so the binding
        // attaches to views that already exist instead of inflating new ones.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityCustomVisitLabelProcessBinding.bind(contentView)

        // 绑定Toolbar相关View
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<View>(R.id.toolbar)!!.parent as View)

        // 绑定空视图
        emptyBinding = LayoutEmptyViewBinding.bind(contentView.findViewById<View>(R.id.rl_empty)!!)
    }

    /**
     * The toolbar title is blanked so that only tvTitle shows the patient text that updateTitle
     * sets.
     */
    private fun initToolbar() {
        headBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
        }
        updateTitle()
        // Registers the toolbar as the action bar after its icon and title are set.
        setSupportActionBar(headBinding.toolbar)

        // 返回按钮点击事件
        headBinding.toolbar.setNavigationOnClickListener {
            // Back navigation simply finishes the activity. Any running timer is cancelled in
            // onDestroy.
            finish()
        }

        // 下拉刷新
        binding.smartRefresh.apply {
            // Only pull-to-refresh is used. The list comes back whole from the server, so there is
            // no paging.
            setEnableLoadMore(false)
            // Pull-to-refresh clears the list, then reloads it in full with the loading dialog.
            setOnRefreshListener {
                dataList.clear()
                loadProcessList(true)
            }
        }
    }

    private fun initAdapter() {
        // The adapter keeps the same dataList instance, so every clear, add or replace below must
        // be followed by a notify call for the rows to change.
        adapter = QuickEntryProcessAdapter(dataList)
        binding.recyclerView.adapter = adapter
    }

    /**
     * needRefreshPage controls only the loading dialog. isTimerRefresh selects the merge path,
     * which updates rows in place and keeps what the user has expanded.
     */
    private fun loadProcessList(needRefreshPage: Boolean = true, isTimerRefresh: Boolean = false) {
        // 先更新adapter显示状态
        runOnUiThread {
            // Callers often clear dataList just before this call, so the adapter is told right
            // away, before the response arrives.
            adapter?.notifyDataSetChanged()
        }

        if (needRefreshPage) {
            showDialogLoad()
        }

        // The ids are read from the prescreen data at call time, so any setVisitId or setDataId
        // made just before this call is included.
        val params = mutableMapOf<String, Any>(
            "DataId" to getPrescreenData().dataId,
            "VisitId" to getPrescreenData().visitId,
            "PatientId" to getPrescreenData().patientId,
            "HospitalId" to hospitalId,
            "ProjectId" to projectId,
            "moduleId" to moduleId,
            "currentModuleId" to currentModuleId
        )

        // The response carries the visit list, the badge status, the module list and the ids the
        // server selected. loadBase hands the disposable to subDis.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getNewQuickEntryPatientProcess(params),
            object : ResponseCallback<ScreeningProcess> {
                override fun success(t: ScreeningProcess?) {
                    dismissDialogLoad()

                    // Both outcomes end the pull-to-refresh animation, even when no pull started
                    // the load.
                    binding.smartRefresh.finishRefresh()

                    // A null body leaves the tabs, the list and the badge as they were.
                    if (t == null) return

                    // Only mangoId is replaced. A null value from the server becomes "".
                    setPrescreenData(
                        getPrescreenData().copy(mangoId = t.mangoId ?:""))

                    // 处理访视列表
                    visitList = t.visitList ?: ArrayList()
                    // The tabs are rebuilt on every response, including timer reloads. None is
                    // selected until the loop below posts a selection.
                    setVisitTabs(visitList!!)

                    // 找到需要的dataId
                    var index = 0
                    // Picks the visit the server marked, by dataId when the response has one and
                    // by visitId otherwise. For example, a dataId of "d2" and visits with dataIds
                    // "d1" and "d2" store the second visit's ids and select tab 1.
                    visitList!!.forEach {
                        val targetData = if (!t.dataId.isNullOrEmpty()) {
                            t.dataId == it.dataId
                        } else {
                            t.visitId == it.visitId
                        }

                        if (targetData) {
                            PrescreenRepository.getInstance().setVisitId(it.visitId ?: "")
                            PrescreenRepository.getInstance().setDataId(it.dataId ?: "")
                            // A val copy is needed because the posted lambda runs later. Capturing
                            // index itself would read its value after the loop has finished.
                            val tabIndex = index
                            binding.visitTabLayout.post {
                                binding.visitTabLayout.getTabAt(tabIndex)?.select()
                            }
                        }
                        index++
                    }

                    // Stored so the badge below and later code use the latest status.
                    preScreenStatus = t.preScreenStatus
                    binding.apply {
                        // The arrow tag is hidden after every load, whatever the status.
                        ivArrowTag.visibility = View.GONE

                        // 根据预筛选状态更新UI
                        when (preScreenStatus) {
                            // Each status case sets both the badge background and the round tag
                            // colour, so the two stay in step.
                            2 -> {
                                llPrescreenStatus.visibility = View.VISIBLE
                                tvStatusName.text = "进行中"
                                llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_yellow_shape)
                                viewTag.setBackgroundResource(R.drawable.circle_yellow_bg)
                            }
                            7 -> {
                                llPrescreenStatus.visibility = View.VISIBLE
                                tvStatusName.text = "已完成"
                                llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_green_shape)
                                viewTag.setBackgroundResource(R.drawable.circle_green_bg)
                            }
                            else -> {
                                llPrescreenStatus.visibility = View.GONE
                            }
                        }
                    }

                    // 检查患者姓名
                    if (!nameNeedConfirm) {
                        // A name check runs after every successful load until a confirmation is
                        // found pending.
                        checkPatientName()
                    }

                    // Process流程列表数据
                    val processList = t.processList
                    // startTimer does nothing when a timer already exists, so each load with a
                    // pending analytical count adds no second timer.
                    if (processList?.any { it.analyticalCount != 0 } == true) {
                        startTimer()
                    }

                    if (processList != null) {
                        // The full path stamps each item with the server's newModuleId and the
                        // hospital id, then replaces the whole list.
                        if (!isTimerRefresh) {
                            processList.forEach {
                                it.currentModuleId = t.newModuleId
                                it.hosId = hospitalId
                            }
                            dataList.clear()

                            // 找到当前模块并滚动到该位置
                            var position = -1
                            // Finds the first module whose moduleId equals newModuleId, leaving
                            // position at -1 when none matches.
                            for ((index, processListItem) in processList.withIndex()) {
                                if (processListItem.moduleId == t.newModuleId) {
                                    position = index
                                    break
                                }
                            }

                            // A position of -1 is outside the indices, so in that case no item is
                            // expanded.
                            if (position in processList.indices) {
                                processList[position].isOpen = true
                            }

                            dataList.addAll(processList)
                            adapter?.notifyDataSetChanged()
                            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                            // The matched module is scrolled to the top, with offset 0.
                            layoutManager?.scrollToPositionWithOffset(position, 0)
                        } else {
                            // 定时器刷新时的处理
                            processList.forEach { item ->
                                item.currentModuleId = t.newModuleId
                            }

                            // The merge path keeps the current rows and only swaps in items whose
                            // counts changed, so expanded states and the scroll position survive
                            // the reload.
                            if (dataList.isNotEmpty()) {
                                // 查找并更新需要修改的项目
                                processList.forEach { newItem ->
                                    val existingIndex = dataList.indexOfFirst { existingItem ->
                                        existingItem.moduleId == newItem.moduleId
                                    }

                                    // Items matched by moduleId; a new module with no existing row
                                    // is not added on this path.
                                    if (existingIndex >= 0 && existingIndex < dataList.size) {
                                        val existingItem = dataList[existingIndex]

                                        // 只有在关键数值发生变化时才更新
                                        if (existingItem.analyticalCount != newItem.analyticalCount ||
                                            existingItem.abnormalCount != newItem.abnormalCount) {
                                            // The replacement takes over the hospital id and the
                                            // old row's isOpen state, so an expanded row stays
                                            // expanded, and only that row is redrawn.
                                            newItem.hosId = hospitalId
                                            newItem.isOpen = existingItem.isOpen
                                            dataList[existingIndex] = newItem
                                            adapter?.notifyItemChanged(existingIndex)
                                        }
                                    }
                                }
                            } else {
                                // There are no rows to merge into, so the response's list is
                                // dropped. The next full load fills the list.
                                L.d("QuickEntry", "partialRefresh = true, 但是 mDataList 为空")
                            }
                        }
                    }

                    // 处理footer视图
                    if (binding.recyclerView.footerViewCount != 0) {
                        // Removing any existing footer before adding a new one keeps a single
                        // footer after repeated loads.
                        binding.recyclerView.removeFooterView(0)
                    }
                    val view = LayoutInflater.from(this@QuickEntryProcessActivity)
                        .inflate(R.layout.item_quick_process_foot_view, null)
                    // The footer is re-inflated on each successful load. The empty view is then
                    // shown only when dataList has no items.
                    binding.recyclerView.addFooterView(view)

                    // 更新空视图状态
                    emptyBinding.rlEmpty.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                // A failure keeps the old list and tabs and only reports the message.
                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    binding.smartRefresh.finishRefresh()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Shows "name number" from the prescreen data, for example "Wang 012". When both are empty it
     * shows the new-subject placeholder instead.
     */
    private fun updateTitle() {
        val patientInfo = getPrescreenData().run {
            "$patientName $reserveNumber"
        }
        headBinding.tvTitle.text = if (getPrescreenData().patientName.isEmpty() &&
            getPrescreenData().reserveNumber.isEmpty()) {
            "新增受试者"
        } else {
            patientInfo
        }
    }

    /**
     * Each of the six keys read below must be present as a String. A missing key or a value of
     * another type throws a cast exception. fieldCollectionJson is null or "" unless loadVisitMenu
     * found one.
     */
    private fun startVisitActivity(params: Map<String, Any?>, fieldCollectionJson: String? = "") {
        val newModuleId = params["moduleId"] as String
        val visitId = params["visitId"] as String
        val patientId = params["patientId"] as String
        val dataId = params["dataId"] as String
        val remoteId = params["mangoId"] as String
        val visitName = params["title"] as String
        // The patient name comes from the prescreen data, not from params.
        val patientName = getPrescreenData().patientName
        // 当前选中Tab对应的访视名称
        val tabVisitName = visitList?.getOrNull(binding.visitTabLayout.selectedTabPosition)?.visitName

        // Starts the add-patient flow for a result with request code 200, passing the module,
        // visit, patient, data and remote ids, the hospital, the titles and the field collection.
        // The remaining positional arguments are fixed for this screen.
        AddPatientNavigator.startAddPatientForResultFull(
            this@QuickEntryProcessActivity,
            200,
            fieldCollectionJson,
            "",
            1,
            newModuleId,
            visitId,
            0,
            "",
            patientId,
            dataId,
            hospitalId,
            remoteId,
            false,
            visitName,
            1,
            "",
            0,
            0,
            "",
            "",
            "",
            0,
            false,
            null,
            null,
            null,
            null,
            0,
            patientName,
            "",
            tabVisitName,
            0,
            "",
            true
        )
    }

    /**
     * Each tab uses a custom view with a text label and an optional tip icon. setTabSelected later
     * recolours that same text view.
     */
    private fun createVisitTab(tabLayout: TabLayout, visitName: String, showIcon: Boolean = false): TabLayout.Tab {
        val tab = tabLayout.newTab()
        val customView = LayoutInflater.from(this).inflate(R.layout.tab_with_icon, null)

        val titleText = customView.findViewById<TextView>(R.id.tab_text)!!
        val iconImage = customView.findViewById<ImageView>(R.id.tab_icon)!!

        titleText.text = visitName
        // The icon shows only when the visit reports tips (isHaveTips == 1).
        iconImage.visibility = if (showIcon) View.VISIBLE else View.GONE

        tab.customView = customView
        return tab
    }

    /**
     * Tabs are added with selected set to false, so rebuilding fires no selection. loadProcessList
     * posts the selection afterwards.
     */
    private fun setVisitTabs(visits: List<VisitList>) {
        binding.visitTabLayout.removeAllTabs()
        visits.forEach { visit ->
            val visitName = visit.visitName ?: ""
            val showIcon = visit.isHaveTips == 1
            val tab = createVisitTab(binding.visitTabLayout, visitName, showIcon)
            binding.visitTabLayout.addTab(tab, false)
        }
    }

    /**
     * Recolours the custom tab label to the main colour when selected and to the dark text colour
     * otherwise.
     */
    fun setTabSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        val tabText = customView?.findViewById<TextView>(R.id.tab_text)!!

        if (isSelected) {
            tabText?.setTextColor(resources.getColor(R.color.main_color, null))
        } else {
            tabText?.setTextColor(resources.getColor(R.color.black_33, null))
        }
    }

    /**
     * Asks the server whether the patient's name still needs confirming. There is nothing to check
     * until a patient id exists.
     */
    private fun checkPatientName() {
        if (getPrescreenData().patientId.isEmpty()) return

        val params = mutableMapOf<String, Any>(
            "projectId" to projectId,
            "patientId" to getPrescreenData().patientId
        )

        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getNewPatientBaseData(params),
            object : ResponseCallback<PatientBaseData> {
                override fun success(patientBaseData: PatientBaseData?) {
                    // When nameToConfirmed is 1, the flag is set so that onResume, further loads
                    // and the timer stop asking again.
                    if (patientBaseData != null && patientBaseData.nameToConfirmed == 1) {
                        nameNeedConfirm = true
                        // An already visible dialog is left as it is, so repeated checks never
                        // stack dialogs.
                        if (patientConfirmDialog?.isShowing == true) return
                        showPatientConfirmDialog(patientBaseData.sex, patientBaseData.patientName)
                    }
                }

                // Clearing the flag on failure lets the next resume, load or timer tick try again.
                override fun fail(errMsg: String?) {
                    ToastUtils.showToast(errMsg)
                    nameNeedConfirm = false
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Saves the visit data sent in an event, then reloads the list in full with the ids that
     * onRefreshEvent has just set.
     */
    private fun updateVisitData(params: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.savePatientTask(params),
            object : ResponseCallback<Any> {
                override fun success(t: Any?) {
                    dismissDialogLoad()
                    // The loading dialog is dismissed before the reload, which shows its own.
                    loadProcessList()
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Fetches the project's visit types for the add-visit sheet. An empty or missing list only
     * shows a toast.
     */
    private fun loadVisitTypes() {
        showDialogLoad()

        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getQuickEntryVisit(
                mutableMapOf<String, Any>("projectId" to projectId)
            ),
            object : ResponseCallback<QuickEntryVisitModel> {
                override fun success(model: QuickEntryVisitModel?) {
                    dismissDialogLoad()
                    if (model?.visitList.isNullOrEmpty()) {
                        ToastUtils.showToast("暂无访视")
                        return
                    }

                    val newSelectList = mutableListOf<PatientDetailBean>()
                    // Both non-null assertions hold because the empty check above returned. Each
                    // visit becomes a PatientDetailBean carrying only its id and name.
                    model!!.visitList!!.forEach {
                        val bean = PatientDetailBean().apply {
                            visitId = it.visitId
                            vistName = it.visitName
                        }
                        newSelectList.add(bean)
                    }

                    showVisitTypeDialog(newSelectList)
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Calling this while the sheet is showing only closes it. The adapter and its items are set
     * only when the sheet is first built, so later calls show the items from that first build.
     */
    private fun showVisitTypeDialog(selectNewLists: List<PatientDetailBean>) {
        visitTypeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }

        if (visitTypeDialog == null) {
            val adapter = FollowUpTypeAdapter(this).apply {
                setListener(object : FollowUpTypeAdapter.OnTypeSelectedListener {
                    override fun onItemSelected(position: Int, data: PatientDetailBean) {
                        visitTypeDialog?.dismiss()
                        // The request carries the chosen visit, the current patient and hospital,
                        // plus fixed source and client fields.
                        val params = mutableMapOf<String, Any?>(
                            "projectId" to projectId,
                            "visitId" to data.visitId,
                            "patientId" to getPrescreenData().patientId,
                            "hosId" to hospitalId,
                            "source" to "2",
                            "appname" to "91trial",
                            "version" to "262.0",
                            "device" to "and",
                            "token" to "YOUR_API_TOKEN"
                        )
                        // The sheet is closed before the request, so a failure leaves the user on
                        // the list with a toast.
                        addQuickVisit(params)
                    }
                })
                setItems(selectNewLists)
            }

            visitTypeDialog = ActionSheetDialog(this, adapter, null)
                .title(getString(R.string.select_visit_type))
                .titleTextSize(12f)
                .titleHeight(43f)
        }

        visitTypeDialog!!.let {
            if (!it.isShowing) {
                it.show()
                // With more than 6 items the window height is capped at 75% of the display height.
                // For example, a 2000 px display gives 1500 px.
                if (selectNewLists.size > 6) {
                    val display = windowManager.defaultDisplay
                    val lp = it.window?.attributes
                    lp?.height = (display.height * 0.75).toInt()
                    it.window?.attributes = lp
                }
            }
        }
    }

    /**
     * A new content view is inflated on every call, while the Dialog itself is created once and
     * reused with that view.
     */
    private fun showPatientConfirmDialog(sex: Int?, patientName: String?) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)
        if (patientConfirmDialog == null) {
            patientConfirmDialog = Dialog(this, R.style.MyDialog)
        }

        // Screen width less twice the dp_20 margin. For example, if dp_20 resolves to 40 px on a
        // 1080 px wide screen, the dialog is 1000 px wide.
        val dialogWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        // Clearing the padding and both backgrounds lets the layout's own shape show at the set
        // width.
        patientConfirmDialog?.window?.apply {
            setContentView(contentView)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        patientConfirmDialog!!.show()
        // Back presses and outside taps do not close it. Only the cancel button, or a successful
        // confirm, does.
        patientConfirmDialog!!.setCancelable(false)

        val rgSex = contentView.findViewById<RadioGroup>(R.id.rgSex)!!
        val etPatientName = contentView.findViewById<EditText>(R.id.etPatientName)!!

        // The field is prefilled with the server's name. The filter below is attached after this,
        // so the prefilled text is not filtered.
        etPatientName.setText(patientName ?: "")

        // 姓名输入过滤
        etPatientName.addTextChangedListener(object : TextWatcher {
            // Keeps only characters in the range U+4E00 to U+9FA5, Latin letters and spaces. For
            // example, "Li3 Wei!" becomes "Li Wei". The replace calls this method again, but the
            // filtered text already matches, so it stops there.
            override fun afterTextChanged(s: Editable) {
                val input = s.toString()
                val allowedPattern = "^[\\u4E00-\\u9FA5a-zA-Z ]*$"
                if (!input.matches(Regex(allowedPattern))) {
                    val filtered = input.replace(Regex("[^\\u4E00-\\u9FA5a-zA-Z ]"), "")
                    if (filtered != input) {
                        s.replace(0, s.length, filtered)
                        // The cursor is moved to the end, since the removed characters would
                        // otherwise shift it.
                        etPatientName.setSelection(filtered.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // 设置性别
        sex?.let {
            // A sex of 1 checks man and any value of 2 or more checks woman. Zero, negative values
            // or null leave both unchecked.
            if (it >= 1) {
                if (it == 1) {
                    rgSex.check(R.id.rbMan)
                } else {
                    rgSex.check(R.id.rbWoman)
                }
            }
        }

        // 取消按钮
        contentView.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            // Cancel only hides the dialog. nameNeedConfirm stays true, so the dialog does not
            // reappear on its own.
            patientConfirmDialog?.dismiss()
        }

        // 确认按钮
        contentView.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            // Maps the checked button to 1 or 2, with -1 when neither is checked.
            val selectedSex = when (rgSex.checkedRadioButtonId) {
                R.id.rbMan -> 1
                R.id.rbWoman -> 2
                else -> -1
            }

            // The name is trimmed, so input made only of spaces counts as empty.
            val inputPatientName = etPatientName.text.toString().trim()

            if (inputPatientName.isEmpty()) {
                ToastUtils.showToast("请先填写姓名!")
                return@setOnClickListener
            }

            if (selectedSex == -1) {
                ToastUtils.showToast("请选择性别!")
                return@setOnClickListener
            }

            showDialogLoad()

            // This request takes projectId from Constants, not from the projectId field, and sends
            // the typed name and the chosen sex.
            val params = mutableMapOf<String, Any?>(
                "patientId" to getPrescreenData().patientId,
                "projectId" to Constants.UserCommon.projectBean?.id,
                "patientName" to inputPatientName,
                "sex" to selectedSex
            )

            PatientMode.getInstance().loadBase(
                ApiClientHolder.apiService.getNewConfirmedPatientData(params),
                object : ResponseCallback<PatientBaseData> {
                    // On success the dialog closes and the returned name is passed to fillMissing,
                    // and the title is refreshed. nameNeedConfirm is left true.
                    override fun success(t: PatientBaseData?) {
                        dismissDialogLoad()
                        patientConfirmDialog?.dismiss()
                        val newPatientName = t?.patientName ?: ""
                        PrescreenRepository.getInstance().fillMissing(patientName = newPatientName)
                        updateTitle()
                    }

                    override fun fail(errMsg: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(errMsg)
                    }

                    override fun subDis(d: Disposable?) {
                        addDisposables(d)
                    }
                }
            )
        }
    }

    /**
     * Fires at once, then every 10000 ms, on the Timer's own thread. Each tick does a merge reload
     * without the loading dialog and a name check.
     */
    private fun startTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
            refreshTimer?.schedule(object : TimerTask() {
                override fun run() {
                    L.d("QuickEntry", "定时刷新数据")

                    // 刷新列表
                    loadProcessList(false, true)

                    // 检查姓名确认
                    if (!nameNeedConfirm) {
                        checkPatientName()
                    }
                }
            }, 0, 10000)
        }
    }

    /**
     * Also clears the field, so a later startTimer can create a new timer.
     */
    private fun cancelTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Uses the coded callback so that an error of type 3 opens a tips dialog while other errors
     * show a toast.
     */
    private fun deleteVisit(params: Map<String, Any?>) {
        showDialogLoad()

        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.apiService.reportNewQuickEntryUnableToUpload(params),
            object : CodedResultCallback<Any?> {
                override fun success(t: Any?) {
                    dismissDialogLoad()
                    // On success the list is reloaded in full with the ids unchanged.
                    loadProcessList()
                }

                override fun onResult(type: Int, err: String?) {
                    dismissDialogLoad()
                    // Any error clears both module ids, so the next load is not focused on the
                    // module that failed.
                    moduleId = ""
                    currentModuleId = ""

                    if (type == 3) {
                        CommonDialog.showTipsDialog(
                            this@QuickEntryProcessActivity,
                            err ?: "",
                            confirmString = "确定",
                            isShowCancel = false,
                            tipsTitle = "系统提示"
                        )
                    } else {
                        ToastUtils.showToast(err)
                    }
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Fetches the visit menus for the current user, project, data id and first role, and opens the
     * visit screen for the menu whose module matches params["moduleId"].
     */
    private fun loadVisitMenu(params: Map<String, Any>) {
        showDialogLoad()
        val templeModuleId = params["moduleId"] as String

        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getVisitMenu(
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id ?: "",
                getPrescreenData().dataId,
                Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.roleName?:"",
                Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.id?:"",
            ),
            object : ResponseCallback<MenuList> {
                override fun success(t: MenuList?) {
                    dismissDialogLoad()
                    // Combines the server menus with the locally stored menu configuration for the
                    // current visit id.
                    val menuList = MenuConfigFilter
                        .buildFollowMenus(t,Utils.getConfigMenu(getPrescreenData().visitId))

                    // 查找匹配的菜单项
                    var targetMenu: FollowMenuAndDataXc? = null
                    for (menu in menuList) {
                        if (menu?.configMenuXC?.moduleId == templeModuleId) {
                            targetMenu = menu
                            break
                        }
                    }

                    // When no menu matches the module, nothing is opened and the loading dialog is
                    // simply dismissed.
                    if (targetMenu == null) return

                    // The field collection is serialized only when it is non-empty. A null or
                    // empty collection passes null to startVisitActivity.
                    val fieldCollectionJson = targetMenu.moduleCollectionBean?.fieldCollection?.let {
                        if (it.isNotEmpty()) {
                            GsonHelper.getInstance().gson.toJson(targetMenu.moduleCollectionBean?.fieldCollection)
                        } else null
                    }

                    startVisitActivity(params, fieldCollectionJson)
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Adds the chosen visit, then makes it the current visit and reloads.
     */
    private fun addQuickVisit(params: Map<String, Any?>) {
        showDialogLoad()

        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.addQuickEntryVisit(params),
            object : ResponseCallback<QuickEntryVisit> {
                override fun success(visit: QuickEntryVisit?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("添加成功")
                    currentModuleId = ""
                    // The module ids are cleared so that the reload opens the new visit without
                    // focusing a module from the old one.
                    PrescreenRepository.getInstance().setModuleId("")

                    // A null response body stops here, after the toast, with no ids changed and no
                    // reload.
                    visit?.let {
                        PrescreenRepository.getInstance().setVisitId(it.visitId ?: "")
                        PrescreenRepository.getInstance().setDataId(it.dataId ?: "")

                        loadProcessList()
                    }
                }

                override fun fail(errMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errMsg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }
}
