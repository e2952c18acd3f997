/*
 * Shows one patient's quick-entry modules for one visit, with one tab per visit that the server
 * returns. init reads the intent extras, binds the views, sets up the toolbar and the adapter, and
 * then calls loadProcessList. loadProcessList asks for the process of the dataId and visitId
 * currently held by PrescreenRepository (read through getPrescreenData). Its response rebuilds the
 * visit tabs, selects the matching tab, fills processList (the list shared with
 * UQEProcessAdapter), and may start a ten-second Timer that does partial refreshes. Selecting
 * another tab writes that visit's ids into the repository before reloading, so the repository is
 * the state every request reads. EventBus events and bottom dialogs start the module actions, date
 * changes, phone saving, added visits and name confirmation, and most of these calls end in
 * another loadProcessList.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.addpatient.AddPatientNavigator
import app.callback2.CodedResultCallback
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.prescreen.PrescreenRepository
import app.prescreen.copyWith
import app.prescreen.getPrescreenData
import app.prescreen.setPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AddPatientMode
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.PatientBaseInfo
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.QuickEntryVisit
import com.lordator.red.trail.bean.QuickEntryVisitModel
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ScreeningProcess
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.UpdateModuleStatusEvent
import com.lordator.red.trail.bean.UpdateVisitDate
import com.lordator.red.trail.bean.UqePrescreenModuleMsg
import com.lordator.red.trail.bean.VisitList
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityUqeModuleCollectProcessBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.patient.adapter.FollowUpTypeAdapter
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEProcessAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.menu.MenuConfigFilter
import org.greenrobot.eventbus.ThreadMode
import app.dialog.PhotoPickDialog
import com.flyco.dialog.widget.ActionSheetDialog
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * 通用快速录入 多访视流程页面
 */

@SuppressLint("SetTextI18n,NotifyDataSetChanged")
class UQEMultiVisitProcessActivity : BaseActivity() {
    /**
     * Set in bindView, which init calls first; any access before that throws because the field is
     * lateinit.
     */
    private lateinit var binding: ActivityUqeModuleCollectProcessBinding
    /**
     * Bound to the toolbar's parent view, so the title, back icon and mode icon are reached
     * through it.
     */
    lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * Stays null until initAdapter runs; it is built over the same processList instance, so
     * changes to that list show only after a notify call.
     */
    private var processAdapter: UQEProcessAdapter? = null
    /**
     * The reloads after adding a visit, after a tab switch and after pull-to-refresh go ahead only
     * while this equals 0.
     */
    private var pageIndex: Int = 0
    /**
     * Holds the last visit list from the server, and tab positions index into it; it stays null
     * until the first successful loadProcessList and becomes empty when the response has no list.
     */
    private var visitList: List<VisitList>? = null
    /**
     * Read from "isToggleFromEDC". When true, the mode icon switches to the regular patient page,
     * and onResume skips the name-confirmation query.
     */
    private var fromEdc: Boolean = false
    /**
     * Decides whether hospitalId comes from the intent or from AppPreferences. It is also copied
     * onto every ProcessList item that a load receives.
     */
    private var fromTaskList = false
    var addPatientMode: AddPatientMode? = null
    var fromAddPatient = false
    var toggleMode: ToggleMode? = null
    /**
     * Set to true once the server reports that the name needs confirming, and reset only when that
     * query fails. While it is true, loadProcessList and onResume do not ask again.
     */
    var nameConfirmPending = false
    var dateDialog: BottomDialogView? = null
    var phoneDialog: BottomDialogView? = null
    /**
     * At most one Timer runs, because startTimer creates it only while this is null.
     * cancelRefreshTimer stops it and clears the field.
     */
    var refreshTimer: Timer? = null
    /**
     * Built on the first call to showFollowUpTypeDialog with that call's items, then kept and
     * reused.
     */
    var followUpDialog: ActionSheetDialog? = null
    /**
     * This same instance is handed to UQEProcessAdapter. It is cleared or filled in place, never
     * reassigned, so the adapter keeps seeing the current contents.
     */
    val processList: MutableList<ProcessList> = ArrayList<ProcessList>()
    var hospitalId = ""
    var projectId = ""
    /**
     * moduleId and currentModuleId are sent with every process request. Tab switches, added visits
     * and failed reports clear them, and the EventBus handlers reset them.
     */
    var moduleId = ""
    var currentModuleId = ""
    var visitDate = ""
    /**
     * Shown as the window range in the visit-date dialog; onTabSelected fills it from the selected
     * visit's visitDateRange2.
     */
    var visitDateRangeSecond = ""
    /**
     * Filled from each successful process response. When it is empty, the phone button opens the
     * save-phone dialog instead of the dialer.
     */
    var patientPhone = ""
    /**
     * Created on the first confirmation and reused; queryPatientNameConfirm checks whether it is
     * showing so it does not open twice.
     */
    var confirmDialog: Dialog? = null
    /**
     * Stored from each process response; the shown branches use data.preScreenStatus directly.
     */
    private var preScreenStatus: Int? = 0  // 预筛状态

    /**
     * Fills the photo dialog from the module message. Each text falls back to an empty string, so
     * the null data passed on a failed load still opens an empty dialog.
     */
    private fun showPrescreenModule(params: Map<String, Any?>, data: UqePrescreenModuleMsg?) {
        val content =
            data?.desc ?: ""

        val imgUrl =
            data?.moduleMsg?.imgMsg ?: ""
        val addImageUrl =
            data?.moduleMsg?.imgUrl ?: ""

        // The two callbacks open TransparentUploadImageActivity with the same extras and differ
        // only in action, 1 for the first and 0 for the second. title, hosId and isFromTaskList
        // are cast from params and become null when missing or of another type.
        PhotoPickDialog(this,
            content,
            imgUrl,
            addImageUrl,
            { v: View ->
                AnkoInternals.internalStartActivity(
                    this@UQEMultiVisitProcessActivity,
                    TransparentUploadImageActivity::class.java,
                    arrayOf(
                        "moduleName" to params["title"] as? String,
                        "action" to 1,
                        "fromPage" to "UQEQuickEntry", // 固定传值"UQEQuickEntry"
                        "hosId" to params["hosId"] as? String,
                        "isFromTaskList" to params["isFromTaskList"] as? Boolean
                    )
                )
            },
            { v: View ->
                AnkoInternals.internalStartActivity(
                    this@UQEMultiVisitProcessActivity,
                    TransparentUploadImageActivity::class.java,
                    arrayOf(
                        "moduleName" to params["title"] as? String,
                        "action" to 0,
                        "fromPage" to "UQEQuickEntry", // 固定传值"UQEQuickEntry"
                        "hosId" to params["hosId"] as? String,
                        "isFromTaskList" to params["isFromTaskList"] as? Boolean
                    )
                )
            }).show()
    }

