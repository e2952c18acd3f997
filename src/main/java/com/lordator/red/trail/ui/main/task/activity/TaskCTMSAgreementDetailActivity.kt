/*
 * Shows one agreement-type task and its linked agreement, signing and payment details, and lets
 * the user open a follow-up screen to sign or track the agreement. init creates the file lists and
 * their adapters and reads taskId and the executor id from the intent. Each onResume calls
 * loadTaskDetails, which fills the task fields and picks the audit-state styling. After that
 * succeeds it calls loadAgreementDetails twice: once with isDetail true to fill the agreement
 * views, and once with false to keep the returned model in taskDetails. initEvent later forwards
 * the ids, agreementStatus, approvalStatus and taskDetails to the next screen.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager

import app.callback2.TokenCallback
import app.callback2.clickWithTrigger

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.bean.CTMSAgreementTaskPaymentInfo
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.bean.CTMSTaskDetails
import com.lordator.red.trail.databinding.ActivityTaskCtmsAgreementDetailBinding
import com.lordator.red.trail.databinding.ItemTaskPaymentNodeBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.task.CTMSTaskFileAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * The layout id comes from getLayoutId, and init and initEvent are overrides of BaseActivity
 * hooks. They assume the content view is already set, because bindView reads it.
 */
class TaskCTMSAgreementDetailActivity: BaseActivity()  {

    /**
     * Each accessor reads the current binding on every use, so none may be touched before bindView
     * has assigned binding and headBinding.
     */
    private val hospitalNameBinding get() = binding.viewHospitalName  // 中心名称
    private val issuedTimeBinding get() = binding.viewIssuedTime  // 通知时间
    private val partyABinding get() = binding.viewPartyA  // 甲方
    private val partyBBinding get() = binding.viewPartyB  // 乙方
    private val partyCBinding get() = binding.viewPartyC  // 丙方
    private val partyDBinding get() = binding.viewPartyD  // 丁方
    private val paymentAccountBinding get() = binding.viewPaymentAccount  // 付款账号
    private val paymentNodeBinding get() = binding.viewPaymentNode  // 付款节点

    private val signingDateBinding get() = binding.viewSigningDate  // 签署日期
    private val taskAddressBinding get() = binding.viewTaskAddress  // 任务地点
    private val expectResultBinding get() = binding.viewTaskExpectResult  // 任务预期结果
    private val explainBinding get() = binding.viewTaskExplain  // 任务说明
    private val taskNameBinding get() = binding.viewTaskName  // 任务名称
    private val taskObjectBinding get() = binding.viewTaskObject  // 任务对象
    private val taskTypeBinding get() = binding.viewTaskType  // 任务类型
    private val stateImage get() = binding.ivTaskState  // 状态图标
    private val agreementSigningLayout get() = binding.llAgreementSigning  // 协议签订布局
    /**
     * Holds the whole agreement part of the screen. It is hidden when customId is empty, when
     * there is no agreement data, or when the detail request fails, and shown when agreement data
     * arrives.
     */
    private val taskResultLayout get() = binding.llTaskResult
    /**
     * Holds the audit-state badge. It is hidden only for auditStatus 1 and shown for every other
     * value.
     */
    private val taskStateLayout get() = binding.llTaskState
    private val paymentRecycler get() = binding.paymentInfoRecycler  // 付款信息
    private val editLayout get() = binding.rlEdit  // 重新编辑布局
    private val editView get() = binding.tvEdit  // 重新编辑
    private val stateTextView get() = binding.tvTaskState  // 任务状态
    private val titleView get() = headBinding.tvTitle
    private val toolbar get() = headBinding.toolbar

    private val agreementFileBinding get() = binding.viewAgreementFile  // 协议文件view
    private val agreementInfoBinding get() = binding.viewAgreementInfo  // 协议信息view
    private val agreementMoneyBinding get() = binding.viewAgreementMoney  // 协议金额view
    private val agreementPeopleCountBinding get() = binding.viewAgreementPeopleCount  // 协议人数view
    private val agreementSigningBinding get() = binding.viewAgreementSigning  // 协议签署view
    private val agreementTypeBinding get() = binding.viewAgreementType  // 协议类型view
    private val contractNoBinding get() = binding.viewContractNo  // 协议编号view
    private val effectiveDateBinding get() = binding.viewEffectiveDate  // 生效日期view
    private val expectCompletionBinding get() = binding.viewExpectCompletionTime  // 预期完成时间view
    private val firstSubmitBinding get() = binding.viewFirstSubmitDate  // 首次提交日期view

