/*
 * Shows the details of one CTMS task and routes the user to the screen that edits, submits or
 * opens it. The screen is built in init(), which binds the views, titles the rows and sets up
 * three file grids, then reads taskId, taskType and an optional executor id from the intent. On
 * each onResume, loadTaskDetails() fetches the task, fills the rows and file lists, and stores ids
 * and statuses in fields. The edit and assistance buttons later read those fields. Their click
 * handlers depend on that loaded state, so they branch on blank or -1 defaults until a load has
 * succeeded.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager

import app.callback2.ResponseCallback
import app.callback2.TokenCallback
import app.callback2.ViewClickUtils

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.bean.CTMSTaskDetails
import com.lordator.red.trail.bean.select.SelectProjectBean
import com.lordator.red.trail.databinding.ActivityTaskCtmsDetailBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.task.CTMSTaskFileAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.startActivity

import io.reactivex.disposables.Disposable

/**
 * Holds the loaded task's ids and statuses in mutable fields that the click handlers read after
 * loadTaskDetails() has filled them.
 */
class TaskCTMSDetailActivity : BaseActivity() {

    /**
     * Bound in bindView() from the inflated layout. Every view getter at the end of the class goes
     * through it, so none may be used before init() runs bindView().
     */
    private lateinit var binding: ActivityTaskCtmsDetailBinding
    /**
     * Bound from the toolbar's parent view rather than from the content root, so the title and
     * toolbar getters resolve inside that header layout.
     */
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Read from the intent in init() with a default of 0, and sent as "taskId" in every detail
     * request.
     */
    @JvmField var taskId = 0

    /**
     * Copied from the response on each load and forwarded to the write screen. It stays null until
     * a load succeeds, and null falls into the "closed" branch of the status switch.
     */
    private var auditStatus: Int? = null
    /**
     * Comes from the intent, not from the response, and chooses which branch the edit button
     * takes. An unknown or blank value makes the edit click do nothing.
     */
    var taskType = ""
    private var projectId = ""
    private var hospitalId = ""
    private var edcProjectId = ""
    /**
     * -1 means the response carried no assistance task. The edit click shows a configuration tip
     * in that case instead of opening a screen.
     */
    private var assistanceTaskId = -1
    private var assistanceTaskType = ""
    /**
     * The value 2 is the only status that lets the edit button open the write screen for an
     * assistance task. It is also the value that shows the help status view as finished and
     * disabled.
     */
    private var assistanceTaskStatus = -1

    /**
     * 通过 intent 传入的 assistanceTaskExecutorId
     * 请求详情的时候带上这个ID
     */
    private var intentExecutorId = -1

    /**
     * Kept nullable exactly as returned, and passed as the executor extra when the assisted task's
     * detail screen is opened.
     */
    private var assistanceExecutorId: Int? = null

