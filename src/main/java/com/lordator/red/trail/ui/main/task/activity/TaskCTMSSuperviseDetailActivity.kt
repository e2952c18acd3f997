/*
 * Shows the details of one supervision task and, when the task has linked audit data, its audit
 * plan, report and signatures. On each resume it requests the task details, fills the text rows
 * and the two file grids, and picks the status banner and edit button from auditStatus. A
 * non-empty customId from that response triggers a second request for the audit details, which
 * fills the lower section and stores reportStatus and auditReportId. The edit button reads those
 * stored values when clicked to choose the next screen, so the task request and then the audit
 * request must have returned for it to pick the report or signing screen. All views are reached
 * through bindings that bindView sets up before anything else touches them.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAuditTaskDetails
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.bean.CTMSTaskDetails
import com.lordator.red.trail.databinding.ActivityTaskCtmsSuperviseDetailBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.LayoutTaskCtmsFileBinding
import com.lordator.red.trail.databinding.LayoutTaskCtmsNodeHeaderBinding
import com.lordator.red.trail.databinding.LayoutTaskCtmsSignImageBinding
import com.lordator.red.trail.databinding.LayoutTaskCtmsTextBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.task.CTMSTaskFileAdapter
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.startActivity
import com.bumptech.glide.Glide
import app.callback2.TokenCallback
import app.callback2.onClick
import io.reactivex.disposables.Disposable as RequestHandle

class TaskCTMSSuperviseDetailActivity : BaseActivity() {

    /**
     * Audit record id from the task response; an empty value means the task has no audit section,
     * so the audit request is skipped and the result layout is hidden.
     */
    private var customId = ""
    /**
     * Read from the "taskId" intent extra in init, defaulting to 0, and sent with every
     * task-details request and passed on to the edit and sign screens.
     */
    @JvmField var taskId = 0
    private var projectId = ""
    private var hospitalId = ""
    private var hospitalName = ""
    /**
     * Holds -1 when the intent has no "intentAssistanceTaskExecutorId" extra. Any other value is
     * sent with the request and always hides the edit button.
     */
    private var assistanceTaskExecutorId: Int? = null
    /**
     * Last auditStatus from the task response. It chooses the banner style and is passed to the
     * editing screen.
     */
    private var auditStatus: Int? = null
    /**
     * Set only by a successful audit-details response. While it is null the edit button falls
     * through to the editing screen.
     */
    private var reportStatus: Int? = null
    /**
     * Set together with reportStatus and passed to the signing screen.
     */
    private var auditReportId: String? = null

    private lateinit var binding: ActivityTaskCtmsSuperviseDetailBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * The adapter keeps this same list instance, so refreshes clear and refill it in place and
     * then notify the adapter. Assigning a new list would leave the adapter showing stale items.
     */
    private lateinit var expectList: MutableList<CTMSTaskDescFile>
    private lateinit var expectAdapter: CTMSTaskFileAdapter
    private lateinit var taskList: MutableList<CTMSTaskDescFile>
    private lateinit var taskAdapter: CTMSTaskFileAdapter

    override fun getLayoutId() = R.layout.activity_task_ctms_supervise_detail

    /**
     * bindView must run first because every view getter below reads the lateinit bindings and
     * throws before they are set. The titles are fixed labels, and the content rows are filled
     * later by the network callbacks.
     */
    override fun init() {
        bindView()
        setupToolbar()

        issuedTimeBinding.tvTitle.text = "通知时间："
        taskNameBinding.tvTitle.text = "任务名称："
        taskTypeBinding.tvTitle.text = "任务类型："
        hospitalNameBinding.tvTitle.text = "中心名称："
        expectCompletionTimeBinding.tvTitle.text = "预期完成时间："
        taskObjectBinding.tvTitle.text = "任务对象："
        taskAddressBinding.tvTitle.text = "任务地点："
        expectResultBinding.tvFileTitle.text = "任务预期结果："
        taskExplainBinding.tvFileTitle.text = "任务说明："
        auditPlanBinding.tvNodeTitle.text = "监查计划"
        auditMethodBinding.tvTitle.text = "监查方式："
        centerNameBinding.tvTitle.text = "中心名称："
        auditNameBinding.tvTitle.text = "监查名称："
        auditTypeBinding.tvTitle.text = "监查类型："
        auditCountBinding.tvTitle.text = "监查次数："
        plannedTimeBinding.tvTitle.text = "计划起止时间："
        auditReportBinding.tvNodeTitle.text = "监查报告"
        auditSignatureBinding.tvNodeTitle.text = "监查签字"
        submittedSignBinding.tvSignTitle.text = "递交人签字："
        reviewSignBinding.tvSignTitle.text = "审阅人签字："
        setupExpectList()
        setupTaskList()

        // The intent extras are read here, but no request is made until onResume calls
        // loadTaskDetails.
        taskId = intent.getIntExtra("taskId", 0)
        assistanceTaskExecutorId = intent.getIntExtra("intentAssistanceTaskExecutorId", -1)
    }

    /**
     * The toolbar's own title is cleared, so the heading shows only through the separate title
     * TextView in the head layout.
     */
    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        titleText.text = "任务详情"
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * The edit button routes by reportStatus. For example, reportStatus 6 opens the signing screen
     * with the task, project, hospital and report ids, and null or any unlisted value opens the
     * editing screen.
     */
    override fun initEvent() {
        editText.onClick(300) {
            when (reportStatus) {
                // For statuses 1, 4 and 5, the report text shown on screen (the report URL set by
                // loadAuditDetails) is handed over as "url".
                1,
                4,
                5
                -> startActivity<TaskCTMSComputerActivity>("url" to auditReportContent.text.toString())
                6
                -> startActivity<TaskCTMSSuperviseAutographActivity>(
                    "taskId" to taskId,
                    "projectId" to projectId,
                    "hospitalId" to hospitalId,
                    "auditReportId" to auditReportId
                )
                else -> startActivity<TaskCTMSSuperviseActivity>(
                    "taskId" to taskId,
                    "projectId" to projectId,
                    "hospitalId" to hospitalId,
                    "hospitalName" to hospitalName,
                    "customId" to customId,
                    "auditStatus" to auditStatus
                )
            }
        }
        // Copies whatever text the report field currently shows, which is the report URL when one
        // was loaded.
        copyReportText.onClick(300) {
            val clipboard = this@TaskCTMSSuperviseDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", auditReportContent.text.toString())
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast("复制成功")
        }
        // The tag holds the signature image URL written by loadAuditDetails. The row is visible
        // only when that URL is non-empty, so a click finds a tag that was set.
        submittedSignBinding.llSignImage.onClick(300) {
            startActivity<CTMSFilePreviewActivity>("fileUrl" to submittedSignBinding.llSignImage.tag.toString())
        }
        reviewSignBinding.llSignImage.onClick(300) {
            startActivity<CTMSFilePreviewActivity>("fileUrl" to reviewSignBinding.llSignImage.tag.toString())
        }
    }

    /**
     * Expected-result files are laid out three per row.
     */
    private fun setupExpectList() {
        expectList = ArrayList()
        expectAdapter = CTMSTaskFileAdapter(this, expectList)
        expectResultBinding.recyclerFile.adapter = expectAdapter
        expectResultBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Same setup as setupExpectList, but for the task-description files, which have their own list
     * and adapter.
     */
    private fun setupTaskList() {
        taskList = ArrayList()
        taskAdapter = CTMSTaskFileAdapter(this, taskList)
        taskExplainBinding.recyclerFile.adapter = taskAdapter
        taskExplainBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Reloading on every resume refreshes the status and audit data after the user returns from
     * the edit, report or signing screens.
     */
    override fun onResume() {
        super.onResume()
        loadTaskDetails()
    }

    /**
     * Shows the loading dialog, requests the task details and dismisses the dialog on both success
     * and failure. The audit request that may follow runs without the dialog.
     */
    private fun loadTaskDetails() {
        showDialogLoad()
        val mode = PatientMode.instance
        val api = ApiClientHolder.apiService
        // The assistance executor id is sent as null when it is the -1 default, so only a real id
        // reaches the request map.
        mode.loadVideo(
            api.getCtmsTaskDetails(
                mutableMapOf(
                    "taskId" to taskId,
                    "assistanceTaskExecutorId" to if (assistanceTaskExecutorId != -1) assistanceTaskExecutorId else null
                )
            ),
            object : TokenCallback<CTMSTaskDetails> {
                // A null payload only dismisses the dialog and leaves the screen and stored ids as
                // they were.
                override fun onSuccessWithToken(data: CTMSTaskDetails?, token: String?) {
                    dismissDialogLoad()
                    if (data != null) {
                        // The ids are kept as non-null strings because the click handlers forward
                        // them to other screens and the customId check below relies on an empty
                        // string.
                        customId = data.customId ?: ""
                        projectId = data.projectId ?: ""
                        hospitalId = data.hospitalId ?: ""
                        hospitalName = data.hospitalName ?: ""

                        issuedTimeBinding.tvContent.text = data.noticeDate ?: ""
                        taskNameBinding.tvContent.text = data.taskName ?: ""
                        taskTypeBinding.tvContent.text = data.taskType ?: ""
                        hospitalNameBinding.tvContent.text = data.hospitalName ?: ""
                        expectCompletionTimeBinding.tvContent.text = data.completionTime ?: ""
                        taskObjectBinding.tvContent.text = data.taskObject ?: ""
                        taskAddressBinding.tvContent.text = data.taskAddress ?: ""
                        expectResultBinding.tvFileContent.text = data.expectedResults ?: ""
                        taskExplainBinding.tvFileContent.text = data.taskDesc ?: ""
                        // Each list is emptied before it is refilled, so repeated resumes do not
                        // append duplicate files. A null file list leaves the grid empty.
                        expectList.clear()
                        data.researcherTemplateAndExpectedResultsFile?.let { expectList.addAll(it) }
                        expectAdapter.notifyDataSetChanged()
                        taskList.clear()
                        data.taskDescFile?.let { taskList.addAll(it) }
                        taskAdapter.notifyDataSetChanged()

                        auditStatus = data.auditStatus
                        // The status sets the banner, the edit text and the edit button's
                        // visibility. For example, 3 gives an orange banner with the edit button
                        // shown, while 2 and any other value (null included) hide the edit button.
                        when (auditStatus) {
                            1
                            -> {
                                // Status 1 is the only case that hides the banner while keeping
                                // the edit button visible.
                                taskStateLayout.visibility = View.GONE
                                editText.text = "已完成"
                                editLayout.visibility = View.VISIBLE
                            }
                            4 -> {
                                taskStateLayout.visibility = View.VISIBLE
                                taskStateLayout.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.bg_red_4radius,
                                        null
                                    )
                                taskStateText.text = "审核不通过"
                                taskStateText.setTextColor(Color.parseColor("#D04D4D"))
                                stateIcon.setImageResource(R.mipmap.ic_task_fail)
                                editText.text = "重新编辑"
                                editLayout.visibility = View.VISIBLE
                            }
                            2 // 已完成
                            -> {
                                taskStateLayout.visibility = View.VISIBLE
                                taskStateLayout.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.bg_green_4radius,
                                        null
                                    )
                                taskStateText.text = "已完成"
                                taskStateText.setTextColor(Color.parseColor("#4DD0CB"))
                                stateIcon.setImageResource(R.mipmap.ic_task_completed)
                                editText.text = ""
                                editLayout.visibility = View.GONE
                            }
                            3 // 审核中
                            -> {
                                taskStateLayout.visibility = View.VISIBLE
                                taskStateLayout.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.bg_orange_4radius,
                                        null
                                    )
                                taskStateText.text = "审核中"
                                taskStateText.setTextColor(Color.parseColor("#FF7D4D"))
                                stateIcon.setImageResource(R.mipmap.ic_task_wait)
                                editText.text = "重新提交"
                                editLayout.visibility = View.VISIBLE
                            }
                            else // 其他
                            -> {
                                taskStateLayout.visibility = View.VISIBLE
                                taskStateLayout.background =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.bg_gray_4radius,
                                        null
                                    )
                                taskStateText.text = "已关闭"
                                taskStateText.setTextColor(Color.parseColor("#9A9A9A"))
                                stateIcon.setImageResource(R.mipmap.ic_task_close)
                                editText.text = ""
                                editLayout.visibility = View.GONE
                            }
                        }

                        // Runs after the status branch so that, whenever an executor id was
                        // supplied, the edit button stays hidden no matter which status made it
                        // visible.
                        if (assistanceTaskExecutorId != -1) {
                            editLayout.visibility = View.GONE
                        }
                        // The audit request depends on customId from this response, so it cannot
                        // start until the task details have arrived.
                        if (customId.isNotEmpty()) {
                            loadAuditDetails()
                        } else {
                            taskResultLayout.visibility = View.GONE
                        }
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: RequestHandle?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Fills the audit section from the audit response and stores reportStatus and auditReportId
     * for the edit button. A null payload or a failure hides the whole result section instead.
     */
    fun loadAuditDetails() {
        PatientMode.instance.loadVideo(
            ApiClientHolder.apiService.getAuditInfo(customId),
            object : TokenCallback<CTMSAuditTaskDetails> {
                override fun onSuccessWithToken(data: CTMSAuditTaskDetails?, token: String?) {
                    if (data != null) {
                        taskResultLayout.visibility = View.VISIBLE
                        auditMethodBinding.tvContent.text = data.auditWayName ?: ""
                        centerNameBinding.tvContent.text = data.hospitalName ?: ""
                        auditNameBinding.tvContent.text = data.auditPlanName ?: ""
                        auditTypeBinding.tvContent.text = data.auditTypeName ?: ""
                        // auditTimes is wrapped in a string template so that a null count shows as
                        // empty text instead of "null".
                        auditCountBinding.tvContent.text = "${data.auditTimes ?: ""}"
                        // Each missing plan time is passed to TimeUtils.dateFormat as an empty
                        // string, and the two results are joined into one range text.
                        val startTime = TimeUtils.dateFormat(data.planStartTime ?: "")
                        val endTime = TimeUtils.dateFormat(data.planEndTime ?: "")
                        plannedTimeBinding.tvContent.text = "$startTime 至 $endTime"
                        val reportUrl = data.reportUrl ?: ""
                        // A non-empty report URL shows the report row and styles the report node
                        // as active, with a green background, main colour and hollow circle.
                        // Otherwise the row is hidden and the node is grey.
                        if (reportUrl.isNotEmpty()) {
                            auditReportContent.text = reportUrl
                            auditReportLayout.visibility = View.VISIBLE
                            auditReportBinding.root.background =
                                ResourcesCompat.getDrawable(
                                    resources, R.drawable.bg_green_gradient_4radius, null
                                )
                            auditReportBinding.tvNodeTitle.setTextColor(
                                ContextCompat.getColor(this@TaskCTMSSuperviseDetailActivity, R.color.main_color)
                            )
                            auditReportBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle)
                        } else {
                            auditReportLayout.visibility = View.GONE
                            auditReportBinding.root.background =
                                ResourcesCompat.getDrawable(
                                    resources, R.drawable.bg_gray_gradient_4radius, null
                                )
                            auditReportBinding.tvNodeTitle.setTextColor(
                                ContextCompat.getColor(this@TaskCTMSSuperviseDetailActivity, R.color.black_99)
                            )
                            auditReportBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle_normal)
                        }

                        // The signature node is grey and both signature blocks are hidden only
                        // when both file infos are null. If either one exists, both blocks are
                        // shown and each image row is then hidden or shown based on its own URL.
                        if (data.signSubmitterHandWrittenFileInfo == null && data.signReviewerHandWrittenFileInfo == null) {
                            submittedSignBinding.root.visibility = View.GONE
                            reviewSignBinding.root.visibility = View.GONE
                            auditSignatureBinding.root.background =
                                ResourcesCompat.getDrawable(
                                    resources, R.drawable.bg_gray_gradient_4radius, null
                                )
                            auditSignatureBinding.tvNodeTitle.setTextColor(
                                ContextCompat.getColor(this@TaskCTMSSuperviseDetailActivity, R.color.black_99)
                            )
                            auditSignatureBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle_normal)
                        } else {
                            submittedSignBinding.root.visibility = View.VISIBLE
                            reviewSignBinding.root.visibility = View.VISIBLE
                            auditSignatureBinding.root.background =
                                ResourcesCompat.getDrawable(
                                    resources, R.drawable.bg_green_gradient_4radius, null
                                )
                            auditSignatureBinding.tvNodeTitle.setTextColor(
                                ContextCompat.getColor(this@TaskCTMSSuperviseDetailActivity, R.color.main_color)
                            )
                            auditSignatureBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle)
                            // A missing file info and a missing fileUrl both become an empty
                            // string, which hides the image row.
                            val signSubmitterUrl = data.signSubmitterHandWrittenFileInfo?.fileUrl ?: ""
                            if (signSubmitterUrl.isEmpty()) {
                                submittedSignBinding.llSignImage.visibility = View.GONE
                            } else {
                                submittedSignBinding.llSignImage.visibility = View.VISIBLE
                                // The URL is stored on the row as its tag because the click
                                // handler in initEvent reads it from there to open the preview.
                                submittedSignBinding.llSignImage.tag = signSubmitterUrl
                                Glide.with(this@TaskCTMSSuperviseDetailActivity)
                                    .load(signSubmitterUrl)
                                    .into(submittedSignBinding.ivSign)
                            }
                            val signReviewerUrl = data.signReviewerHandWrittenFileInfo?.fileUrl ?: ""
                            if (signReviewerUrl.isEmpty()) {
                                reviewSignBinding.llSignImage.visibility = View.GONE
                            } else {
                                reviewSignBinding.llSignImage.visibility = View.VISIBLE
                                reviewSignBinding.llSignImage.tag = signReviewerUrl
                                Glide.with(this@TaskCTMSSuperviseDetailActivity)
                                    .load(signReviewerUrl)
                                    .into(reviewSignBinding.ivSign)
                            }
                        }
                        // These are stored only after a non-null audit response. A failed or null
                        // audit request keeps the values from an earlier load.
                        reportStatus = data.reportStatus
                        auditReportId = data.auditReportId
                    } else {
                        taskResultLayout.visibility = View.GONE
                    }
                }

                // On failure the message is shown and the audit section is hidden. Values stored
                // from an earlier successful load stay as they were.
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    taskResultLayout.visibility = View.GONE
                }

                override fun subDis(disposable: RequestHandle?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * The binding is attached to the first child of the content frame. The head binding is
     * attached to the parent of the view with the toolbar id, so the layout must contain that
     * toolbar inside the head view, or the non-null assertions throw.
     */
    fun bindView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsSuperviseDetailBinding.bind(contentView)
        val headView = contentView.findViewById<View>(R.id.toolbar)!!.parent
        headBinding = LayoutHeadViewBinding.bind(headView as View)
    }

    /**
     * These getters resolve views through the bindings on every access, so using any of them
     * before bindView runs throws.
     */
    private val titleText: TextView get() = headBinding.tvTitle
    /**
     * Unlike the other view getters, the toolbar accessor is public.
     */
    val toolbar: Toolbar get() = headBinding.toolbar
    private val auditReportLayout: RelativeLayout get() = binding.llAuditReport
    private val taskStateLayout: LinearLayout get() = binding.llTaskState
    private val taskResultLayout: LinearLayout get() = binding.llTaskResult
    private val editLayout: RelativeLayout get() = binding.rlEdit
    private val editText: TextView get() = binding.tvEdit
    private val copyReportText: TextView get() = binding.tvCopyAuditReport
    private val auditReportContent: TextView get() = binding.tvAuditReportContent
    private val taskStateText: TextView get() = binding.tvTaskState
    private val stateIcon: ImageView get() = binding.ivTaskState
    private val issuedTimeBinding: LayoutTaskCtmsTextBinding get() = binding.viewIssuedTime
    private val taskNameBinding: LayoutTaskCtmsTextBinding get() = binding.viewTaskName
    private val taskTypeBinding: LayoutTaskCtmsTextBinding get() = binding.viewTaskType
    private val hospitalNameBinding: LayoutTaskCtmsTextBinding get() = binding.viewHospitalName
    private val expectCompletionTimeBinding: LayoutTaskCtmsTextBinding get() = binding.viewExpectCompletionTime
    private val taskObjectBinding: LayoutTaskCtmsTextBinding get() = binding.viewTaskObject
    private val taskAddressBinding: LayoutTaskCtmsTextBinding get() = binding.viewTaskAddress
    private val expectResultBinding: LayoutTaskCtmsFileBinding get() = binding.viewTaskExpectResult
    private val taskExplainBinding: LayoutTaskCtmsFileBinding get() = binding.viewTaskExplain
    private val auditPlanBinding: LayoutTaskCtmsNodeHeaderBinding get() = binding.viewAuditPlan
    private val auditMethodBinding: LayoutTaskCtmsTextBinding get() = binding.viewAuditMethod
    private val centerNameBinding: LayoutTaskCtmsTextBinding get() = binding.viewCenterName
    private val auditNameBinding: LayoutTaskCtmsTextBinding get() = binding.viewAuditName
    private val auditTypeBinding: LayoutTaskCtmsTextBinding get() = binding.viewAuditType
    private val auditCountBinding: LayoutTaskCtmsTextBinding get() = binding.viewAuditCount
    private val plannedTimeBinding: LayoutTaskCtmsTextBinding get() = binding.viewPlannedTime
    private val auditReportBinding: LayoutTaskCtmsNodeHeaderBinding get() = binding.viewAuditReport
    private val auditSignatureBinding: LayoutTaskCtmsNodeHeaderBinding get() = binding.viewAuditSignature
    /**
     * The submitter and reviewer signature blocks share one layout type, so the same field names
     * (llSignImage, ivSign, tvSignTitle) are used on both.
     */
    private val submittedSignBinding: LayoutTaskCtmsSignImageBinding get() = binding.viewSubmittedSign
    private val reviewSignBinding: LayoutTaskCtmsSignImageBinding get() = binding.viewReviewSign
}