    /**
     * Set from the "taskId" intent extra in init, and 0 when the extra is absent. It is sent in
     * every request and forwarded to both follow-up screens.
     */
    @JvmField var taskId = 0
    private var projectId = ""  // 项目id
    private var customId = ""  // 客户id
    private var hospitalId = ""  // 中心id
    /**
     * Stays -1 until agreement detail data arrives, or when that data has no status. -1 falls into
     * the same initEvent branch as 1 and 2, which opens the signing screen.
     */
    private var agreementStatus = -1  // 协议状态
    private lateinit var binding: ActivityTaskCtmsAgreementDetailBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var expectList: MutableList<CTMSTaskDescFile>  // 任务预期结果文件列表
    private lateinit var taskList: MutableList<CTMSTaskDescFile> // 任务详情文件列表
    private lateinit var agreementList: MutableList<CTMSTaskDescFile> // 协议附件列表
    private lateinit var expectAdapter: CTMSTaskFileAdapter  // 任务预期结果文件适配器
    private lateinit var taskAdapter: CTMSTaskFileAdapter  // 任务详情文件适配器
    private lateinit var agreementAdapter: CTMSTaskFileAdapter  // 协议附件适配器
    /**
     * Copied from auditStatus on each task load and forwarded unchanged to the follow-up screens.
     */
    private var approvalStatus: Int? = null  // 审批状态
    private lateinit var paymentInfoList: MutableList<CTMSAgreementTaskPaymentInfo>  // 付款信息
    /**
     * Filled only by the isDetail == false agreement request. It is still null if the user taps
     * edit before that request answers, and it is forwarded as it is.
     */
    private var taskDetails: CTMSAgreementTaskDetails? = null  //  任务详情和协议绑定模型
    /**
     * Read from the "intentAssistanceTaskExecutorId" extra with -1 as the default. Any other value
     * is sent with the task request and hides the edit button.
     */
    private var assistanceTaskExecutorId: Int? = null  // 任务接单id

    private lateinit var paymentInfoAdapter: BaseRecyclerAdapter<CTMSAgreementTaskPaymentInfo>

    /**
     * Creates the list that the adapter wraps directly. Clearing and refilling paymentInfoList in
     * loadAgreementDetails and then notifying is how new rows appear.
     */
    private fun initPaymentInfoAdapter() {
        paymentInfoList = mutableListOf()
        paymentInfoAdapter = object : BaseRecyclerAdapter<CTMSAgreementTaskPaymentInfo>(
            this, paymentInfoList, R.layout.item_task_payment_node
        ) {
            // Runs for every bound row. It rewrites all labels and contents, so a recycled row
            // keeps nothing from its previous item.
            override fun onBind(holder: BaseRcvHolder, t: CTMSAgreementTaskPaymentInfo, position: Int) {
                val nodeBinding = ItemTaskPaymentNodeBinding.bind(holder.itemView)
                nodeBinding.paymentNode.tvTitle.text = "付款节点："   // 付款节点
                nodeBinding.paymentAmount.tvTitle.text = "付款金额："   // 付款金额
                nodeBinding.paymentState.tvTitle.text = "付款状态："   // 付款状态
                nodeBinding.paymentDate.tvTitle.text = "付款日期："   // 付款日期
                nodeBinding.remarks.tvTitle.text = "备注："    // 备注
                nodeBinding.paymentNode.tvContent.text = t.paymentNodeDesc ?: ""  // 付款节点
                nodeBinding.paymentAmount.tvContent.text = t.paymentAmountstr ?: ""  // 付款金额
                nodeBinding.paymentState.tvContent.text = t.paymentStatusDesc ?: ""  // 付款状态
                nodeBinding.paymentDate.tvContent.text = t.paymentDate ?: ""  // 付款日期
                nodeBinding.remarks.tvContent.text = t.remark ?: ""  // 备注
                nodeBinding.receipt.tvFileTitle.text = "回执："  // 回执
                nodeBinding.invoice.tvFileTitle.text = "发票："  // 发票

                // A new adapter is built on each bind from a copy of the row's receipt files, and
                // a null list becomes empty. The row's data is not shared with the adapter.
                val receiptFileAdapter = CTMSTaskFileAdapter(this@TaskCTMSAgreementDetailActivity, t.returnReceiptFile?.toMutableList() ?: mutableListOf())
                nodeBinding.receipt.recyclerFile.adapter = receiptFileAdapter
                // Both file grids use three columns. For example, five receipt files lay out as
                // one row of three and one row of two.
                nodeBinding.receipt.recyclerFile.layoutManager = GridLayoutManager(this@TaskCTMSAgreementDetailActivity, 3)

                val invoiceFileAdapter = CTMSTaskFileAdapter(this@TaskCTMSAgreementDetailActivity, t.invoiceFile?.toMutableList() ?: mutableListOf())
                nodeBinding.invoice.recyclerFile.adapter = invoiceFileAdapter
                nodeBinding.invoice.recyclerFile.layoutManager = GridLayoutManager(this@TaskCTMSAgreementDetailActivity, 3)
            }
        }
        paymentRecycler.adapter = paymentInfoAdapter
    }