    /**
     * Fetches the current user's projects and opens the add flow or the visit screen only if
     * Utils.checkPermissions accepts edcProjectId against them. With no user info it returns at
     * once and makes no request.
     */
    private fun checkPermissionAndOpen(edcProjectId: String, taskType: String) {
        val user = Constants.UserCommon.getUserInfo() ?: return
        DoubtDataManager.getInstance().loadBase(
            ApiClientHolder.getApiService().getProjects(user.userId),
            object : ResponseCallback<List<SelectProjectBean>> {
                override fun success(data: List<SelectProjectBean>?) {
                    // Flattens every node's ownProject list into one list. Nodes whose ownProject
                    // is null add nothing, and duplicates are kept.
                    val list = mutableListOf<SelectProjectBean.OwnProjectBean>()
                    data?.forEach { node ->
                        node.ownProject?.let {
                            for (project in it) {
                                list.add(project)
                            }
                        }
                    }
                    // Only the two task types routed here from the edit click are handled. Any
                    // other value ends the callback with no action.
                    when (taskType) {
                        "入组任务" -> {
                            if (Utils.checkPermissions(this@TaskCTMSDetailActivity, edcProjectId, list)) {
                                Utils.startAdd(this@TaskCTMSDetailActivity)
                            }
                        }
                        "访视任务" -> {
                            if (Utils.checkPermissions(this@TaskCTMSDetailActivity, edcProjectId, list)) {
                                this@TaskCTMSDetailActivity.startActivity<TaskCTMSVisitActivity>()
                            }
                        }
                    }
                }

                // Hands the request's subscription to the base activity so it is tracked with the
                // screen's other disposables.
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }
            }
        )
    }


    /**
     * Assumes the activity's layout is the first child of android.R.id.content. The !! calls throw
     * if that child or R.id.toolbar is missing.
     */
    private fun bindView() {
        val content = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsDetailBinding.bind(content)

        headBinding = LayoutHeadViewBinding.bind(content.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    /**
     * Order matters here. bindView must come first, because every title and list setup below goes
     * through the bindings, and the intent extras must be read before onResume triggers the first
     * load.
     */
    override fun init() {
        bindView()
        initToolbar()
        issuedTimeBinding.tvTitle.text = "通知时间："
        taskNameBinding.tvTitle.text = "任务名称："
        taskTypeBinding.tvTitle.text = "任务类型："
        hospitalNameBinding.tvTitle.text = "中心名称："
        expectTimeBinding.tvTitle.text = "预期完成时间："
        taskObjectBinding.tvTitle.text = "任务对象："
        taskAddressBinding.tvTitle.text = "任务地点："
        taskExpectResultBinding.tvFileTitle.text = "任务预期结果："
        taskExplainBinding.tvFileTitle.text = "任务说明："
        resultExplainBinding.tvTitle.text = "结果说明："
        resultFileBinding.tvFileTitle.text = "结果上传："
        // Each list is set up once here. Later loads refill the same backing lists instead of
        // replacing the adapters.
        initExpectList()
        initTaskList()
        initResultList()

        taskId = intent.getIntExtra("taskId", 0)
        taskType = intent.getStringExtra("taskType") ?: ""
        // -1 means the screen was not opened for a specific assistance executor. Any other value
        // is sent with the request and hides the edit area after the load.
        intentExecutorId = intent.getIntExtra("intentAssistanceTaskExecutorId", -1)
    }

    /**
     * Both handlers ignore a second click within 300 ms by storing the last trigger time per view
     * in ViewClickUtils. Checkable views skip that time check.
     */
    override fun initEvent() {
        val editButton = editView
        editButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                // For example, clicks at 1000 ms and 1200 ms are 200 ms apart, so the second one
                // is dropped. A click at 1400 ms is 400 ms after the stored 1000 ms and goes
                // through.
                if (currentTimeMillis - ViewClickUtils.getTriggerLastTime(editButton) > 300L || editButton is Checkable) {
                    ViewClickUtils.setTriggerLastTime(editButton, currentTimeMillis)
                    when (taskType) {
                        "伦理任务" -> {
                        startActivity<TaskCTMSComputerActivity>(
                            "url" to "https://ctms.example/vue/sampleweb",
                            "isEthic" to true,
                            "taskId" to taskId,
                            "projectId" to projectId,
                            "hospitalId" to hospitalId
                        )
                        }

                        "入组任务", "访视任务" -> {
                            checkPermissionAndOpen(edcProjectId, taskType)
                        }

                        "常规任务", "文件任务" -> {
                            // The write screen gets the task type text shown in the row, which
                            // comes from the response, not the taskType field read from the
                            // intent.
                            startActivity<TaskCTMSWriteActivity>("taskId" to taskId, "taskType" to taskTypeBinding.tvContent.text, "auditStatus" to auditStatus)
                        }

                        "协助任务" -> {
                            // Assistance feedback needs both a configured assistance task (id not
                            // -1) and that task at status 2. Otherwise a one-button tip dialog
                            // explains what is missing.
                            if (assistanceTaskId != -1) {
                                if (assistanceTaskStatus == 2) {
                                    startActivity<TaskCTMSWriteActivity>("taskId" to taskId, "taskType" to taskTypeBinding.tvContent.text, "auditStatus" to auditStatus)
                                } else {
                                    CommonDialog.showTipsDialog(this@TaskCTMSDetailActivity, "被协助任务还未完成，不可提交协助反馈。", confirmString = "知道了", isShowCancel = false)
                                }
                            } else {
                                CommonDialog.showTipsDialog(this@TaskCTMSDetailActivity, "请联系PM配置协助事项后，才可填写反馈。", confirmString = "知道了", isShowCancel = false)
                            }
                        }
                    }
                }
            }
        })

        // This view is disabled by loadTaskDetails when the assisted task has status 2 or has no
        // id, so clicks only get here while it is enabled.
        val helpButton = helpStatusView
        helpButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewClickUtils.getTriggerLastTime(helpButton) > 300L || helpButton is Checkable) {
                    ViewClickUtils.setTriggerLastTime(helpButton, currentTimeMillis)

                    // Opens the assisted task, choosing the detail screen by its type and passing
                    // this task's assistanceExecutorId as the executor extra. An unknown or blank
                    // type opens nothing.
                    when (assistanceTaskType) {
                        "伦理任务", "入组任务", "协助任务", "常规任务", "文件任务", "访视任务" -> {
                            // Several task types reuse this same activity, so this click can open
                            // a new instance of the current screen for the assisted task.
                            startActivity<TaskCTMSDetailActivity>("taskId" to assistanceTaskId, "taskType" to assistanceTaskType, "intentAssistanceTaskExecutorId" to assistanceExecutorId)
                        }
                        "监查任务" -> {
                            startActivity<TaskCTMSSuperviseDetailActivity>("taskId" to assistanceTaskId, "intentAssistanceTaskExecutorId" to assistanceExecutorId)
                        }
                        "协议任务" -> {
                            startActivity<TaskCTMSAgreementDetailActivity>("taskId" to assistanceTaskId, "intentAssistanceTaskExecutorId" to assistanceExecutorId)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reloading on every resume refreshes the data after returning from the write or visit
     * screens. Each resume sends a new request.
     */
    override fun onResume() {
        super.onResume()
        loadTaskDetails()
    }

    /**
     * The same ArrayList instance is given to expectAdapter in initExpectList. That is why
     * loadTaskDetails can clear and refill it and then call notifyDataSetChanged.
     */
    private lateinit var expectList: MutableList<CTMSTaskDescFile>

    private lateinit var expectAdapter: CTMSTaskFileAdapter

    /**
     * Shows the expected-result files in a grid of three columns. The list starts empty until the
     * first load fills it.
     */
    private fun initExpectList() {
        val list = ArrayList<CTMSTaskDescFile>()
        expectList = list
        expectAdapter = CTMSTaskFileAdapter(this, list)
        taskExpectResultBinding.recyclerFile.adapter = expectAdapter
        taskExpectResultBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    private lateinit var resultList: MutableList<CTMSTaskDescFile>

    private lateinit var resultAdapter: CTMSTaskFileAdapter

    /**
     * Same setup as initExpectList, for the files uploaded as the task's result.
     */
    private fun initResultList() {
        val list = ArrayList<CTMSTaskDescFile>()
        resultList = list
        resultAdapter = CTMSTaskFileAdapter(this, list)
        resultFileBinding.recyclerFile.adapter = resultAdapter
        resultFileBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    private lateinit var taskList: MutableList<CTMSTaskDescFile>

    private lateinit var taskAdapter: CTMSTaskFileAdapter

    /**
     * Same setup as initExpectList, for the files attached to the task description.
     */
    private fun initTaskList() {
        val list = ArrayList<CTMSTaskDescFile>()
        taskList = list
        taskAdapter = CTMSTaskFileAdapter(this, list)
        taskExplainBinding.recyclerFile.adapter = taskAdapter
        taskExplainBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * The toolbar's own title is cleared so that only the custom title view in the header layout
     * shows the screen title.
     */
    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        titleView.text = "任务详情"
        toolbar.setNavigationOnClickListener { onNavigationClick() }
    }

    private fun onNavigationClick() {
        finish()
    }

    /**
     * Shows the loading dialog and posts taskId plus the optional executor id. The success and
     * failure callbacks both dismiss the dialog before doing anything else.
     */
    private fun loadTaskDetails() {
        showDialogLoad()
        // The executor entry is sent as null when intentExecutorId is -1. The key is still present
        // in the map, with a null value.
        val args = mutableMapOf(
            "taskId" to taskId,
            "assistanceTaskExecutorId" to if (intentExecutorId != -1) intentExecutorId else null
        )

        DoubtDataManager.getInstance().loadVideo(
            ApiClientHolder.getApiService().getCtmsTaskDetails(args),
            object : TokenCallback<CTMSTaskDetails> {
                override fun onSuccessWithToken(data: CTMSTaskDetails?, token: String?) {
                    dismissDialogLoad()
                    // A null body only dismisses the loading dialog, and all fields keep their
                    // previous values.
                    data?.let { taskDetails ->
                        projectId = taskDetails.projectId ?: ""
                        hospitalId = taskDetails.hospitalId ?: ""
                        edcProjectId = taskDetails.edcProjectId ?: ""
                        assistanceTaskId = taskDetails.assistanceTaskId ?: -1
                        assistanceTaskStatus = taskDetails.assistanceTaskStatus ?: -1
                        assistanceTaskType = taskDetails.assistanceTaskType ?: ""
                        assistanceExecutorId = taskDetails.assistanceTaskExecutorId

                        issuedTimeBinding.tvContent.text = taskDetails.noticeDate ?: ""
                        taskNameBinding.tvContent.text = taskDetails.taskName ?: ""
                        taskTypeBinding.tvContent.text = taskDetails.taskType ?: ""
                        hospitalNameBinding.tvContent.text = taskDetails.hospitalName ?: ""
                        expectTimeBinding.tvContent.text = taskDetails.completionTime ?: ""
                        taskObjectBinding.tvContent.text = taskDetails.taskObject ?: ""
                        taskAddressBinding.tvContent.text = taskDetails.taskAddress ?: ""
                        taskExpectResultBinding.tvFileContent.text = taskDetails.expectedResults ?: ""
                        taskExplainBinding.tvFileContent.text = taskDetails.taskDesc ?: ""
                        // The help row is shown only for assistance tasks. Its look has three
                        // cases: status 2 shows a disabled green badge, a present id with any
                        // other status shows an enabled outlined button with a right arrow, and a
                        // missing id shows a disabled gray badge.
                        if (taskDetails.taskType == "协助任务") {
                            helpLayoutView.visibility = View.VISIBLE
                            helpStatusView.text = taskDetails.assistanceTaskStatusDesc ?: ""
                            if (taskDetails.assistanceTaskId != null) {
                                // The null check is needed because this compares the raw response
                                // value. The field set earlier has already replaced null with -1.
                                if (taskDetails.assistanceTaskStatus != null && taskDetails.assistanceTaskStatus == 2) {
                                    helpStatusView.isEnabled = false
                                    helpStatusView.setCompoundDrawables(null, null, null, null)
                                    helpStatusView.setBackgroundResource(R.drawable.bg_green_4radius)
                                    helpStatusView.setTextColor(ContextCompat.getColor(this@TaskCTMSDetailActivity, R.color.main_color))
                                } else {
                                    helpStatusView.isEnabled = true
                                    val drawable = ContextCompat.getDrawable(this@TaskCTMSDetailActivity, R.mipmap.ic_green_arrow_right)
                                    // setCompoundDrawables does not size the drawable, so its
                                    // bounds are set to its minimum size first. Without that step
                                    // the arrow would not show.
                                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                    helpStatusView.setCompoundDrawables(null, null, drawable, null)
                                    helpStatusView.compoundDrawablePadding = resources.getDimension(R.dimen.dp_6).toInt()
                                    helpStatusView.setBackgroundResource(R.drawable.bg_white_green_4radius_stroke)
                                    helpStatusView.setTextColor(ContextCompat.getColor(this@TaskCTMSDetailActivity, R.color.main_color))
                                }
                            } else {
                                helpStatusView.isEnabled = false
                                helpStatusView.setCompoundDrawables(null, null, null, null)
                                helpStatusView.setBackgroundResource(R.drawable.bg_gray_4radius)
                                helpStatusView.setTextColor(ContextCompat.getColor(this@TaskCTMSDetailActivity, R.color.black_99))
                            }
                        } else {
                            helpLayoutView.visibility = View.GONE
                        }
                        // The result block is shown when there is a result text or at least one
                        // result file. For example, an empty text with an empty file list hides
                        // it, and an empty text with one file shows it.
                        if (taskDetails.taskResultDesc.isNullOrEmpty()) {
                            if (taskDetails.taskResultDescFile.isNullOrEmpty()) {
                                resultLayoutView.visibility = View.GONE
                            } else {
                                resultLayoutView.visibility = View.VISIBLE
                            }
                        } else {
                            resultLayoutView.visibility = View.VISIBLE
                        }
                        // The result explanation row appears only for the routine task type. For
                        // all other types, only the uploaded result files can be shown.
                        if (taskDetails.taskType == "常规任务") {
                            resultExplainBinding.root.visibility = View.VISIBLE
                        }else{
                            resultExplainBinding.root.visibility = View.GONE
                        }
                        resultExplainBinding.tvContent.text = taskDetails.taskResultDesc ?: ""
                        // Each list is cleared before adding the new files, so repeated loads on
                        // resume do not pile up duplicates. A null file list leaves that grid
                        // empty.
                        expectList.clear()
                        taskDetails.researcherTemplateAndExpectedResultsFile?.let {
                            expectList.addAll(it)
                        }
                        expectAdapter.notifyDataSetChanged()

                        taskList.clear()
                        taskDetails.taskDescFile?.let {
                            taskList.addAll(it)
                        }
                        taskAdapter.notifyDataSetChanged()

                        resultList.clear()
                        taskDetails.taskResultDescFile?.let {
                            resultList.addAll(it)
                        }
                        resultAdapter.notifyDataSetChanged()

                        // The audit status decides the state badge and the edit button label.
                        // Status 1 hides the badge and offers the button. Status 2 shows
                        // "completed" and hides the button. Status 3 shows "under review" with a
                        // resubmit button. Status 4 shows "rejected" with a re-edit button. Any
                        // other value, including null, shows "closed" and hides the button.
                        auditStatus = taskDetails.auditStatus
                        when (auditStatus) {
                            1 -> {
                                stateLayoutView.visibility = View.GONE
                                editView.text = "已完成"
                                editLayoutView.visibility = View.VISIBLE
                            }
                            2 -> {
                                stateLayoutView.visibility = View.VISIBLE
                                stateLayoutView.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_green_4radius, null)
                                taskStateView.text = "已完成"
                                taskStateView.setTextColor(Color.parseColor("#4DD0CB"))
                                taskStateImage.setImageResource(R.mipmap.ic_task_completed)
                                editView.text = ""
                                editLayoutView.visibility = View.GONE
                            }
                            3 -> {
                                stateLayoutView.visibility = View.VISIBLE
                                stateLayoutView.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_orange_4radius, null)
                                taskStateView.text = "审核中"
                                taskStateView.setTextColor(Color.parseColor("#FF7D4D"))
                                taskStateImage.setImageResource(R.mipmap.ic_task_wait)
                                editView.text = "重新提交"
                                editLayoutView.visibility = View.VISIBLE
                            }
                            4 -> {
                                stateLayoutView.visibility = View.VISIBLE
                                stateLayoutView.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_red_4radius, null)
                                taskStateView.text = "审核不通过"
                                taskStateView.setTextColor(Color.parseColor("#D04D4D"))
                                taskStateImage.setImageResource(R.mipmap.ic_task_fail)
                                editView.text = "重新编辑"
                                editLayoutView.visibility = View.VISIBLE
                            }
                            else -> {
                                stateLayoutView.visibility = View.VISIBLE
                                stateLayoutView.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_4radius, null)
                                taskStateView.text = "已关闭"
                                taskStateView.setTextColor(Color.parseColor("#9A9A9A"))
                                taskStateImage.setImageResource(R.mipmap.ic_task_close)
                                editView.text = ""
                                editLayoutView.visibility = View.GONE
                            }
                        }
                        // Checked after the status switch, so it overrides any button that branch
                        // made visible. A screen opened for a specific executor is always
                        // read-only.
                        if (intentExecutorId != -1) {
                            editLayoutView.visibility = View.GONE
                        }
                    }
                }

                // The message is shown as a toast, and fields and views keep whatever the last
                // successful load set.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }


            }
        )
    }

    /**
     * The base activity inflates this layout, and bindView later binds the first child of the
     * content view to it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_task_ctms_detail
    }

    /**
     * Each getter below looks the view up through the binding on every access. None of them can be
     * read before bindView() has run.
     */
    private val issuedTimeBinding
        get() = binding.viewIssuedTime

    private val taskNameBinding
        get() = binding.viewTaskName

    private val taskTypeBinding
        get() = binding.viewTaskType

    private val hospitalNameBinding
        get() = binding.viewHospitalName

    private val expectTimeBinding
        get() = binding.viewExpectCompletionTime

    private val taskObjectBinding
        get() = binding.viewTaskObject

    private val taskAddressBinding
        get() = binding.viewTaskAddress

    private val taskExpectResultBinding
        get() = binding.viewTaskExpectResult

    private val taskExplainBinding
        get() = binding.viewTaskExplain

    private val resultFileBinding
        get() = binding.viewResultFile

    private val resultExplainBinding
        get() = binding.viewResultExplain

    /**
     * Its label is set by the audit status switch, and its click handler branches on taskType.
     */
    private val editView
        get() = binding.tvEdit

    private val taskStateImage: ImageView
        get() = binding.ivTaskState

    private val taskStateView: TextView
        get() = binding.tvTaskState

    private val stateLayoutView: LinearLayout
        get() = binding.llTaskState

    private val resultLayoutView: LinearLayout
        get() = binding.llTaskResult

    /**
     * Comes from headBinding, the header layout, unlike the getters above it that read from the
     * main binding.
     */
    private val titleView: TextView
        get() = headBinding.tvTitle

    private val toolbar: Toolbar
        get() = headBinding.toolbar

    /**
     * Hidden for audit statuses 2 and closed, and whenever an executor id came in the intent.
     */
    private val editLayoutView: RelativeLayout
        get() = binding.rlEdit

    /**
     * Shown only when the loaded task is an assistance task.
     */
    private val helpLayoutView: RelativeLayout
        get() = binding.rlHelpTask

    /**
     * Acts both as the assistance status label and as the button that opens the assisted task. Its
     * enabled state is set on each load.
     */
    private val helpStatusView: TextView
        get() = binding.tvHelpTaskStatus


}
