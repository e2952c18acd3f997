/*
 * Shows the quick-entry process list for one patient and keeps it in step with the server and the
 * shared prescreen state. init binds the views, reads the intent extras, sets up the toolbar and
 * adapter, and makes the first load; onResume refreshes the title and may open a name and sex
 * confirmation dialog. EventBus events create a module, change a module's status, open a fill-in
 * page or open a photo dialog, and most of these paths end by calling loadProcessList again. The
 * prescreen data (getPrescreenData, setPrescreenData, PrescreenRepository) and the moduleId and
 * currentModuleId fields are shared by every request here. When any item reports a nonzero
 * analyticalCount, a Timer reloads every 10 seconds in partial mode, which replaces only the rows
 * that changed.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AddPatientMode
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.PatientBaseInfo
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ScreeningProcess
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.UpdateModuleStatusEvent
import com.lordator.red.trail.bean.UqePrescreenModuleMsg
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityUqeModuleCollectProcessBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEProcessAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView
import app.addpatient.AddPatientNavigator
import app.callback2.CodedResultCallback
import app.callback2.ResponseCallback
import app.dialog.PhotoPickDialog
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import app.prescreen.setPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Covers the string concatenation passed to setText and the notifyDataSetChanged calls made
 * throughout the class.
 */
@SuppressLint("SetTextI18n,NotifyDataSetChanged")
class UQECollectProcessActivity : BaseActivity() {

    /**
     * The three bindings are assigned in bindView, which init calls first; the view getters below
     * throw UninitializedPropertyAccessException if they are read before that.
     */
    private lateinit var binding: ActivityUqeModuleCollectProcessBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    /**
     * UQEProcessAdapter receives this same list instance in initAdapter, so each in-place change
     * here must be followed by a notify call on the adapter.
     */
    private val processList: MutableList<ProcessList> = mutableListOf()

    private var adapter: UQEProcessAdapter? = null
    /**
     * Read only by onRefreshLoad, which reloads only when this is 0.
     */
    private var pageIndex = 0
    /**
     * Comes from the "hosId" extra when the screen is opened from the task list, and otherwise
     * from AppPreferences. It is sent as HospitalId and passed on when navigating.
     */
    private var hospitalId = ""
    private var projectId = ""
    /**
     * Comes from the "moduleId" extra. Event handlers and createModule failures clear it or reset
     * it, so a later reload no longer targets the earlier module.
     */
    private var moduleId = ""
    private var currentModuleId = ""  // 当前选中的 moduleId
    /**
     * Set from each successful load; only the values 1, 2 and 7 make the status strip visible.
     */
    private var preScreenStatus: Int? = 0
    private var fromTaskList = false
    private var toggleFromEdc = false
    private var toggleModel: ToggleMode? = null
    private var addPatientModel: AddPatientMode? = null
    private var fromAddPatient = false
    /**
     * Set to true once the server asks for the name to be confirmed, so that onResume and load
     * success stop requesting it. Set back to false on a failed request so that the next call
     * retries. Cancelling the dialog does not reset it.
     */
    private var patientNameConfirmed = false
    /**
     * Non-null only between startTimer and cancelTimer; startTimer checks for null, so at most one
     * timer is created.
     */
    private var timer: Timer? = null
    /**
     * Created lazily and reused; each showing gets a freshly inflated content view.
     */
    private var confirmDialog: Dialog? = null

    override fun getLayoutId() = R.layout.activity_uqe_module_collect_process

    // ---- View helpers ----

    private fun bindView() {
        // The first child of the content frame is treated as the root of the activity layout. Each
        // !! throws if an expected id is missing from that layout.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityUqeModuleCollectProcessBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        // The head binding is bound to the toolbar's parent, because that parent is the root the
        // head layout binding expects.
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
        val emptyView = rootView.findViewById<View>(R.id.rl_empty)!!
        emptyBinding = LayoutEmptyViewBinding.bind(emptyView)
    }