    /**
     * The dialog is built once with the first list given. Later calls toggle it: a showing dialog
     * is dismissed, a hidden one is shown.
     */
    private fun showFollowUpTypeDialog(selectNewLists: List<PatientDetailBean>) {
        if (followUpDialog == null) {
            val adapter = FollowUpTypeAdapter(this)

            adapter.setListener(object : FollowUpTypeAdapter.OnTypeSelectedListener {
                // Choosing a type closes the sheet and requests a new visit of that visitId for
                // the current patient, hospital and project.
                override fun onItemSelected(position: Int, data: PatientDetailBean) {
                    followUpDialog?.dismiss()
                    // Besides the chosen visitId, the current patientId and hospitalId, the
                    // request carries fixed source, app, version, device and token values.
                    val requestFollow = mutableMapOf<String, Any?>(
                        "projectId" to projectId,
                        "visitId" to data.visitId,
                        "patientId" to getPrescreenData().patientId,
                        "hosId" to hospitalId,
                        "source" to "2",
                        "appname" to "demoapp",
                        "version" to "262.0",
                        "device" to "and",
                        "token" to "YOUR_API_TOKEN"
                    )
                    addQuickVisit(requestFollow)
                }
            })
            adapter.setItems(selectNewLists)
            followUpDialog = ActionSheetDialog(this, adapter, null)
                .title(getString(R.string.select_visit_type))
                .titleTextSize(12f)
                .itemHeight(43f)
        }


        // The `!!` cannot fail here, because the block above assigns the dialog whenever it is
        // absent.
        if (followUpDialog!!.isShowing) {
            followUpDialog?.dismiss()
        } else {
            followUpDialog?.show()
            // With more than six items, the window height is fixed at three quarters of the
            // display height; for example, a display 2000 px tall gives a 1500 px sheet. With six
            // or fewer, the dialog keeps its own height.
            if (selectNewLists.size > 6) {
                // 如果列表项较多，设置对话框为屏幕高度的75%

                val display: Display = windowManager.defaultDisplay
                val lp = followUpDialog?.window?.getAttributes()
                lp?.height = (display.height * 0.75).toInt()

                followUpDialog?.window?.attributes = lp
            }
        }
    }