    /**
     * The three file sections are wired the same way: a backing list, a CTMSTaskFileAdapter over
     * it, and a three-column grid. loadTaskDetails and loadAgreementDetails only clear and refill
     * these lists, so this must run first.
     */
    private fun initAgreementAdapter() {
        agreementList = mutableListOf()
        agreementAdapter = CTMSTaskFileAdapter(this, agreementList)
        agreementFileBinding.recyclerFile.adapter = agreementAdapter
        agreementFileBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initExpectAdapter() {
        expectList = mutableListOf()
        expectAdapter = CTMSTaskFileAdapter(this, expectList)
        expectResultBinding.recyclerFile.adapter = expectAdapter
        expectResultBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initTaskAdapter() {
        taskList = mutableListOf()
        taskAdapter = CTMSTaskFileAdapter(this, taskList)
        explainBinding.recyclerFile.adapter = taskAdapter
        explainBinding.recyclerFile.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * The empty toolbar title leaves the text to titleView. The navigation button closes this
     * activity.
     */
    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        titleView.text = "任务详情"
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Builds the task request and sends it through DoubtDataManager.instance.loadVideo. The
     * loading dialog shown here is dismissed in both onSuccessWithToken and fail.
     */
    private fun loadTaskDetails() {
        showDialogLoad()
        // An executor id of -1 is sent as null. For example, opening with no executor extra sends
        // taskId with assistanceTaskExecutorId null, while an extra of 42 sends 42.
        val param = mutableMapOf<String, Any?>(
            "taskId" to taskId,
            "assistanceTaskExecutorId" to (if (assistanceTaskExecutorId != -1) assistanceTaskExecutorId else null)
        )
        DoubtDataManager.instance.loadVideo(ApiClientHolder.apiService.getCtmsTaskDetails(param), object: TokenCallback<CTMSTaskDetails> {
            override fun onSuccessWithToken(data: CTMSTaskDetails?, token: String?) {
                dismissDialogLoad()
                // A null response leaves every view as it was and skips both agreement requests.
                if (data == null) {  // 没有数据
                    return
                }
                // These ids are stored before the agreement requests below, because
                // loadAgreementDetails sends customId and initEvent forwards all three.
                projectId = data.projectId ?: ""
                customId = data.customId ?: ""
                hospitalId = data.hospitalId ?: ""
                issuedTimeBinding.tvContent.text = data.noticeDate ?: ""  // 通知时间
                taskNameBinding.tvContent.text = data.taskName ?: ""  // 任务名称
                taskTypeBinding.tvContent.text = data.taskType ?: ""  // 任务类型
                hospitalNameBinding.tvContent.text = data.hospitalName ?: ""  // 中心名称
                expectCompletionBinding.tvContent.text = data.completionTime ?: ""  // 预期完成时间
                taskObjectBinding.tvContent.text = data.taskObject ?: ""  // 任务对象
                taskAddressBinding.tvContent.text = data.taskAddress ?: ""  // 任务地点
                expectResultBinding.tvFileContent.text = data.expectedResults ?: ""  // 任务预期结果
                explainBinding.tvFileContent.text = data.taskDesc ?: ""  // 任务说明

                // Each reload clears the file list before adding, so returning to this screen does
                // not show duplicates. A null file list leaves the section empty.
                expectList.clear()
                data.researcherTemplateAndExpectedResultsFile?.let {
                    expectList.addAll(it)
                }
                expectAdapter.notifyDataSetChanged()

                taskList.clear()
                data.taskDescFile?.let {
                    taskList.addAll(it)
                }
                taskAdapter.notifyDataSetChanged()
                approvalStatus = data.auditStatus
                // Chooses the badge and edit button for the audit state. For 1, the badge is
                // hidden and the button says completed. For 2 or any unlisted value, the badge is
                // shown and the button hidden. For 3, the button offers resubmission. For 4, it
                // offers editing again.
                when (data.auditStatus) {
                    1 -> {
                        taskStateLayout.visibility = View.GONE
                        editView.text = "已完成"
                        editLayout.visibility = View.VISIBLE
                    }
                    2 -> {
                        taskStateLayout.visibility = View.VISIBLE
                        taskStateLayout.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_green_4radius, null)
                        stateTextView.text = "已完成"
                        stateTextView.setTextColor(Color.parseColor("#4DD0CB"))
                        stateImage.setImageResource(R.mipmap.ic_task_completed)
                        editView.text = ""
                        editLayout.visibility = View.GONE
                    }
                    3 -> {
                        taskStateLayout.visibility = View.VISIBLE
                        taskStateLayout.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_orange_4radius, null)
                        stateTextView.text = "审核中"
                        stateTextView.setTextColor(Color.parseColor("#FF7D4D"))
                        stateImage.setImageResource(R.mipmap.ic_task_wait)
                        editView.text = "重新提交"
                        editLayout.visibility = View.VISIBLE
                    }
                    4 -> {  // 审核不通过
                        taskStateLayout.visibility = View.VISIBLE
                        taskStateLayout.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_red_4radius, null)
                        stateTextView.text = "审核不通过"
                        stateTextView.setTextColor(Color.parseColor("#D04D4D"))
                        stateImage.setImageResource(R.mipmap.ic_task_fail)
                        editView.text = "重新编辑"
                        editLayout.visibility = View.VISIBLE
                    }
                    else -> {
                        taskStateLayout.visibility = View.VISIBLE
                        taskStateLayout.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_4radius, null)
                        stateTextView.text = "已关闭"
                        stateTextView.setTextColor(Color.parseColor("#9A9A9A"))
                        stateImage.setImageResource(R.mipmap.ic_task_close)
                        editView.text = ""
                        editLayout.visibility = View.GONE
                    }
                }
                // This runs after the when block, so an executor id other than -1 hides the edit
                // button in every audit state, including 1, 3 and 4.
                if (assistanceTaskExecutorId != -1) {
                    editLayout.visibility = View.GONE
                }
                // The agreement section is hidden when there is no customer id.
                // loadAgreementDetails(true) still runs below and shows it again if it gets
                // non-null data.
                if (customId.isEmpty()) {
                    taskResultLayout.visibility = View.GONE
                }

                // Both agreement requests go out here, after customId is set, and neither waits
                // for the other. The true call fills the views, and the false call only stores
                // taskDetails.
                loadAgreementDetails(true)

                loadAgreementDetails(false)
            }

            // Ends the loading dialog and shows the message. No fields are changed, so the screen
            // keeps whatever it showed before.
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            // The subscription is handed to the base class through addDisposables, as in
            // loadAgreementDetails.
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * The order matters. Views are bound before any label is set. The adapters exist before
     * onResume triggers the first load. The intent extras are read here, so loadTaskDetails sees
     * the real taskId.
     */
    override fun init() {
        bindView()
        initToolbar()
        issuedTimeBinding.tvTitle.text = "通知时间："
        taskNameBinding.tvTitle.text = "任务名称："
        taskTypeBinding.tvTitle.text = "任务类型："
        hospitalNameBinding.tvTitle.text = "中心名称："
        expectCompletionBinding.tvTitle.text = "预期完成时间："
        taskObjectBinding.tvTitle.text = "任务对象："
        taskAddressBinding.tvTitle.text = "任务地点："
        expectResultBinding.tvFileTitle.text = "任务预期结果："
        explainBinding.tvFileTitle.text = "任务说明："
        agreementInfoBinding.tvNodeTitle.text = "协议信息"
        contractNoBinding.tvTitle.text = "合同编号："
        partyABinding.tvTitle.text = "甲方："
        partyBBinding.tvTitle.text = "乙方："
        partyCBinding.tvTitle.text = "丙方："
        partyDBinding.tvTitle.text = "丁方："
        agreementTypeBinding.tvTitle.text = "协议类型："
        agreementFileBinding.tvFileTitle.text = "协议附件："
        agreementSigningBinding.tvNodeTitle.text = "协议签署"
        agreementPeopleCountBinding.tvTitle.text = "协议人数："
        agreementMoneyBinding.tvTitle.text = "协议金额："
        signingDateBinding.tvTitle.text = "签署日期："
        effectiveDateBinding.tvTitle.text = "生效日期："
        firstSubmitBinding.tvTitle.text = "首次提交日期："
        paymentAccountBinding.tvTitle.text = "付款账号："
        paymentNodeBinding.tvNodeTitle.text = "付款节点"
        initExpectAdapter()
        initTaskAdapter()
        initAgreementAdapter()
        initPaymentInfoAdapter()
        // A missing extra gives taskId 0, which is still sent as it is.
        taskId = intent.getIntExtra("taskId", 0)
        assistanceTaskExecutorId =
            intent.getIntExtra("intentAssistanceTaskExecutorId", -1)
    }

    /**
     * Binds the first child of the content frame, which is the layout inflated from getLayoutId,
     * rather than inflating a new one. The header binding is taken from the toolbar's parent view,
     * so the toolbar must sit directly inside the header layout.
     */
    private fun bindView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView = contentView.getChildAt(0)
        binding = ActivityTaskCtmsAgreementDetailBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
    }

    /**
     * Asks for agreement data by customId and taskId. The isDetail flag decides the use of the
     * answer: true updates the agreement, signing and payment views, and false only keeps the
     * model for initEvent.
     */
    private fun loadAgreementDetails(isDetail: Boolean) {  // 是否详情
        DoubtDataManager.instance.loadVideo(
            ApiClientHolder.apiService.getAgreementInfoByTask(mutableMapOf<String, Any?>(
                "customId" to customId,  // 客户方id
                "taskId" to taskId,  // 任务id
                "isDetail" to isDetail
            )), object : TokenCallback<CTMSAgreementTaskDetails> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccessWithToken(data: CTMSAgreementTaskDetails?, token: String?) {
                if (isDetail) {  // 详情的
                    // No agreement for a detail request hides the section and leaves
                    // agreementStatus at its previous value, -1 on a first load.
                    if (data == null) {  // 没有协议信息
                        taskResultLayout.visibility = View.GONE
                        return
                    }
                    // Updated only by the detail request. Its value picks the follow-up screen in
                    // initEvent.
                    agreementStatus = data.agreementStatus ?: -1
                    taskResultLayout.visibility = View.VISIBLE
                    contractNoBinding.tvContent.text = data.contractNo ?: ""  // 合同编号
                    partyABinding.tvContent.text = data.partyA ?: ""  // 甲方
                    partyBBinding.tvContent.text = data.partyB ?: ""  // 乙方
                    partyCBinding.tvContent.text = data.partyC ?: ""  // 丙方
                    partyDBinding.tvContent.text = data.partyD ?: ""  // 丁方
                    agreementTypeBinding.tvContent.text = data.agreementTypeDesc ?: ""  // 协议类型

                    // The agreement has at most one attachment, so the list holds zero or one file
                    // after each load.
                    agreementList.clear()
                    data.agreementFileInfo?.let {
                        agreementList.add(it)
                    }
                    agreementAdapter.notifyDataSetChanged()
                    // 重点：判断是否签订 没签订的话协议签订和付款节点均为灰色状态
                    if (data.dateSigning.isNullOrEmpty()) {  // 没签订
                        // 协议签订
                        agreementSigningBinding.root.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_gradient_4radius, null)
                        // When dateSigning is null or empty, the agreement is treated as unsigned.
                        // Both the signing and payment nodes get the grey background, grey title
                        // and normal hollow circle, and their content is hidden. The old signing
                        // and payment values are not cleared.
                        agreementSigningBinding.tvNodeTitle.setTextColor(ContextCompat.getColor(this@TaskCTMSAgreementDetailActivity, R.color.black_99))
                        agreementSigningBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle_normal)

                        // 付款节点
                        paymentNodeBinding.root.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_gradient_4radius, null)
                        paymentNodeBinding.tvNodeTitle.setTextColor(ContextCompat.getColor(this@TaskCTMSAgreementDetailActivity, R.color.black_99))
                        paymentNodeBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle_normal)

                        agreementSigningLayout.visibility = View.GONE
                        paymentRecycler.visibility = View.GONE
                    } else {
                        // 协议签订
                        agreementSigningBinding.root.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_green_gradient_4radius, null)
                        // A non-empty dateSigning marks the agreement as signed. Both nodes switch
                        // to the green background, main-colour title and active circle, and the
                        // fields and payment rows are filled.
                        agreementSigningBinding.tvNodeTitle.setTextColor(ContextCompat.getColor(this@TaskCTMSAgreementDetailActivity, R.color.main_color))
                        agreementSigningBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle)