    /**
     * These getters read through the bindings on every access, so they are usable only after
     * bindView has run.
     */
    private val ivCheckMode: ImageView get() = headBinding.ivCheckMode
    private val ivArrowTag: ImageView get() = binding.ivArrowTag
    private val prescreenStatusLayout: LinearLayout get() = binding.llPrescreenStatus
    private val tagView: View get() = binding.viewTag
    private val statusNameView: TextView get() = binding.tvStatusName
    private val recyclerView: HeaderAndFooterRecyclerView get() = binding.recyclerView
    private val smartRefreshLayout: SmartRefreshLayout get() = binding.smartRefresh
    private val emptyLayout: LinearLayout get() = emptyBinding.rlEmpty
    private val toolbar get() = headBinding.toolbar
    private val tv_title get() = headBinding.tvTitle

    // ---- Lifecycle ----

    override fun init() {
        // bindView must come before any view access. Registering with EventBus here pairs with the
        // unregister call in onDestroy.
        bindView()
        // Stays hidden until the first successful response decides whether the list is empty.
        emptyLayout.visibility = View.GONE
        EventBus.getDefault().register(this)
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        hospitalId = if (fromTaskList) {
            intent.getStringExtra("hosId") ?: ""
        } else {
            AppPreferences.getHospitalId() ?: ""
        }
        // Empty when no project is selected; every later request then carries an empty ProjectId.
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        moduleId = intent.getStringExtra("moduleId") ?: ""
        toggleFromEdc = intent.getBooleanExtra("isToggleFromEDC", false)
        // The safe cast gives null when the extra is missing or has another type, and the click
        // handlers then pass null fields through.
        toggleModel = intent.getSerializableExtra("toggleModel") as? ToggleMode
        fromAddPatient = intent.getBooleanExtra("isFromAddPatient", false)
        addPatientModel = intent.getSerializableExtra("addPatientModel") as? AddPatientMode

        // The extras must be read first, because initToolbar calls updateTitle (which reads
        // toggleModel) and loadProcessList sends hospitalId, projectId and moduleId.
        initToolbar()
        initAdapter()
        loadProcessList()
    }