    /**
     * 修改访视时间
     */
    private fun showUpdateVisitDateDialog() {
        // A new BottomDialogView is built on every call and kept in dateDialog, so updateVisitDate
        // can dismiss it after a successful save.
        dateDialog = BottomDialogView(
            R.layout.dialog_update_visit_date,
            object : BottomDialogView.LayoutViewListener {
                override fun layoutView(view: View) {

                    val tvWindowDate = view.findViewById<TextView>(R.id.tvWindowDate)
                    // An empty range shows as "--".
                    tvWindowDate?.text = visitDateRangeSecond.ifEmpty { "--" }
                    val tvDate = view.findViewById<TextView>(R.id.tvDate)!!
                    // The date field starts with the current visit date, so pressing confirm
                    // without picking resubmits that date.
                    tvDate.text = visitDate

                    // 所选时间Calendar对象
                    val selectDate: Calendar =
                        TimeUtils.strToCalendar(visitDate, "yyyy-MM-dd") ?: Calendar.getInstance()

                    // The picker starts at the current visit date parsed as yyyy-MM-dd, or at
                    // today when that parse gives null (for example, an empty date). Only tvDate
                    // changes when a date is picked; the saved date is unchanged until confirm.
                    tvDate.setOnClickListener {

                        CommonDialog.pickerDate(
                            this@UQEMultiVisitProcessActivity,
                            10000001,
                            false,
                            selectDate
                        ) { date -> tvDate.text = date }
                    }

                    val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)!!
                    tvConfirm.setOnClickListener {
                        // The text of tvDate is what gets sent. When visitDate was empty and
                        // nothing was picked, the text is empty and the user sees a prompt instead
                        // of a request.
                        var date = tvDate.text.toString()
                        if (date.isNotEmpty()) {
                            updateVisitDate(date)
                        } else {
                            ToastUtils.showToast("请选择日期")
                        }
                    }
                }
            },
            0.45f
        )
        dateDialog!!.show(supportFragmentManager, "")
    }

    /**
     * Clearing the field after cancel lets a later startTimer create a new Timer.
     */
    private fun cancelRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Sent from updateModuleStatus. On success it reloads the whole list with the loading dialog;
     * on any coded result it only shows the server message.
     */
    private fun submitModifiedModule(requestFollow: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.instance.loadBaseWithCode(
            ApiClientHolder.apiService.updateModuleCompletedStatus(requestFollow),
            object : CodedResultCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("修改成功")
                    loadProcessList()

                }

                override fun onResult(code: Int, message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * The title is built from the prescreen data and toggleMode without a network call. onResume
     * then calls loadPatientBaseInfo, which can overwrite it.
     */
    private fun refreshHeaderTitle() {
        // 显示格式：患者姓名 预约编号
        val headerName = getPrescreenData().patientName
        // Order of choice: a real repository name (neither empty nor the literal "null") with the
        // reserve number; then the reserve number alone when toggleMode has no name; otherwise
        // toggleMode's name with the reserve number. Example: the name "null", reserve "R1" and
        // toggle name "A" give "A R1".
        val newTitle: String = when {
            !headerName.isNullOrEmpty() && headerName != "null" -> {
                // 有有效患者姓名，使用姓名和预约号
                "${getPrescreenData().patientName} ${getPrescreenData().reserveNumber}"
            }

            toggleMode?.patientName.isNullOrEmpty() -> {
                "${getPrescreenData().reserveNumber ?: ""}"
            }

            else -> {
                "${toggleMode?.patientName ?: ""} ${getPrescreenData().reserveNumber}"
            }
        }

        // When the repository's patientName and reserveNumber are both empty, "新增受试者" replaces
        // whatever newTitle chose.
        headBinding.tvTitle.text = when {
            getPrescreenData().patientName.isNullOrEmpty()
                    && getPrescreenData().reserveNumber.isNullOrEmpty() -> "新增受试者"
            else -> newTitle
        }
    }

    /**
     * Only the date changes in the request; dataId, patientId and visitId are taken from the
     * current prescreen data.
     */
    private fun updateVisitDate(date: String) {
        showDialogLoad()

        val visitDateRequest = mutableMapOf<String, Any>(
            "dataId" to getPrescreenData().dataId,
            "patientId" to getPrescreenData().patientId,
            "visitId" to getPrescreenData().visitId,
            "visitDate" to date
        )
        PatientMode.instance.loadBase(ApiClientHolder.apiService.updateVisitDate(visitDateRequest),
            object : ResponseCallback<UpdateVisitDate?> {
                override fun success(data: UpdateVisitDate?) {
                    dismissDialogLoad()
                    dateDialog?.dismiss()
                    // The server may answer with other ids. The repository is updated before
                    // loadProcessList because that method builds its request from
                    // getPrescreenData.
                    processList.clear()
                    PrescreenRepository.getInstance().setVisitId(data?.visitId ?: "")
                    PrescreenRepository.getInstance()
                        .setDataId(
                            data?.dataId ?: ""
                        )
                    // The returned mongoId is stored as mangoId, or as an empty string when it is
                    // missing.
                    setPrescreenData(getPrescreenData().copyWith(mangoId = data?.mongoId ?: "")
                    )

                    loadProcessList(true)
                    ToastUtils.showToast("修改成功")
                }

                override fun fail(data: String?) {
                    dismissDialogLoad()

                    ToastUtils.showToast(data)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Adds a visit for the chosen type. On success, the module ids are cleared so the reload does
     * not reopen the previous visit's module.
     */
    private fun addQuickVisit(params: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.addUniversalQuickEntryVisit(params),
            object : ResponseCallback<QuickEntryVisit?> {
                override fun success(data: QuickEntryVisit?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("添加成功")
                    currentModuleId = ""
                    PrescreenRepository.getInstance().setModuleId("")
                    // Only a non-null response moves the repository to the new visit and reloads
                    // the list; a null body leaves the current visit showing.
                    if (data != null) {
                        PrescreenRepository.getInstance()
                            .setVisitId(
                                data.visitId ?: ("")
                            )
                        PrescreenRepository.getInstance()
                            .setDataId(
                                data.dataId ?: ("")
                            )
                        if (pageIndex == 0) {
                            loadProcessList()
                        }
                    }
                }

                override fun fail(data: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(data)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Binds the activity binding to the first child of the content frame. Every other method
     * reaches views through these bindings, so this must run first.
     */
    private fun bindView() {

        val rootView = this.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

        binding = ActivityUqeModuleCollectProcessBinding.bind(rootView)

        //头部区域
        headBinding =
            LayoutHeadViewBinding.bind((rootView.findViewById<View>(R.id.toolbar)!!.parent) as View)

        emptyBinding = LayoutEmptyViewBinding.bind((rootView.findViewById<View>(R.id.rl_empty)!!))

    }

    /**
     * Builds a tab with a custom view. updateTabSelection later finds tab_text in that view to
     * recolour it.
     */
    private fun createVisitTab(
        tabLayout: TabLayout,
        title: String,
        showIcon: Boolean = false
    ): TabLayout.Tab {
        val tab = tabLayout.newTab()
        // Inflated without a parent; the TabLayout sizes the view when the tab is attached.
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.tab_with_icon, null)

        val tabText = customView.findViewById<TextView>(R.id.tab_text)!!
        val imageView = customView.findViewById<ImageView>(R.id.tab_icon)!!

        tabText.text = title
        // 设置图标显示
        imageView.visibility = if (showIcon) View.VISIBLE else View.GONE

        tab.customView = customView

        return tab
    }

    /**
     * Called for EventBus operation 2. On success the list reloads. Any coded result clears both
     * module ids; code 3 shows the message in a modal tips dialog, and other codes show a toast.
     */
    private fun submitVisitAction(params: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.instance.loadBaseWithCode(
            ApiClientHolder.apiService.reportUniversalQuickEntryUnableToUpload(params),
            object : CodedResultCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    loadProcessList()
                }

                override fun onResult(code: Int, message: String?) {
                    dismissDialogLoad()
                    currentModuleId = ""
                    moduleId = ""
                    if (code == 3) {
                        val codeMsg = message ?: ""
                        CommonDialog.showTipsDialog(
                            this@UQEMultiVisitProcessActivity,
                            codeMsg,
                            null,
                            "确定",
                            false,
                            "系统提示"
                        )
                    } else {
                        ToastUtils.showToast(message)
                    }
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * showLoading controls the loading dialog, and partialRefresh chooses between rebuilding
     * processList and patching only the changed modules. The timer passes false and true and runs
     * on a background thread; that is why the first step posts notifyDataSetChanged through
     * runOnUiThread.
     */
    private fun loadProcessList(showLoading: Boolean = true, partialRefresh: Boolean = false) {
        runOnUiThread {
            processAdapter?.notifyDataSetChanged()
        }
        if (showLoading) {
            showDialogLoad()
        }
        // The visit asked for: its answer is dropped if another visit is selected before it comes.
        val visit = getPrescreenData().let { it.dataId to it.visitId }
        // Every id comes from getPrescreenData or from this activity's fields at call time, so
        // callers set the repository and module ids before calling.
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getQuickEntryPatientProcess(
                mutableMapOf<String, Any>(
                    "DataId" to getPrescreenData().dataId,
                    "VisitId" to getPrescreenData().visitId,
                    "PatientId" to getPrescreenData().patientId,
                    "HospitalId" to hospitalId,
                    "ProjectId" to projectId,
                    "moduleId" to moduleId,
                    "currentModuleId" to currentModuleId
                )
            ),
            object : ResponseCallback<ScreeningProcess?> {
                override fun success(data: ScreeningProcess?) {
                    dismissDialogLoad()
                    binding.smartRefresh?.finishRefresh()
                    // The loading dialog and the refresh spinner are closed before the visit
                    // check, so a discarded reply still ends the loading state. After the check,
                    // the add-visit card is shown only when isAdd is 1; a null body hides it.
                    if (visit != getPrescreenData().let { it.dataId to it.visitId }) return
                    // 增加 - 按钮是否显示
                    binding.cdAddVisit?.visibility =
                        if (data?.isAdd == 1) View.VISIBLE else View.GONE
                    if (data != null) {
                        patientPhone = data.phone ?: ""
                        // The phone and mangoId are refreshed from every reply for the current
                        // visit, so later module launches and calls use the latest values.
                        setPrescreenData(getPrescreenData().copyWith(
                                mangoId = data.mangoId ?: ""
                            )
                        )
                        L.d(
                            "QuickEntry",
                            "接口返回的VisitId = " + data.visitId + " ,  DataId = " + data.dataId
                        )

                        preScreenStatus = data.preScreenStatus
                        // The arrow tag is hidden after every successful load for the current
                        // visit.
                        binding.ivArrowTag.visibility = View.GONE

                        // 保存访视列表并选中当前访视
                        visitList = data.visitList ?: ArrayList()
                        // A missing visit list becomes an empty list, so visitList is non-null
                        // after the first successful reply.
                        L.d(
                            "QuickEntry",
                            "获取到localVisitList: ${visitList?.map { it.visitId to it.dataId }}"
                        )
                        // renderVisitTabs adds the tabs unselected. Matching uses dataId when the
                        // reply has one and visitId otherwise. Example: reply dataId "" and
                        // visitId "v2" select the tab whose visitId is "v2".
                        visitList?.let { visits ->
                            renderVisitTabs(visits)
                            visits.forEachIndexed { i, visit ->
                                if ((if (!data.dataId.isNullOrEmpty()) data.dataId == visit.dataId else data.visitId == visit.visitId)) {
                                    // The repository is set to the matched visit before the posted
                                    // select runs. onTabSelected then finds its ids equal and
                                    // returns before reloading; it still updates the date and
                                    // phone fields first.
                                    PrescreenRepository.getInstance()
                                        .setVisitId(visit.visitId ?: (""))
                                    PrescreenRepository.getInstance()
                                        .setDataId(visit.dataId ?: (""))
                                    val currentIndex = i
                                    // Posted so the selection happens after the newly added tabs
                                    // are attached. If several visits match, each posts a select
                                    // and the last one wins.
                                    binding.visitTabLayout.post {
                                        binding.visitTabLayout.getTabAt(currentIndex)?.select()
                                    }
                                }
                            }
                        }

                        // Status 1 shows the badge without changing its text or colours; 2 shows
                        // it yellow with "进行中"; 7 shows it green with "已完成"; any other value hides
                        // it.
                        when (data.preScreenStatus) {
                            1 -> {
                                binding.llPrescreenStatus.visibility = View.VISIBLE
                            }

                            2 -> {
                                binding.llPrescreenStatus.visibility = View.VISIBLE
                                binding.tvStatusName?.text = "进行中"
                                binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_yellow_shape)
                                binding.viewTag.setBackgroundResource(R.drawable.circle_yellow_bg)
                            }

                            7 -> {
                                binding.llPrescreenStatus.visibility = View.VISIBLE
                                binding.tvStatusName?.text = "已完成"
                                binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_green_shape)
                                binding.viewTag.setBackgroundResource(R.drawable.circle_green_bg)
                            }

                            else -> {
                                binding.llPrescreenStatus.visibility = View.GONE
                            }
                        }
                        // The name check runs after each load until a confirmation is pending.
                        if (!nameConfirmPending) {
                            queryPatientNameConfirm()
                        }
                        // Any module with a nonzero analyticalCount starts the ten-second refresh.
                        // startTimer does nothing when a timer already exists, and only
                        // cancelRefreshTimer stops it.
                        if (data.processList?.any { it.analyticalCount != 0 } == true) {
                            this@UQEMultiVisitProcessActivity.startTimer()
                        }
                        // 非局部刷新时重置列表并展开当前模块
                        data.processList?.let {
                            // A full refresh replaces the whole list. Each item gets the reply's
                            // newModuleId and this screen's fromTaskList.
                            if (!partialRefresh) {
                                it.forEach {
                                    it.currentModuleId = data.newModuleId
                                    it.isFromTaskList = fromTaskList
                                }

                                processList.clear()

                                var index = -1
                                // 找到 moduleId === newModuleId 的索引
                                for (i in it.indices) {
                                    if(it[i].moduleId == data.newModuleId){
                                        index = i
                                        break
                                    }
                                }

                                // 如果找到匹配项，将其 isOpen 设置为 true
                                if (index >= 0 && index < it.size) {
                                    // Only the first module whose moduleId equals newModuleId is
                                    // opened; index stays -1 when none matches.
                                    it[index].isOpen = true
                                }
                                // 添加所有元素到 list
                                processList.addAll(it)

                                // 处理状态过滤（状态为5或7的项）
                                val filteredItems = processList.filter {
                                    // This rule runs after the one above and wins. Status 7
                                    // modules open and status 5 modules close, even when a status
                                    // 5 module is the new module. Example: the new module has
                                    // status 5, so it ends up closed.
                                    it.moduleStatus == 5 || it.moduleStatus == 7
                                }
                                filteredItems.forEach { it.isOpen = it.moduleStatus == 7 }

                                processAdapter?.notifyDataSetChanged()

                                // 滚动RecyclerView
                                val layoutManager = binding.recyclerView?.layoutManager as? LinearLayoutManager
                                // Scrolls the matched module to the top.
                                layoutManager?.scrollToPositionWithOffset(index, 0)
                            } else {
                                // 局部刷新时仅更新有变化的模块
                                it.forEach { it.currentModuleId = data.newModuleId }
                                // A partial refresh only patches modules already in the list.
                                // Incoming modules whose moduleId is absent are ignored, and an
                                // empty list only logs.
                                if (processList.isNotEmpty()) {
                                    for (item in it) {
                                        val idx = processList.indexOfFirst { i -> i.moduleId == item.moduleId }
                                        if (idx >= 0 && idx < processList.size) {
                                            val current = processList[idx]

                                            // 分析数和异常数未变化时跳过
                                            if(current.analyticalCount == item.analyticalCount && current.abnormalCount == item.abnormalCount){
                                               // Unchanged counts keep the existing object.
                                               // Example: existing counts 2 and 0 against incoming
                                               // 2 and 0 are skipped, while incoming 1 and 0
                                               // replace the item.
                                               continue
                                            }

                                            // 更新指定位置的数据
                                            item.isOpen = current.isOpen
                                            item.isFromTaskList = fromTaskList
                                            processList[idx] = item

                                            // 状态为5或7的模块更新展开状态
                                            processList.filter {
                                                it.moduleStatus == 5 || it.moduleStatus == 7
                                            }.forEach { it.isOpen = it.moduleStatus == 7 }
                                            // 通知适配器更新该项
                                            processAdapter?.notifyItemChanged(idx)

                                        }
                                    }
                                } else {
                                    L.d("QuickEntry", "partialRefresh = true, 但是 mDataList 为空")
                                }
                            }

                        }
                        val recyclerView = binding.recyclerView
                        // 移除已有的底部视图
                        if (recyclerView?.footerViewCount != 0) {
                            // Any existing footer at position 0 is removed before one is added, so
                            // each successful load replaces the footer.
                            recyclerView?.removeFooterView(0)
                        }

                        // 添加底部填充视图
                        if (processList.isNotEmpty()) {
                            // The footer is added only when processList has items; an empty list
                            // shows the empty view instead.
                            val footerView = LayoutInflater.from(this@UQEMultiVisitProcessActivity)
                                .inflate(R.layout.item_quick_process_foot_view, null)
                            recyclerView?.addFooterView(footerView)
                        }
                        emptyBinding.rlEmpty.visibility =
                            if (processList.isEmpty()) View.VISIBLE else View.GONE
                    }
                }

                // A failed load keeps the current list and stops the loading indicators.
                override fun fail(data: String?) {
                    dismissDialogLoad()
                    binding.smartRefresh?.finishRefresh()
                    ToastUtils.showToast(data)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Does nothing until a patientId exists. When nameToConfirmed is 1 it marks the confirmation
     * pending and opens the dialog, unless the reused dialog is already showing.
     */
    private fun queryPatientNameConfirm() {
        if (getPrescreenData().patientId.isEmpty()) return
        val map: Map<String, Any?> = mutableMapOf(
            "projectId" to projectId,
            "patientId" to getPrescreenData().patientId
        )
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getUniversalConfirmedPatientBaseData(
                map
            ),
            object : ResponseCallback<PatientBaseData?> {
                override fun success(data: PatientBaseData?) {
                    data?.let {
                        if (it.nameToConfirmed == 1) {
                            nameConfirmPending = true
                            if (confirmDialog != null) {
                                if (confirmDialog!!.isShowing()) {
                                    return
                                }
                            }
                            showPatientInfoConfirm(it.sex, it.patientName)
                        }
                    }
                }

                // Clearing the flag lets the next load or resume ask again.
                override fun fail(data: String?) {
                    ToastUtils.showToast(data)
                    nameConfirmPending = false
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }


    /**
     * Asks the server for the patient's name fields and rewrites the title. It runs after
     * refreshHeaderTitle in onResume, so a successful reply replaces the local title, and a
     * failure leaves the local title in place.
     */
    private fun loadPatientBaseInfo() {
        val map: Map<String, Any?> = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to getPrescreenData().patientId
        )
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getPatientBaseInfo(map),
            object : ResponseCallback<PatientBaseInfo?> {
                @SuppressLint("SetTextI18n")
                override fun success(data: PatientBaseInfo?) {
                    if (data != null) {
                        // All three fields empty gives "新增受试者". Otherwise the full name is used,
                        // then the short name, each followed by the reserve number. When both
                        // names are empty, toggleMode's name (if any) is put before the reserve
                        // number. Example: empty full name, short name "A" and reserve "R1" give
                        // "A R1".
                        headBinding.tvTitle.text =
                            if (listOf<String?>(
                                    data.patientName,
                                    data.patientNameShort,
                                    data.reserveNumber
                                ).all { it.isNullOrEmpty() }
                            ) {
                                "新增受试者"
                            } else {
                                when {
                                    !data.patientName.isNullOrEmpty() -> {
                                        "${data.patientName} ${data.reserveNumber}"
                                    }

                                    !data.patientNameShort.isNullOrEmpty() -> {
                                        "${data.patientNameShort} ${data.reserveNumber}"
                                    }

                                    else -> {
                                        val name =
                                            if (toggleMode?.patientName.isNullOrEmpty()) {
                                                ""
                                            } else {
                                                "${toggleMode?.patientName} "
                                            }
                                        name + (data.reserveNumber ?: "")
                                    }
                                }
                            }
                    }

                }

                override fun fail(data: String?) {}
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Fetches the project's visit types for the add-visit sheet; an empty or missing list ends
     * with a toast and no sheet.
     */
    private fun loadQuickEntryVisits() {
        showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getUniversalQuickEntryVisit(
                mutableMapOf<String, Any>(
                    "projectId" to projectId
                )
            ),
            object : ResponseCallback<QuickEntryVisitModel?> {
                override fun success(data: QuickEntryVisitModel?) {
                    dismissDialogLoad()
                    if (data?.visitList.isNullOrEmpty()) {
                        ToastUtils.showToast("暂无访视")
                        return
                    }
                    val selectNewLists: MutableList<PatientDetailBean> = ArrayList()
                    // Each type becomes a PatientDetailBean carrying only its visitId and name,
                    // which is what the follow-up adapter and addQuickVisit read.
                    data?.visitList?.forEach { item ->
                        val patientDetailBean = PatientDetailBean().apply {
                            visitId = item.visitId
                            vistName = item.visitName
                        }
                        selectNewLists.add(patientDetailBean)
                    }
                    showFollowUpTypeDialog(selectNewLists)
                }

                override fun fail(data: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(data)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * 加载图片模块的信息
     */
    private fun loadPrescreenModuleMsg(params: Map<String, Any?>) {
        // The five ids are cast from params and become null when missing or of another type. The
        // photo dialog opens after success and after failure; failure passes null data, so every
        // text in it is empty.
        showDialogLoad()
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getPrescreenModuleMsg(
                mutableMapOf<String, Any?>(
                    "moduleId" to (params["moduleId"] as? String),
                    "projectId" to (params["projectId"] as? String),
                    "patientId" to (params["patientId"] as? String),
                    "visitId" to (params["visitId"] as? String),
                    "dataId" to (params["dataId"] as? String)
                )
            ), object : ResponseCallback<UqePrescreenModuleMsg> {
                override fun success(data: UqePrescreenModuleMsg?) {
                    dismissDialogLoad()
                    showPrescreenModule(params, data)
                }

                override fun fail(data: String?) {
                    ToastUtils.showToast(data)
                    dismissDialogLoad()
                    showPrescreenModule(params, null)

                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * BaseActivity inflates this layout, and bindView binds to it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_uqe_module_collect_process
    }

    /**
     * Order matters: the bindings exist before any view is touched, and the extras and ids are
     * read before initToolbar, initAdapter and the first loadProcessList use them.
     */
    override fun init() {
        bindView()
        emptyBinding.rlEmpty.visibility = View.GONE
        binding.llTabLayout.visibility = View.VISIBLE
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        // Screens opened from the task list supply their own hospital id; other entries use the
        // saved hospital.
        hospitalId = if (fromTaskList) {
            intent.getStringExtra("hosId") ?: ""
        } else {
            AppPreferences.getHospitalId() ?: ""
        }
        projectId = (Constants.UserCommon.projectBean?.id ?: "").toString()
        // The moduleId extra is sent with the first process request.
        moduleId = intent.getStringExtra("moduleId") ?: ""
        fromEdc = intent.getBooleanExtra("isToggleFromEDC", false)
        toggleMode = intent.getSerializableExtra("toggleModel") as? ToggleMode?
        fromAddPatient = intent.getBooleanExtra("isFromAddPatient", false)
        addPatientMode = intent.getSerializableExtra("addPatientModel") as? AddPatientMode?

        binding.tvCollect?.visibility = View.GONE
        binding.tvVisitDate?.visibility = View.VISIBLE

        initToolbar()
        initAdapter()
        loadProcessList()
    }

    override fun initEvent() {
        super.initEvent()
        L.d("QuickEntry", "初始visitId: ${getPrescreenData().visitId}")
        L.d("QuickEntry", "初始dataId: ${getPrescreenData().dataId}")

        // The mode icon is hidden when no fromAddPatient flag is set and either there is no
        // patient yet or the screen came from the task list. fromAddPatient always shows it.
        // onResume repeats this because patientId can change.
        headBinding.ivCheckMode?.visibility = if ((if (getPrescreenData().patientId.isNotEmpty()) {
                fromTaskList
            } else {
                true
            }) && !fromAddPatient
        ) View.GONE else View.VISIBLE
        headBinding.ivCheckMode?.setImageResource(R.mipmap.check_normal_mode_icon)
        headBinding.ivCheckMode?.setOnClickListener { onCollectModeClick(it) }
        binding.llCallPhone?.setOnClickListener { onPhoneClick(it) }
        binding.cdAddVisit.setOnClickListener { v -> onAddVisitClick(v) }
        // Selecting a tab first refreshes the phone button, the date fields and the tab colour. It
        // then reloads only when the tab points to a visit other than the one the repository
        // holds.
        binding.visitTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { updateTabSelection(it, true) }
                // Positions past the end of visitList fall back to null values, so the phone
                // button hides and the dates become empty.
                binding.llCallPhone?.visibility = if (visitList?.getOrNull(tab?.position ?: 0)?.followUp?.toInt() == 1) View.VISIBLE else View.GONE
                visitDate = visitList?.getOrNull(tab?.position ?: 0)?.visitDate ?: ""
                visitDateRangeSecond = visitList?.getOrNull(tab?.position ?: 0)?.visitDateRange2 ?: ""
                val visitDateRange = visitList?.getOrNull(tab?.position ?: 0)?.visitDateRange ?: ""
                // Shows "D (R)" when the range R is present, and only D otherwise; an empty date
                // shows as "-".
                binding.tvVisitDate?.text =
                    if (visitDateRange.isEmpty()) (visitDate.ifEmpty { "-" }) else ("${visitDate.ifEmpty { "-" }} (${visitDateRange})")
                // Before the first reply, tab events stop here and leave the module ids untouched.
                if (visitList.isNullOrEmpty()) return
                currentModuleId = ""
                moduleId = ""
               // Without a patientId only the first visit may be opened. Other tabs show a toast
               // naming the first visit, and the first tab is reselected in a posted call that
               // runs after this listener returns.
               if(getPrescreenData().patientId.isEmpty() && tab?.position != 0) {
                    ToastUtils.showToast("请先操作${visitList?.get(0)?.visitName}")
                    binding.visitTabLayout.post {
                        onTabReturnToFirst()
                    }
                   return
                }

                val position = tab?.position ?: 0
                val selectedVisit = visitList?.getOrNull(position)

                // The match key is dataId while the repository has one and visitId otherwise; a
                // match means this visit is already loaded, for example after the select posted by
                // loadProcessList.
                selectedVisit?.let { visit ->
                    if (getPrescreenData().dataId.isNotEmpty()) {
                        // 优先使用dataId进行精确匹配
                        if (PrescreenRepository.getInstance().getDataCopy().dataId == (visit.dataId ?: ""))
                            return
                    } else {
                        // 降级使用visitId匹配
                        if (PrescreenRepository.getInstance().getDataCopy().visitId == (visit.visitId ?: ""))
                            return
                    }
                    // The list is cleared and the repository moved to the new visit before
                    // reloading, because loadProcessList reads its ids from the repository.
                    processList.clear()
                    L.d("QuickEntry", "切换前visitId: ${getPrescreenData().visitId}")
                    L.d("QuickEntry", "切换前dataId: ${getPrescreenData().dataId}")

                    PrescreenRepository.getInstance()
                        .setVisitId(
                            visitList?.get(position)?.visitId ?: ("")
                        )
                    PrescreenRepository.getInstance()
                        .setDataId(
                            visitList?.get(position)?.dataId ?: ("")
                        )

                    L.d("QuickEntry", "切换后visitId: ${getPrescreenData().visitId}")
                    L.d("QuickEntry", "切换后dataId: ${getPrescreenData().dataId}")
                    if (pageIndex == 0) {

                        loadProcessList(true)
                    }
                }
            }

            // Unselected tabs go back to the normal colour.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabSelection(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabSelection(it, true) }
            }
        })
        // Tapping the date opens the date-change dialog.
        binding.tvVisitDate?.setOnClickListener { onUpdateDateClick(it) }
    }

    /**
     * The adapter wraps processList itself, not a copy of it.
     */
    private fun initAdapter() {
        processAdapter = UQEProcessAdapter(processList)
        binding.recyclerView?.setAdapter(processAdapter)
    }

    /**
     * 渲染访视
     */
    private fun renderVisitTabs(visitList: List<VisitList>) {
        // Old tabs are removed first so repeated loads do not append duplicates; new tabs are
        // added unselected, so loadProcessList chooses which one to select.
        binding.visitTabLayout.removeAllTabs()

        visitList.forEach {
            binding.visitTabLayout.addTab(
                createVisitTab(
                    binding.visitTabLayout,
                    it.visitName ?: "",
                    it.isHaveTips == 1
                ),
                false
            )
        }
    }

    /**
     * The first run is immediate and the next ones follow every 10000 ms on the Timer's own
     * thread. Each run reloads quietly with partial refresh, so open modules and scroll position
     * stay as they are.
     */
    private fun startTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
            refreshTimer?.schedule(object : TimerTask() {
                override fun run() {
                    L.d("QuickEntry", "定时刷新数据")
                    loadProcessList(false, true)
                }
            }, 0L, 10000L)
        }
    }

    /**
     * The timer is cancelled so no more background reloads start after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelRefreshTimer() // 停止定时任务
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. needClearModuleId clears moduleId; currentModuleId becomes empty
     * for a special module and the repository's module id otherwise. operation 2 reports a module,
     * 4 and 5 open the collect screen, 6 opens the photo dialog, and any other value reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: RefreshPreScreenProcessListEvent) {
        if (refreshEvent.needClearModuleId) {
            moduleId = ""
            currentModuleId = if (refreshEvent.isSpecialModule) { "" } else { getPrescreenData().moduleId }
        }

        when (refreshEvent.operation) {
            2 -> submitVisitAction(refreshEvent.params)
            4, 5 -> sendModuleData(refreshEvent.params)
            6 -> {
                // hosId is written into the event's own params, so this map must be mutable;
                // showPrescreenModule later reads it from there.
                refreshEvent.params["hosId"] = hospitalId
                loadPrescreenModuleMsg(refreshEvent.params)
            }
            else -> loadProcessList()
        }
    }

    /**
     * Runs on the main thread. moduleId is read from the repository before the repository is
     * overwritten with the event's moduleId, so the request keeps the previous module. A missing
     * or non-string moduleId makes the cast throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateModuleStatus(event: UpdateModuleStatusEvent) {
        val params = event.params
        moduleId = getPrescreenData().moduleId
        currentModuleId = ""
        PrescreenRepository.getInstance().setModuleId(params["moduleId"] as String)
        submitModifiedModule(params)
    }

    /**
     * Each resume recomputes the mode icon, sets the local title, asks the server for the title,
     * and checks the name confirmation unless one is pending or the screen came from EDC.
     */
    override fun onResume() {
        super.onResume()

        headBinding.ivCheckMode?.visibility = if ((if (getPrescreenData().patientId.isNotEmpty()) {
                fromTaskList
            } else {
                true
            }) && !fromAddPatient
        ) View.GONE else View.VISIBLE
        refreshHeaderTitle()
        loadPatientBaseInfo()
        if (!nameConfirmPending && !fromEdc) queryPatientNameConfirm()
    }

    /**
     * Expects the custom view from createVisitTab; a tab without tab_text makes the `!!` throw.
     */
    fun updateTabSelection(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        val tabText = customView?.findViewById<TextView>(R.id.tab_text)!!

        if (isSelected) {
            // 设置选中状态的文字颜色
            tabText?.setTextColor(resources.getColor(R.color.main_color, null))
        } else {
            // 设置未选中状态的文字颜色
            tabText?.setTextColor(resources.getColor(R.color.black_33, null))
        }
    }

    /**
     * Called from init after bindView, so headBinding exists. refreshHeaderTitle sets the initial
     * title before the support action bar takes the toolbar.
     */
    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        refreshHeaderTitle()
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        // The pull gesture is disabled here. The listener still clears the list and reloads when a
        // refresh fires.
        binding.smartRefresh?.setEnableRefresh(false)
        binding.smartRefresh?.setOnRefreshListener {
            if (pageIndex == 0) {
                processList.clear()
                loadProcessList(true)
            }
        }
    }

    /**
     * 传递模块参数去采集页面
     */
    private fun sendModuleData(params: Map<String, Any?>, fieldJson: String? = "") {
        // 逐个取值并处理类型
        val moduleId = params["moduleId"] as String
        // Every value is cast as a non-null String, so any missing key or non-string value throws
        // before navigation. The moduleId key is read the same way.
        val visitId = params["visitId"] as String
        val patientId = params["patientId"] as String
        val dataId = params["dataId"] as String
        val mangoId = params["mangoId"] as String
        val title = params["title"] as String

        // Opens the collection screen for request code 200 with this module's ids, the current
        // hospitalId, and the repository's patient name. fieldJson is empty when called from an
        // event, and null or a JSON field list when called from loadFollowUpMenu.
        AddPatientNavigator.startAddPatientForResultFull(
            this@UQEMultiVisitProcessActivity,
            200,
            fieldJson,
            "",
            1, moduleId,
            visitId, 0,
            "", patientId, dataId, hospitalId, mangoId, false, title, 1, "", 0, 0,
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
            getPrescreenData().patientName,
            "",
            "",
            0,
            "",
            false,
            false,
            true
        )
    }

    /**
     * Fetches the visit menu with the first role of the current project. It then opens the collect
     * screen for the module named in params, carrying that module's field set.
     */
    fun loadFollowUpMenu(params: Map<String, Any?>) {
        showDialogLoad()
        val moduleId = params["moduleId"] as String
        val projectBean = Constants.UserCommon.projectBean
        val role = projectBean?.roleList?.getOrNull(0)
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getVisitMenu(
                Constants.UserCommon.userInfo?.userId,
                projectBean?.id ?: "",
                getPrescreenData().dataId,
                role?.roleName ?: "",
                role?.id ?: ""
            ),
            object : ResponseCallback<MenuList?> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    // The menu is filtered with the configuration for the current visitId; when no
                    // entry matches moduleId the method returns silently, with the loading dialog
                    // already closed.
                    val followMenus = MenuConfigFilter.buildFollowMenus(
                        data,
                        Utils.getConfigMenu(getPrescreenData().visitId)
                    )
                    val currentItem =
                        followMenus.firstOrNull { it?.configMenuXC?.moduleId == moduleId } ?: return
                    var fieldJson: String? = null
                    val moduleCollectionBean = currentItem.moduleCollectionBean
                    // The field collection is sent as JSON only when it has entries; otherwise
                    // fieldJson stays null.
                    if (moduleCollectionBean != null && !moduleCollectionBean.fieldCollection.isNullOrEmpty()) {
                        fieldJson = GsonHelper.instance.gson.toJson(moduleCollectionBean.fieldCollection)
                    }
                    sendModuleData(params, fieldJson)
                }

                override fun fail(data: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(data)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    private fun onCollectModeClick(v: View?) {
        // Three entry paths: from EDC it goes back to the patient detail page, from add-patient it
        // reopens the basic add screen, and otherwise it opens the all-photos or all-visits view
        // titled with the current header.
        if (fromEdc) {
            // 切换至常规模式
            PatientDetailsActivity.startWithDataId(
                this,
                toggleMode?.sex,
                toggleMode?.age,
                toggleMode?.patientName,
                toggleMode?.mobile,
                toggleMode?.phone,
                toggleMode?.nextVisitTime,
                toggleMode?.patientId,
                toggleMode?.hosId,
                toggleMode?.patientNumber,
                toggleMode?.isDeleted ?: 0,
                toggleMode?.dataId
            )
            // The project's quick-collect flag is turned off before this screen finishes.
            Constants.UserCommon.projectBean?.isQuickCollectMode = false
            finish()
            ToastUtils.showToast("已切换至常规模式")
        } else if (fromAddPatient) {
            AddPatientNavigator.launchAddPatientBasic(
                this,
                addPatientMode?.moduleId,
                addPatientMode?.visitId,
                addPatientMode?.patientId,
                addPatientMode?.dataId,
                addPatientMode?.activeName,
                true,
                addPatientMode?.isShowPhoto ?: false,
                getString(R.string.add_patient),
                addPatientMode?.patientName,
                addPatientMode?.patientNumber,
                addPatientMode?.visitName,
                addPatientMode?.ocrSupplier ?: 0,
                addPatientMode?.isEProPattern ?: 0
            )
        } else {
            // The header text becomes the moduleName extra, so it reflects whichever title was set
            // last.
            AnkoInternals.internalStartActivity(
                this,
                UQEAllPhotoOrVisitViewActivity::class.java,
                arrayOf(
                    "moduleName" to headBinding.tvTitle.text.toString(),
                    "showType" to 1
                )
            )
        }
    }

    /**
     * Without a stored phone the user is asked to save one; with one, the dialer opens directly.
     */
    private fun onPhoneClick(v: View) {
        if (patientPhone.isEmpty()) {
            showSavePhoneDialog()
        } else {
            CallPhoneUtils.openDialer(this, patientPhone)
        }
    }

    /**
     * Selecting tab 0 goes through onTabSelected again.
     */
    private fun onTabReturnToFirst(){
        binding.visitTabLayout.getTabAt(0)?.select()
    }

    private fun onUpdateDateClick(v: View) {
        showUpdateVisitDateDialog()
    }

    /**
     * Adding a visit requires a patient. Without one, the toast names the first visit.
     */
    private fun onAddVisitClick(v: View) {
        if (getPrescreenData().patientId.isEmpty()) {
            ToastUtils.showToast("请先操作${visitList?.get(0)?.visitName}")
            return
        }

        loadQuickEntryVisits()
    }

    private fun showSavePhoneDialog() {
        // Both buttons save a non-empty number; only the second then opens the dialer.
        phoneDialog = BottomDialogView(
            R.layout.dialog_save_phone_layout,
            object : BottomDialogView.LayoutViewListener {

                override fun layoutView(view: View) {
                    val tvPatientName = view.findViewById<TextView>(R.id.tvPatientName)
                    tvPatientName?.text =
                        getPrescreenData().patientName.ifEmpty { "--" }
                    val etMobilePhone = view.findViewById<EditText>(R.id.etMobilePhone)!!
                    val tvSave = view.findViewById<TextView>(R.id.tvSave)!!
                    tvSave.setOnClickListener {
                        val phone = etMobilePhone.text.toString()
                        if (phone.isNotEmpty()) {
                            saveMobile(phone)
                        } else {
                            ToastUtils.showToast("请输入手机号")
                        }
                    }
                    val tvSaveAndCall = view.findViewById<TextView>(R.id.tvSaveAndCall)!!
                    tvSaveAndCall.setOnClickListener {
                        val phone = etMobilePhone.text.toString()
                        if (phone.isNotEmpty()) {
                            saveMobile(phone, true)
                        } else {
                            ToastUtils.showToast("请输入手机号")
                        }
                    }
                }
            }, 0.45f
        )

        phoneDialog!!.show(supportFragmentManager, "callphone")
    }


    // 保存手机号
    private fun saveMobile(phone: String, isCall: Boolean = false) {
        // On success the list is cleared and reloaded, which also refreshes patientPhone from the
        // server; the dialer uses the typed number, not the reloaded one.
        showDialogLoad()
        val savePhoneRequest = mutableMapOf<String, Any>(
            "patientId" to getPrescreenData().patientId,
            "mobile" to phone
        )
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.updateMobile(savePhoneRequest),
            object : ResponseCallback<Any> {
                override fun fail(data: String?) {
                    ToastUtils.showToast(data)
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun success(data: Any?) {
                    phoneDialog?.dismiss()

                    dismissDialogLoad()
                    ToastUtils.showToast("保存成功")
                    processList.clear()
                    loadProcessList(true)
                    if (isCall) CallPhoneUtils.openDialer(this@UQEMultiVisitProcessActivity, phone)
                }
            }
        )
    }

    /**
     * A fresh view is inflated on every call while the Dialog object is reused, so listeners and
     * field values from an earlier showing do not carry over.
     */
    private fun showPatientInfoConfirm(sex: Int?, patientName: String?) {
        // 创建视图
        val view = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)

        // 初始化或重用对话框
        if (confirmDialog == null) {
            confirmDialog = Dialog(this, R.style.MyDialog)
        }

        // 计算对话框宽度
        val screenWidth = resources.displayMetrics.widthPixels
        // The dialog width is the screen width minus twice dp_20; for example, 1080 px minus 2 ×
        // 60 px gives 960 px when dp_20 resolves to 60 px.
        val dialogWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.dp_20)

        // 配置对话框窗口
        confirmDialog?.window?.apply {
            // Both the decor view and the window get transparent backgrounds and no padding, so
            // only the inflated layout's own background shows.
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(android.graphics.Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // 显示对话框并设置属性
        confirmDialog?.apply {
            // The dialog cannot be cancelled with back or an outside tap, so only the cancel and
            // confirm buttons close it.
            show()
            setCancelable(false)

        }

        // 初始化UI组件
        val genderRadioGroup = view.findViewById<RadioGroup>(R.id.rgSex)!!
        val patientNameEditText = view.findViewById<EditText>(R.id.etPatientName)!!

        // 设置默认姓名
        patientNameEditText.setText(patientName ?: "")


        // 添加输入监听器

        patientNameEditText.addTextChangedListener(NameInputWatcher(patientNameEditText))


        // 设置默认性别
        if (sex != null && sex >= 1) {
            // Sex 1 checks the man button, any value above 1 checks the woman button, and null or
            // values below 1 leave neither checked.
            if (sex == 1) {
                genderRadioGroup.check(R.id.rbMan)
            } else {
                genderRadioGroup.check(R.id.rbWoman)
            }
        }

        // 设置取消按钮
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            // Cancelling only closes the dialog; nameConfirmPending stays as it was.
            confirmDialog?.dismiss()
        }

        // 设置确认按钮
        view.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            // The checked button maps to 1 or 2, and no selection maps to -1.
            val selectedGenderId = genderRadioGroup.checkedRadioButtonId

            val toSex = when (selectedGenderId) {
                R.id.rbMan -> 1  // 男
                R.id.rbWoman -> 2  // 女
                else -> -1       // 未选择
            }

            val toPatientName = patientNameEditText.text.toString().trim()

            // 验证输入
            when {
                // The name is checked before the sex, so with both missing only the name prompt
                // shows.
                toPatientName.isEmpty() -> {
                    ToastUtils.showToast("请先填写姓名!")
                }
                toSex == -1 -> {
                    ToastUtils.showToast("请选择性别!")
                }
                else -> {
                    // 保存患者信息
                    showDialogLoad()

                    // On success the dialog closes and loadPatientBaseInfo reloads, so the header
                    // shows the confirmed name.
                    val requestParams = mutableMapOf<String, Any?>(
                        "patientId" to getPrescreenData().patientId,
                        "projectId" to Constants.UserCommon.projectBean?.id,
                        "patientName" to (toPatientName),
                        "sex" to (toSex)
                    )
                    PatientMode.instance.loadBase(
                        ApiClientHolder.apiService.confirmUniversalPatientData(requestParams),
                        object : ResponseCallback<Any?> {
                            override fun success(data: Any?) {
                                dismissDialogLoad()
                                confirmDialog?.dismiss()
                                loadPatientBaseInfo()
                            }

                            override fun fail(data: String?) {
                                dismissDialogLoad()
                                ToastUtils.showToast(data)
                            }

                            override fun subDis(disposable: Disposable?) {
                                addDisposables(disposable)
                            }
                        }
                    )
                }
            }
        }
    }

    private class NameInputWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }
}