                        // 付款节点
                        paymentNodeBinding.root.background =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_green_gradient_4radius, null)
                        paymentNodeBinding.tvNodeTitle.setTextColor(ContextCompat.getColor(this@TaskCTMSAgreementDetailActivity, R.color.main_color))
                        paymentNodeBinding.tvNodeCircle.setImageResource(R.mipmap.ic_hollow_circle)

                        agreementSigningLayout.visibility = View.VISIBLE
                        paymentRecycler.visibility = View.VISIBLE

                        // A null agreementNumber shows as an empty string. A value such as 12
                        // shows as "12".
                        agreementPeopleCountBinding.tvContent.text = (data.agreementNumber ?: "").toString()   // 协议人数
                        agreementMoneyBinding.tvContent.text = data.agreementAmountstr ?: ""  // 协议金额
                        signingDateBinding.tvContent.text = data.dateSigning ?: ""  // 签署日期
                        effectiveDateBinding.tvContent.text = data.effectiveDate ?: ""  // 生效日期
                        firstSubmitBinding.tvContent.text = data.firstSubmissionDate ?: ""  // 首次提交日期
                        paymentAccountBinding.tvContent.text = data.accountTypeName ?: ""  // 付款账号
                        // Payment rows are replaced as a whole. A null paymentInfos leaves the
                        // recycler empty but visible.
                        paymentInfoList.clear()
                        data.paymentInfos?.let {
                            paymentInfoList.addAll(it)
                        }
                        paymentInfoAdapter.notifyDataSetChanged()
                    }

                } else {  // 不是详情的
                    // Stores the model as returned, null included. It is not shown on screen, and
                    // it goes to the follow-up screens in initEvent.
                    this@TaskCTMSAgreementDetailActivity.taskDetails = data
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showToast(msg)
                // Only a failed detail request hides the agreement section. A failed non-detail
                // request leaves taskDetails as it was.
                if (isDetail) {  // 详情的
                    taskResultLayout.visibility = View.GONE
                }
            }

            override fun subDis(s: Disposable?) {
                addDisposables(s)
            }
        })
    }

    /**
     * This layout is what bindView finds as the first child of the content frame.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_task_ctms_agreement_detail
    }

    override fun initEvent() {
        // The listener is attached to the text inside editLayout. It can only be tapped when
        // loadTaskDetails has left that layout visible. It is registered through clickWithTrigger
        // with 300.
        editView.clickWithTrigger(300) {  // 重新编辑
            // The route depends on agreementStatus, not on the audit state. -1, 1 and 2 open the
            // signing screen. 3, 5, 9, 10 and 11 open the progress screen. Any other value does
            // nothing.
            when (agreementStatus) {
                -1,
                1,
                2 -> {
                    // Both routes pass the same seven extras. taskDetails may still be null if the
                    // non-detail request has not answered or returned nothing.
                    AnkoInternals.internalStartActivity(
                        this,
                        TaskCTMSSignAgreementActivity::class.java, arrayOf(
                            "taskId" to taskId,
                            "projectId" to projectId,  // 项目id
                            "hospitalId" to hospitalId,  // 中心id
                            "customId" to customId,  // 客户id
                            "agreementStatus" to agreementStatus,  // 协议状态
                            "taskDetails" to taskDetails,  // 任务详情
                            "approvalStatus" to approvalStatus
                        )
                    )
                }
                3,
                5,
                9,
                10,
                11
                -> {
                    AnkoInternals.internalStartActivity(
                        this, TaskCTMSAgreementProgressActivity::class.java, arrayOf(
                            "taskId" to taskId,
                            "projectId" to projectId,  // 项目id
                            "hospitalId" to hospitalId,  // 中心id
                            "customId" to customId,  // 客户id
                            "agreementStatus" to agreementStatus,  // 协议状态
                            "taskDetails" to taskDetails,  // 任务详情
                            "approvalStatus" to approvalStatus
                        )
                    )
                }
            }
        }
    }

    /**
     * Reloads on every resume, so changes made on the signing or progress screen show up after
     * returning. This is also where the first load happens after init.
     */
    override fun onResume() {
        super.onResume()
        loadTaskDetails()
    }
}