    override fun initEvent() {
        super.initEvent()
        // The mode switch is hidden when there is no patientId or the screen came from the task
        // list, unless it came from add-patient. Example: patientId "" and fromAddPatient false
        // gives GONE; fromAddPatient true gives VISIBLE in every case.
        ivCheckMode.visibility = if ((getPrescreenData().patientId.isEmpty() || fromTaskList) && !fromAddPatient) View.GONE else View.VISIBLE
        ivCheckMode.setImageResource(R.mipmap.check_normal_mode_icon)
        // The branches are checked in order: the EDC toggle, then add-patient, then the fallback
        // that opens UQEAllPhotoOrVisitViewActivity.
        ivCheckMode.setOnClickListener {
            if (toggleFromEdc) {
                val toggle = toggleModel
                // Passes the stored toggle fields as they are; a null toggleModel gives null for
                // each one, and isDeleted falls back to 0.
                PatientDetailsActivity.startWithDataId(
                    this,
                    toggle?.sex,
                    toggle?.age,
                    toggle?.patientName,
                    toggle?.mobile,
                    toggle?.phone,
                    toggle?.nextVisitTime,
                    toggle?.patientId,
                    toggle?.hosId,
                    toggle?.patientNumber,
                    toggle?.isDeleted ?: 0,
                    toggle?.dataId
                )
                // Clears the quick-collect flag on the shared project object before finishing, so
                // other readers of projectBean see the normal mode.
                Constants.UserCommon.projectBean?.isQuickCollectMode = false
                finish()
                ToastUtils.showToast("已切换至常规模式")
            } else if (fromAddPatient) {
                val addPatient = addPatientModel
                // Unlike the EDC branch, this one does not finish the activity, so this screen
                // stays on the back stack.
                AddPatientNavigator.launchAddPatientBasic(
                    this,
                    addPatient?.moduleId,
                    addPatient?.visitId,
                    addPatient?.patientId,
                    addPatient?.dataId,
                    addPatient?.activeName,
                    true,
                    addPatient?.isShowPhoto ?: false,
                    getString(R.string.add_patient),
                    addPatient?.patientName,
                    addPatient?.patientNumber,
                    addPatient?.visitName,
                    addPatient?.ocrSupplier ?: 0,
                    addPatient?.isEProPattern ?: 0
                )
            } else {
                // The current title text, which is the patient label, is passed as moduleName
                // together with showType 1.
                AnkoInternals.internalStartActivity(
                    this, UQEAllPhotoOrVisitViewActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "moduleName" to tv_title.text.toString(),
                        "showType" to 1
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked again on resume so the icon follows any patientId change made while another
        // screen was in front.
        ivCheckMode.visibility = if ((getPrescreenData().patientId.isEmpty() || fromTaskList) && !fromAddPatient) View.GONE else View.VISIBLE
        // updateTitle fills the title at once from local data; refreshPatientTitle then overwrites
        // it when the server answers.
        updateTitle()
        refreshPatientTitle()
        // Skipped once confirmation has already been triggered, and always skipped when the screen
        // was opened by the EDC toggle.
        if (!patientNameConfirmed && !toggleFromEdc) {
            refreshPatientBaseData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled first, so it stops calling loadProcessList after the activity is
        // gone.
        cancelTimer()
        EventBus.getDefault().unregister(this)
    }

    // ---- EventBus handlers ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: RefreshPreScreenProcessListEvent) {
        // Runs on the main thread. The module ids are adjusted before dispatching, so any reload
        // triggered below sends the new values. When clearing is requested, moduleId always
        // becomes empty, and currentModuleId becomes either empty or the stored prescreen
        // moduleId.
        if (refreshEvent.needClearModuleId) {
            moduleId = ""

            if (refreshEvent.isSpecialModule) {
                currentModuleId = ""
            } else {
                currentModuleId = getPrescreenData().moduleId
            }

        }
        // 刷新处理逻辑
        when (refreshEvent.operation) {
            // Any operation value not listed here falls through to a full reload with the loading
            // dialog.
            2 -> createModule(refreshEvent.params) // 创建模块逻辑
            4 -> navigateToModuleCollectWithData(refreshEvent.params) // 跳转填写页面
            5 -> navigateToModuleCollectWithData(refreshEvent.params) // 跳转填写页面
            6 -> fetchPrescreenModule(refreshEvent.params) // 处理预筛模块
            else -> loadProcessList() // 默认刷新
        }
    }

    /**
     * Runs on the main thread. params must hold a String under "moduleId", or the cast below
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateModuleStatus(event: UpdateModuleStatusEvent) {
        val params = event.params
        // Read before setModuleId on the next line, so moduleId takes the stored value from before
        // this event.
        moduleId = getPrescreenData().moduleId // 重置 moduleId
        currentModuleId = "" // 重置 currentModuleId
        PrescreenRepository.getInstance().setModuleId(params["moduleId"] as String)
        modifyModuleStatus(params)
    }

    // ---- Data loading and UI updates ----

    private fun loadProcessList(showLoading: Boolean = true, refreshTimer: Boolean = false) {
        // Defaults give a full reload with a loading dialog. The timer calls this with (false,
        // true), which means no dialog and the partial-update path.
        if (showLoading) {
            showDialogLoad()
        }
        // Built from the prescreen data at call time, so values stored by earlier responses or
        // events are picked up.
        val map = mutableMapOf(
            "DataId" to getPrescreenData().dataId,
            "VisitId" to getPrescreenData().visitId,
            "PatientId" to getPrescreenData().patientId,
            "HospitalId" to hospitalId,
            "ProjectId" to projectId,
            "moduleId" to moduleId,
            "currentModuleId" to currentModuleId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getQuickEntryPatientProcess(map),
            object : ResponseCallback<ScreeningProcess> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: ScreeningProcess?) {
                    // Loading and the pull-to-refresh spinner are stopped before the null check,
                    // so a null body still ends both.
                    dismissDialogLoad()
                    smartRefreshLayout.finishRefresh()
                    if (data == null) return
                    val isPartialRefresh = refreshTimer
                    val screenList = data.processList
                    // Save visitId, dataId and mangoId
                    PrescreenRepository.getInstance().setVisitId(data.visitId ?: "")
                    PrescreenRepository.getInstance().setDataId(data.dataId ?: "")
                    setPrescreenData(getPrescreenData().copy(mangoId = data.mangoId ?: ""))
                    preScreenStatus = data.preScreenStatus

                    // Always hidden after a successful load.
                    ivArrowTag.visibility = View.GONE
                    // Status 1 shows the strip without touching its text or colours, so it keeps
                    // whatever the layout or an earlier response set. Statuses 2 and 7 set both.
                    // Any other value, including null, hides the strip.
                    when (preScreenStatus) {
                        1 -> prescreenStatusLayout.visibility = View.VISIBLE
                        2 -> {
                            prescreenStatusLayout.visibility = View.VISIBLE
                            statusNameView.text = "进行中"
                            prescreenStatusLayout.setBackgroundResource(R.drawable.prescreen_process_status_yellow_shape)
                            tagView.setBackgroundResource(R.drawable.circle_yellow_bg)
                        }
                        7 -> {
                            prescreenStatusLayout.visibility = View.VISIBLE
                            statusNameView.text = "已完成"
                            prescreenStatusLayout.setBackgroundResource(R.drawable.prescreen_process_status_green_shape)
                            tagView.setBackgroundResource(R.drawable.circle_green_bg)
                        }
                        else -> prescreenStatusLayout.visibility = View.GONE
                    }
                    // Each successful load also asks whether the name needs confirming, until the
                    // flag is set.
                    if (!patientNameConfirmed) {
                        refreshPatientBaseData()
                    }
                    // Starts polling when at least one item has a nonzero analyticalCount;
                    // startTimer does nothing if a timer already exists.
                    if (screenList?.any { it.analyticalCount != 0 } == true) {
                        startTimer()
                    }
                    if (screenList != null) {
                        // Full mode: every item is tagged with newModuleId and the source flag,
                        // the list is replaced, and the item whose moduleId equals newModuleId is
                        // opened and scrolled to.
                        if (!isPartialRefresh) {
                            screenList.forEach {
                                it.currentModuleId = data.newModuleId
                                it.isFromTaskList = fromTaskList
                            }
                            processList.clear()
                            // indexOfFirst returns -1 when no item matches; the range check then
                            // skips opening any item.
                            val position = screenList.indexOfFirst { it.moduleId == data.newModuleId }
                            if (position in screenList.indices) {
                                screenList[position].isOpen = true
                            }
                            processList.addAll(screenList)
                            // Applied after the newModuleId expansion, so it wins: items with
                            // status 7 end open and items with status 5 end closed, even if one of
                            // them was the newModuleId item.
                            processList
                                .filter { it.moduleStatus == 5 || it.moduleStatus == 7 }
                                .forEach { it.isOpen = it.moduleStatus == 7 }
                            adapter?.notifyDataSetChanged()
                            (recyclerView.layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(position, 0)
                        } else {
                            // Partial mode changes only items whose moduleId is already in the
                            // list; new moduleIds are ignored. An item is replaced only when its
                            // analyticalCount or abnormalCount differs. Example: an old row with
                            // counts (2, 0) and a new row with (1, 0) is replaced at the same
                            // index and keeps the old isOpen.
                            screenList.forEach { it.currentModuleId = data.newModuleId }
                            if (processList.isNotEmpty()) {
                                screenList.forEach { newItem ->
                                    val index = processList.indexOfFirst { it.moduleId == newItem.moduleId }
                                    if (index in processList.indices) {
                                        val oldItem = processList[index]
                                        val hasChanged = !(oldItem.analyticalCount == newItem.analyticalCount &&
                                                oldItem.abnormalCount == newItem.abnormalCount)
                                        if (hasChanged) {
                                            newItem.isOpen = oldItem.isOpen
                                            newItem.isFromTaskList = fromTaskList
                                            processList[index] = newItem
                                            processList
                                                .filter { it.moduleStatus == 5 || it.moduleStatus == 7 }
                                                .forEach { it.isOpen = it.moduleStatus == 7 }
                                            adapter?.notifyItemChanged(index)
                                        }
                                    }
                                }
                            } else {
                                // Partial mode with an empty list only logs, and nothing is shown.
                                L.d("QuickEntry", "partialRefresh = true, 但是 mDataList 为空")
                            }
                        }
                    }
                    // One footer is removed and one is re-added on each success, so at most one
                    // footer exists across reloads.
                    if (recyclerView.footerViewCount != 0) {
                        recyclerView.removeFooterView(0)
                    }
                    if (processList.isNotEmpty()) {
                        val footView = LayoutInflater
                            .from(this@UQECollectProcessActivity)
                            .inflate(R.layout.item_quick_process_foot_view, null)
                        recyclerView.addFooterView(footView)
                    }
                    emptyLayout.visibility = if (processList.isEmpty()) View.VISIBLE else View.GONE
                }

                // On failure the loading dialog and refresh spinner stop and the current list is
                // left as it is.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    smartRefreshLayout.finishRefresh()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * Does nothing without a patientId. Only nameToConfirmed == 1 opens the dialog; any other
     * value leaves the flag false, so the next onResume or load asks again.
     */
    private fun refreshPatientBaseData() {
        if (getPrescreenData().patientId.isEmpty()) return

        // 请求参数
        val params = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "patientId" to getPrescreenData().patientId,
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getUniversalConfirmedPatientBaseData(params),
            object : ResponseCallback<PatientBaseData> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: PatientBaseData?) {
                    if (data == null) return

                    val needConfirm = data.nameToConfirmed
                    if (needConfirm == 1) {
                        // 命中触发条件
                        // 防止重复弹窗
                        patientNameConfirmed = true
                        // The flag is already set before this check, so a request that arrives
                        // while the dialog is showing does not open a second one and also stops
                        // future requests.
                        if (confirmDialog?.isShowing == true) {
                            return // 已经有弹窗在显示了，直接跳过
                        }
                        showPatientInfoDialog(data.sex, data.patientName)
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    // 失败时允许下次重试
                    patientNameConfirmed = false
                }
            })
    }

    /**
     * Title rules: if all three fields are empty, the placeholder is shown; otherwise patientName
     * plus reserveNumber, then patientNameShort plus reserveNumber, then the toggle name plus
     * reserve, or reserve alone. Example: patientName null, patientNameShort "AB" and
     * reserveNumber "007" give "AB 007".
     */
    @SuppressLint("SetTextI18n")
    private fun refreshPatientTitle() {
        val params = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to getPrescreenData().patientId
        )

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPatientBaseInfo(params),
            object : ResponseCallback<PatientBaseInfo> {
                @SuppressLint("SetTextI18n")
                override fun success(data: PatientBaseInfo?) {
                    if (data == null) return
                    tv_title.text = when {
                        // 所有 name 字段都为空
                        listOf(
                            data.patientName,
                            data.patientNameShort,
                            data.reserveNumber
                        ).all { it.isNullOrEmpty() } -> "新增受试者"

                        // patientName 不为空
                        !data.patientName.isNullOrEmpty() ->
                            "${data.patientName} ${data.reserveNumber}"

                        // patientNameShort 不为空
                        !data.patientNameShort.isNullOrEmpty() ->
                            "${data.patientNameShort} ${data.reserveNumber}"

                        // 使用切换模式中的 patientName
                        else -> {
                            val toggleName = toggleModel?.patientName
                            val reserve = data.reserveNumber.orEmpty()
                            if (!toggleName.isNullOrEmpty()) "$toggleName $reserve" else reserve
                        }
                    }

                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                // On failure the title keeps the value updateTitle set from local data.
                override fun fail(message: String?) {
                }
            })

    }

    /**
     * Builds the title from local prescreen data only. The literal string "null" counts as no
     * name. Example: patientName "", reserveNumber "R1" and a toggle name "N" give "N R1".
     */
    private fun updateTitle() {
        val patientName = getPrescreenData().patientName
        val reserveNumber = getPrescreenData().reserveNumber
        val title = if (patientName.isNotEmpty() && patientName != "null") {
            "$patientName $reserveNumber"
        } else {
            val toggleName = toggleModel?.patientName
            if (toggleName.isNullOrEmpty()) {
                reserveNumber
            } else {
                "$toggleName $reserveNumber"
            }
        }
        // When both stored fields are empty, the placeholder wins even if the toggle model carries
        // a name.
        tv_title.text = if (patientName.isEmpty() && reserveNumber.isEmpty()) {
            "新增受试者"
        } else {
            title
        }
    }

    /**
     * A new content view is inflated on every call and set into the reused Dialog, so the earlier
     * listeners and watcher go away with the old view.
     */
    private fun showPatientInfoDialog(sex: Int?, patientName: String?) {
        val view = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)
        if (confirmDialog == null) {
            confirmDialog = Dialog(this, R.style.MyDialog)
        }
        val screenWidth = resources.displayMetrics.widthPixels
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        // Example: a 1080 px wide screen with dp_20 at 60 px gives a dialog 960 px wide.
        val dialogWidth = screenWidth - horizontalMargin
        confirmDialog?.window?.apply {
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(0)
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        confirmDialog?.show()
        // Back presses and outside touches do not close the dialog; only Cancel and a successful
        // Confirm dismiss it.
        confirmDialog?.setCancelable(false)
        val rgSex = view.findViewById<RadioGroup>(R.id.rgSex)!!
        val etPatientName = view.findViewById<EditText>(R.id.etPatientName)!!
        etPatientName.setText(patientName ?: "")

        // 重写输入过滤器
        etPatientName.addTextChangedListener(PatientNameWatcher(etPatientName))

        // Sex 1 checks the male button, any other value of 1 or more checks the female button, and
        // null or values of 0 or less leave both unchecked.
        if (sex != null && sex >= 1) {
            if (sex == 1) {
                rgSex.check(R.id.rbMan)
            } else {
                rgSex.check(R.id.rbWoman)
            }
        }
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            confirmDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            val checkedId = rgSex.checkedRadioButtonId
            // The checked radio id is mapped back to the server codes 1 and 2, with -1 when
            // nothing is selected.
            val selectSex = when (checkedId) {
                R.id.rbMan -> 1
                R.id.rbWoman -> 2
                else -> -1
            }
            // The name is trimmed and checked before the sex, so a blank name is reported first.
            val name = etPatientName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showToast("请先填写姓名!")
                return@setOnClickListener
            }
            if (selectSex == -1) {
                ToastUtils.showToast("请选择性别!")
                return@setOnClickListener
            }

            showDialogLoad()
            val params = mutableMapOf<String, Any?>(
                "patientId" to getPrescreenData().patientId,
                "projectId" to Constants.UserCommon.projectBean?.id,
                "patientName" to name,
                "sex" to selectSex
            )
            PatientMode.getInstance().loadBase(
                ApiClientHolder.getApiService().confirmUniversalPatientData(params),
                object : ResponseCallback<PatientBaseData> {
                    override fun subDis(d: Disposable?) {
                        addDisposables(d)
                    }

                    // The stored patientName is updated before the null check, so a null response
                    // stores an empty name. The title then follows the same rules as
                    // refreshPatientTitle.
                    override fun success(data: PatientBaseData?) {
                        dismissDialogLoad()
                        confirmDialog?.dismiss()
                        // Update the stored patient name
                        PrescreenRepository.getInstance().setData(getPrescreenData().copy(patientName = data?.patientName ?: ""))
                        if (data == null) return
                        tv_title.text = when {
                            // 所有 name 字段都为空
                            listOf(
                                data.patientName,
                                data.patientNameShort,
                                data.reserveNumber
                            ).all { it.isNullOrEmpty() } -> "新增受试者"

                            // patientName 不为空
                            !data.patientName.isNullOrEmpty() ->
                                "${data.patientName} ${data.reserveNumber}"

                            // patientNameShort 不为空
                            !data.patientNameShort.isNullOrEmpty() ->
                                "${data.patientNameShort} ${data.reserveNumber}"

                            // 使用切换模式中的 patientName
                            else -> {
                                val toggleName = toggleModel?.patientName
                                val reserve = data.reserveNumber.orEmpty()
                                if (!toggleName.isNullOrEmpty()) "$toggleName $reserve" else reserve
                            }
                        }

                    }

                    // The confirmation dialog stays open on failure, so the user can submit again.
                    override fun fail(message: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(message)
                    }
                }
            )
        }
    }

    // 修改模块完成状态后重新加载流程列表
    private fun modifyModuleStatus(params: Map<String, Any?>) {
        showDialogLoad()
        // onResult only closes the loading dialog and shows msg; only success reloads the list.
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.getApiService().updateModuleCompletedStatus(params),
            object : CodedResultCallback<Any?> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("修改成功")
                    loadProcessList()
                }

                override fun onResult(code: Int, msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }
            })
    }

    /**
     * Sends params to reportUniversalQuickEntryUnableToUpload and reloads on success. In onResult
     * both module ids are cleared so the next reload is not pinned to the module that failed. Code
     * 3 shows a modal tips dialog and any other code shows a toast.
     */
    private fun createModule(params: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.getApiService().reportUniversalQuickEntryUnableToUpload(params),
            object : CodedResultCallback<Any?> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    loadProcessList()
                }

                override fun onResult(code: Int, msg: String?) {
                    dismissDialogLoad()
                    currentModuleId = ""  // 重置当前选中的模块ID
                    moduleId = ""
                    if (code == 3) {
                        CommonDialog.showTipsDialog(
                            this@UQECollectProcessActivity, msg
                                ?: "", confirmString = "确定", isShowCancel = false, tipsTitle = "系统提示"
                        )
                    } else {
                        ToastUtils.showToast(msg)
                    }
                }
            })
    }

    /**
     * params must hold non-null Strings under title, moduleId, visitId, patientId, dataId and
     * mangoId, or a cast throws. 200 is the request code passed to the navigator. dataJson is ""
     * from the event path, and is the serialized fieldCollection or null from
     * showModuleCollectMenu.
     */
    private fun navigateToModuleCollectWithData(params: Map<String, Any?>, dataJson: String? = "") {
        val moduleName = params["title"] as String
        AddPatientNavigator.startAddPatientForResultFull(
            this,
            200,
            dataJson,
            "",
            1,
            params["moduleId"] as String,
            params["visitId"] as String,
            0,
            "",
            params["patientId"] as String,
            params["dataId"] as String,
            hospitalId,
            params["mangoId"] as String,
            false,
            moduleName,
            1,
            "",
            0, 0,
            "", "",
            "", 0, false, null, null, null, null, 0,
            patientName = getPrescreenData().patientName,
            patientNumber = "",
            visitName = "",
            0, "",
            false, true
        )
    }

    /**
     * Safe casts turn missing or non-String keys into null entries in the map, instead of
     * throwing.
     */
    private fun fetchPrescreenModule(params: Map<String, Any?>) {
        showDialogLoad()
        val map = mutableMapOf<String, Any?>(
            "moduleId" to params["moduleId"] as? String,
            "projectId" to params["projectId"] as? String,
            "patientId" to params["patientId"] as? String,
            "visitId" to params["visitId"] as? String,
            "dataId" to params["dataId"] as? String
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenModuleMsg(map),
            object : ResponseCallback<UqePrescreenModuleMsg> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: UqePrescreenModuleMsg?) {
                    dismissDialogLoad()
                    showPrescreenDialogData(params, data)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    dismissDialogLoad()
                    // Even when the request fails, the photo dialog opens with empty texts after
                    // the error toast.
                    showPrescreenDialogData(params, null)
                }
            })
    }

    /**
     * A null data gives empty strings for all three dialog texts. The two callbacks open
     * TransparentUploadImageActivity with the same extras, differing only in action 1 versus 0.
     */
    private fun showPrescreenDialogData(params: Map<String, Any?>, data: UqePrescreenModuleMsg?) {
        val prescreenDesc = data?.desc ?: ""
        val connectionSensitive = data?.moduleMsg?.imgMsg ?: ""
        val pictureUrl = data?.moduleMsg?.imgUrl ?: ""
        PhotoPickDialog(this,
            prescreenDesc,
            connectionSensitive,
            pictureUrl,
            {
                AnkoInternals.internalStartActivity(
                    this, TransparentUploadImageActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "moduleName" to params["title"] as? String,
                        "action" to 1,
                        "fromPage" to "UQEQuickEntry",
                        "hosId" to params["hosId"] as? String,
                        "isFromTaskList" to params["isFromTaskList"] as? Boolean
                    )
                )
            },
            {
                AnkoInternals.internalStartActivity(
                    this, TransparentUploadImageActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "moduleName" to params["title"] as? String,
                        "action" to 0,
                        "fromPage" to "UQEQuickEntry",
                        "hosId" to params["hosId"] as? String,
                        "isFromTaskList" to params["isFromTaskList"] as? Boolean
                    )
                )
            }).show()
    }

    /**
     * Requests the visit menu using the first role of the current project, filters it through
     * MenuConfigFilter, and picks the entry whose configMenuXC.moduleId equals params["moduleId"].
     * If no entry matches, it returns with only the loading dialog closed.
     */
    private fun showModuleCollectMenu(params: Map<String, Any?>) {
        showDialogLoad()
        val collectModuleId = params["moduleId"] as String
        val projectBean = Constants.UserCommon.projectBean
        val currentRole = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.userInfo?.userId,
                projectBean?.id ?: "",
                getPrescreenData().dataId,
                currentRole?.roleName ?: "",
                currentRole?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    val followList = MenuConfigFilter.buildFollowMenus(
                        data, Utils.getConfigMenu(getPrescreenData().visitId)
                    )
                    val configMenuBean =
                        followList.firstOrNull { it?.configMenuXC?.moduleId == collectModuleId }
                            ?: return
                    // The JSON is built only when fieldCollection is non-empty; otherwise null is
                    // passed on as dataJson.
                    val fieldCollection = configMenuBean.moduleCollectionBean?.takeIf {
                        it.fieldCollection?.isNotEmpty() == true
                    }?.let {
                        GsonHelper.getInstance().gsonDisableHtmlEscaping.toJson(
                            it.fieldCollection
                        )
                    }
                    navigateToModuleCollectWithData(params, fieldCollection)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    // ---- Adapters and helpers ----

    private fun initAdapter() {
        // The adapter keeps a reference to processList, so all later updates go through that list.
        adapter = UQEProcessAdapter(processList)
        recyclerView.setAdapter(adapter)
    }

    /**
     * The toolbar's own title is blanked; the visible title is tv_title, which updateTitle sets.
     * Load-more is turned off, so only pull-to-refresh triggers onRefreshLoad.
     */
    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        updateTitle()
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackClick(it) }
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener { onRefreshLoad(it) }
    }

    /**
     * Clears the list and notifies the adapter before the request, so the list appears empty until
     * the full reload answers.
     */
    fun onRefreshLoad(it: RefreshLayout) {
        if (pageIndex == 0) {
            processList.clear()
            adapter?.notifyDataSetChanged()
            loadProcessList()
        }
    }

    fun onBackClick(view: View?) {
        finish()
    }

    /**
     * The first run fires at once (delay 0), then every 10000 ms, each time as a partial load
     * without a dialog. The null check stops each successful load from stacking another timer.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    L.d("QuickEntry", "定时刷新数据")
                    loadProcessList(false, true)
                }
            }, 0, 10000)
        }
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so the field is nulled to let startTimer
     * create a new one.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 限制输入框只能输入中文、英文及空格
     */
    class PatientNameWatcher(private val text: EditText) : TextWatcher {
        // 允许输入中文、英文和空格的正则表达式
        private val regexStr = "^[\\u4E00-\\u9FA5a-zA-Z ]*$"

        // 匹配所有不符合规则的字符的正则表达式
        private val replaceRegexStr = "[^\\u4E00-\\u9FA5a-zA-Z ]"

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Leaves text that fully matches the allowed pattern untouched; otherwise it removes every
         * disallowed character. Replacing the content fires this method again, but the filtered
         * text then matches, so the loop stops. Example: "A1b" becomes "Ab" with the cursor at 2.
         */
        override fun afterTextChanged(s: Editable) {
            val regex = Regex(regexStr)

            val input = s.toString()
            // 如果输入值不符合规则（即包含非法字符）
            if (!regex.matches(input)) {
                val filteredInput = Regex(replaceRegexStr).replace(input, "")

                // 如果过滤后的结果与原始输入不同，则更新输入框
                if (filteredInput != input) {
                    s.replace(0, s.length, filteredInput)
                    // 设置光标位置到末尾
                    text.setSelection(filteredInput.length)
                }
            }
        }
    }
}
