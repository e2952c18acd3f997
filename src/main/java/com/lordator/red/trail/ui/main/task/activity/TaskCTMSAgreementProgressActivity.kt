/*
 * initIntent takes the ids, the two statuses and the serialized task details. init then binds the
 * header, copies the details into the views and into payments, builds the three adapters, inflates
 * the part for agreementStatus and loads the account and payment-node lists. Clicks set up in
 * initEvent go to listener objects that are handed this activity; the call* methods and most
 * fields are public. A file arrives in four steps: currentTag is set, permissionLauncher asks for
 * storage access, filePickerLauncher returns a document, and uploadFile sends it and adds the
 * result where currentTag points. Every submit uses finishingCallback, which closes the page only
 * on success.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.TokenCallback
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.bean.CTMSFile
import com.lordator.red.trail.bean.CTMSUploadFile
import com.lordator.red.trail.bean.CommitFileDto
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.ItemTag
import com.lordator.red.trail.bean.PayAccount
import com.lordator.red.trail.bean.PayNode
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.databinding.ActivityAgreementProgressBinding
import com.lordator.red.trail.databinding.CtmsProtocolQuestionLayoutBinding
import com.lordator.red.trail.databinding.CtmsProtocolRevisionLayoutBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.FilePathRequest
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Progress of an agreement task after its first draft: answering the customer's question
 * (statuses 3 and 10), revising the draft (5 and 11), and for a signed agreement (11) the signing
 * data, the seal files and the payment nodes with their receipts and invoices.
 */
class TaskCTMSAgreementProgressActivity : BaseActivity() {

    /** Receives the day picked in the calendar sheet, as yyyy-MM-dd. */
    interface DateSelectListener {
        fun onDateSelected(date: String)
    }

    companion object {
        /**
         * Reads the lateinit bottomDialog, so it may be called only after callShowCalendarDialog
         * has run at least once; before that it throws UninitializedPropertyAccessException.
         */
        fun getBottomDialog(activity: TaskCTMSAgreementProgressActivity): BottomDialogView = activity.bottomDialog
    }

    lateinit var binding: ActivityAgreementProgressBinding
    var revisionBinding: CtmsProtocolRevisionLayoutBinding? = null
    var questionBinding: CtmsProtocolQuestionLayoutBinding? = null
    private lateinit var bottomDialog: BottomDialogView

    @JvmField var taskId = 0
    var projectId = ""
    var customId = ""
    var hospitalId = ""
    var questionId: String? = null
    var agreementFileId: String? = null
    /**
     * A missing extra leaves -1, which matches no status branch, so the submit button is hidden
     * and the signing section stays gone.
     */
    var agreementStatus = -1
    private var approvalStatus = -1
    private var taskDetails: CTMSAgreementTaskDetails? = null

    /**
     * Filled by showDetails and handed as the same list object to PayNodeAdapter;
     * callGetPaymentDtos reads it at submit time.
     */
    val payments = mutableListOf<Payment>()
    var paymentAdapter: PayNodeAdapter? = null
    var protocolFileAdapter: AgreementPhotoAdapter? = null
    var sealFileAdapter: AgreementPhotoAdapter? = null
    /**
     * Both stay empty until loadDicts answers, and remain empty if it fails.
     */
    var accountList: List<Dict> = emptyList()
    var payNodeList: List<Dict> = emptyList()

    /** The row, adapter and kind (1 receipt, 2 invoice, 3 draft, 4 seal) the next picked file goes to. */
    var currentTag: ItemTag? = null

    /**
     * A cancelled picker returns no data and nothing happens; if FilePathRequest cannot turn the
     * uri into a path, a toast is shown instead of an upload.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { uri ->
            val filePath = FilePathRequest.getFileAbsolutePath(this, uri)
            if (filePath != null) {
                uploadFile(filePath)
            } else {
                ToastUtils.showToast("选择附件地址无效")
            }
        }
    }

    /**
     * From Android Q (API 29) on, the result is ignored and the picker always opens. Below Q both
     * storage permissions must be granted; otherwise nothing opens and no message is shown.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                (permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true)
        if (granted) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            filePickerLauncher.launch(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_agreement_progress

    @Suppress("DEPRECATION")
    override fun initIntent() {
        taskId = intent.getIntExtra("taskId", 0)
        projectId = intent.getStringExtra("projectId") ?: ""
        hospitalId = intent.getStringExtra("hospitalId") ?: ""
        customId = intent.getStringExtra("customId") ?: ""
        agreementStatus = intent.getIntExtra("agreementStatus", -1)
        approvalStatus = intent.getIntExtra("approvalStatus", -1)
        questionId = intent.getStringExtra("questionId")
        // getSerializableExtra is the deprecated overload, hence the suppression. A missing or
        // differently typed extra leaves taskDetails null and every detail view empty.
        taskDetails = intent.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails
        // Sent unchanged with replies and revisions as the id of the agreement file.
        agreementFileId = taskDetails?.agreementFileId
    }

    override fun init() {
        binding = ActivityAgreementProgressBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.inHeadView.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }
        binding.inHeadView.tvTitle.text = "协议进度"
        // showDetails fills payments before initFileAdapters gives that list to PayNodeAdapter, so
        // the first layout already shows the saved nodes.
        showDetails()
        initFileAdapters()
        initStatusViews()
        loadDicts()
    }

    override fun initEvent() {
        binding.tvSave.setOnClickListener(SubmitClickListener(binding.tvSave, 500, this))
        binding.tvOperateBtn.setOnClickListener(StatusActionClickListener(binding.tvOperateBtn, 300, this))
        binding.rlAddNode.setOnClickListener(AddPaymentClickListener(binding.rlAddNode, 300, this))
        // The signing and effective dates open the calendar with no listener, so only the TextView
        // receives the picked day.
        binding.thirdContainer.tvSignDate.setOnClickListener { callShowCalendarDialog(binding.thirdContainer.tvSignDate, null) }
        binding.thirdContainer.tvEffectDate.setOnClickListener { callShowCalendarDialog(binding.thirdContainer.tvEffectDate, null) }
        binding.thirdContainer.tvPayAccount.setOnClickListener(DictSelectDialogClickListener(binding.thirdContainer.tvPayAccount, 300, this))
        binding.thirdContainer.etPeopleCount.setOnClickListener(ThrottledEditTextClickListener(binding.thirdContainer.etPeopleCount, 300, this))
        binding.thirdContainer.etMoney.setOnClickListener(ThrottledTextViewClickListener(binding.thirdContainer.etMoney, 300, this))
    }

    private fun showDetails() {
        val details = taskDetails
        // The contract number serves as both the page title and the first info row.
        binding.tvAgreementTitle.text = details?.contractNo ?: ""
        binding.agreementInfoA.tvTitle.text = "合同编号："
        binding.agreementInfoA.tvContent.text = details?.contractNo ?: ""
        binding.agreementInfoB.tvTitle.text = "协议类型："
        binding.agreementInfoB.tvContent.text = details?.agreementTypeDesc ?: ""
        binding.agreementInfoC.tvTitle.text = "首次提交日期："
        binding.agreementInfoC.tvContent.text = details?.firstSubmissionDate ?: ""
        binding.agreementInfoD.tvTitle.text = "协议进度："
        binding.agreementInfoD.tvContent.text = details?.progressDes ?: ""
        showPartner(binding.partnerA.company, binding.partnerA.name, "甲方：", details?.partyA, binding.partnerA.root)
        showPartner(binding.partnerB.company, binding.partnerB.name, "乙方：", details?.partyB, binding.partnerB.root)
        showPartner(binding.partnerC.company, binding.partnerC.name, "丙方：", details?.partyC, binding.partnerC.root)
        showPartner(binding.partnerD.company, binding.partnerD.name, "丁方：", details?.partyD, binding.partnerD.root)

        binding.thirdContainer.etPeopleCount.setText(details?.agreementNumber?.toString() ?: "")
        binding.thirdContainer.etMoney.setText(details?.agreementAmount?.toString() ?: "")
        binding.thirdContainer.tvSignDate.text = details?.dateSigning ?: ""
        binding.thirdContainer.tvEffectDate.text = details?.effectiveDate ?: ""
        binding.thirdContainer.tvPayAccount.text = details?.accountTypeName ?: ""
        // The view shows the account name and keeps its id in the tag; callSubmitRevision sends
        // both back.
        binding.thirdContainer.tvPayAccount.tag = details?.accountType
        // Each saved payment becomes a Payment. A null id or node becomes 0 and a null status
        // becomes 2, the year turns into a Double, and the amount fills both paymentAmount and
        // payment. For example, a node with paymentStatus null and year 3 becomes paymentStatus 2
        // and year 3.0.
        details?.paymentInfos?.forEach { info ->
            payments.add(
                Payment(
                    amountType = info.amountType,
                    groupProportion = info.groupProportion,
                    paymentAmount = info.paymentAmount,
                    invoice = info.invoice,
                    other = info.other,
                    payment = info.paymentAmount,
                    paymentDate = info.paymentDate,
                    paymentId = info.paymentId ?: 0,
                    paymentNode = info.paymentNode ?: 0,
                    paymentProportion = info.paymentProportion,
                    paymentStatus = info.paymentStatus ?: 2,
                    remark = info.remark,
                    returnReceipt = info.returnReceipt,
                    year = info.year?.toDouble(),
                    returnFileList = info.returnReceiptFile?.map { toFile(it.fileId, it.fileName, it.fileType, it.fileUrl) }?.toMutableList(),
                    invoiceFileList = info.invoiceFile?.map { toFile(it.fileId, it.fileName, it.fileType, it.fileUrl) }?.toMutableList()
                )
            )
        }
    }

    private fun showPartner(company: TextView, name: TextView, label: String, value: String?, row: View) {
        company.text = label
        name.text = value ?: ""
        // Rows with no party name are hidden; for example, a null partyC hides the 丙方 row.
        row.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun toFile(id: String?, name: String?, type: String?, url: String?) = CTMSFile().also {
        // uid is a fresh random UUID on every call, so the same server file gets a new uid each
        // time the page opens or a file is uploaded. callToCommitFiles sends it as the first
        // field.
        it.uid = UUID.randomUUID().toString()
        it.id = id
        it.name = name
        it.type = type
        it.fileUrl = url
    }

    private fun initFileAdapters() {
        // Drafts and seal files each get their own adapter in a three-column grid, starting empty.
        // The kind passed to FileActionListener (3 or 4) becomes the ItemTag type of files added
        // there.
        protocolFileAdapter = AgreementPhotoAdapter().also { adapter ->
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.recyclerView.adapter = adapter
            adapter.setData(mutableListOf())
            adapter.setItemClickListener(FileActionListener(3, adapter))
        }
        sealFileAdapter = AgreementPhotoAdapter().also { adapter ->
            binding.thirdContainer.stampRecyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.thirdContainer.stampRecyclerView.adapter = adapter
            adapter.setData(mutableListOf())
            adapter.setItemClickListener(FileActionListener(4, adapter))
        }
        paymentAdapter = PayNodeAdapter(this, payments)
        binding.nodeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.nodeRecyclerView.adapter = paymentAdapter
    }

    /** Draft and seal files: preview, add through the file picker, remove. */
    private inner class FileActionListener(
        private val kind: Int,
        private val adapter: AgreementPhotoAdapter
    ) : AgreementPhotoAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // An index outside the data gives the preview page an empty url.
            val fileUrl = adapter.getData()?.getOrNull(position)?.fileUrl ?: ""
            AnkoInternals.internalStartActivity(
                this@TaskCTMSAgreementProgressActivity,
                CTMSFilePreviewActivity::class.java,
                arrayOf("fileUrl" to fileUrl)
            )
        }

        override fun onAddClick() {
            // The tag carries no payment, so uploadFile matches neither receipt nor invoice and
            // only adds the file to this adapter.
            currentTag = ItemTag(kind, -1, adapter, null)
            permissionLauncher.launch(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onDeleteClick(position: Int) {
            // The file is removed only from the adapter's own list; nothing is sent until a submit
            // reads it through callToCommitFiles.
            adapter.getData()?.removeAt(position)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initStatusViews() {
        // Cleared first, so the status layout is never inflated twice into the container.
        binding.llSecContainer.removeAllViews()
        when (agreementStatus) {
            3, 10 -> {
                questionBinding = CtmsProtocolQuestionLayoutBinding.inflate(layoutInflater, binding.llSecContainer, true)
                questionBinding?.etExplain?.setText(taskDetails?.reply ?: "")
                binding.tvOperateBtn.text = "提交回复"
            }
            5, 11 -> {
                revisionBinding = CtmsProtocolRevisionLayoutBinding.inflate(layoutInflater, binding.llSecContainer, true)
                revisionBinding?.etDescribe?.setText(taskDetails?.progressDes ?: "")
                revisionBinding?.tvFirstCommitDate?.setText(taskDetails?.firstSubmissionDate ?: "")
                // Only a true isPmReview checks rbState2; false or null leaves the layout's
                // default choice.
                if (taskDetails?.isPmReview == true) revisionBinding?.rbState2?.isChecked = true
                // The first-submission date row shows only for status 5, which is also the only
                // status whose date callSubmitRevision sends.
                revisionBinding?.rlFirstDate?.visibility = if (agreementStatus == 5) View.VISIBLE else View.GONE
                revisionBinding?.tvFirstCommitDate?.let { dateView ->
                    dateView.setOnClickListener { callShowCalendarDialog(dateView, null) }
                }
                binding.tvOperateBtn.text = "提交"
            }
            else -> binding.tvOperateBtn.visibility = View.GONE
        }
        // Signing data, seal files and payment nodes belong to a signed agreement.
        val signed = agreementStatus == 11
        binding.thirdContainer.root.visibility = if (signed) View.VISIBLE else View.GONE
        binding.nodeRecyclerView.visibility = if (signed) View.VISIBLE else View.GONE
        binding.rlAddNode.visibility = if (signed) View.VISIBLE else View.GONE
        binding.tvNodeType.visibility = if (signed) View.VISIBLE else View.GONE
    }

    private fun loadDicts() {
        // The two dictionary requests run independently and ignore failures, which leaves the
        // lists empty.
        PatientMode.getInstance().loadVideo(ApiClientHolder.getApiService().getAccountList(), object : TokenCallback<PayAccount> {
            override fun onSuccessWithToken(data: PayAccount?, token: String?) {
                // accountId becomes the string id of each Dict, and account becomes its name.
                accountList = data?.data?.map { Dict(it.accountId.toString(), it.account) } ?: emptyList()
            }

            override fun fail(message: String?) {}

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
        PatientMode.getInstance().loadVideo(ApiClientHolder.getApiService().getPaymentNode(), object : TokenCallback<List<PayNode?>> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccessWithToken(data: List<PayNode?>?, token: String?) {
                // Null nodes are dropped, and the payment rows are redrawn once the node list
                // arrives.
                payNodeList = data?.filterNotNull()?.map { Dict(it.value, it.text) } ?: emptyList()
                paymentAdapter?.notifyDataSetChanged()
            }

            override fun fail(message: String?) {}

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    fun callScrollToBottom() {
        // Posted so the scroll runs after the pending layout pass, when a newly added row has
        // already been measured.
        binding.nestScrollView.post { binding.nestScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Nodes 2 (group proportion, %), 3 (years) and 5 (other) take a value of their own; the other
     * nodes hide that row.
     */
    fun callUpdateNodeSupplement(node: Int, layout: LinearLayout, edit: EditText, unitView: TextView, payment: Payment) {
        when (node) {
            2 -> {
                layout.visibility = View.VISIBLE
                unitView.text = "%"
            }
            3 -> {
                layout.visibility = View.VISIBLE
                unitView.text = "年"
            }
            5 -> {
                layout.visibility = View.VISIBLE
                unitView.text = ""
            }
            else -> {
                // Any other node hides the row and clears the values of nodes 2, 3 and 5. So
                // switching from node 2 to node 1 sends groupProportion null instead of the old
                // percentage.
                layout.visibility = View.GONE
                payment.groupProportion = null
                payment.year = null
                payment.other = ""
            }
        }
    }

    /** A bottom sheet with a month calendar; the picked day goes to [textView] and [listener]. */
    fun callShowCalendarDialog(textView: TextView, listener: DateSelectListener?) {
        // Each call builds a new sheet and stores it in bottomDialog, so getBottomDialog returns
        // the latest one.
        bottomDialog = BottomDialogView(
            R.layout.calendar_range_dialog_layout,
            object : BottomDialogView.LayoutViewListener {
                @SuppressLint("SetTextI18n")
                override fun layoutView(view: View) {
                    val calendarView = view.findViewById<CalendarView>(R.id.calendarView)!!
                    val tvDate = view.findViewById<TextView>(R.id.tv_date)!!
                    val ivPreMonth = view.findViewById<ImageView>(R.id.iv_pre_month)!!
                    val ivNextMonth = view.findViewById<ImageView>(R.id.iv_next_month)!!
                    val ivPreYear = view.findViewById<ImageView>(R.id.iv_pre_year)!!
                    val ivNextYear = view.findViewById<ImageView>(R.id.iv_next_year)!!
                    val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
                    val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)!!
                    // Ref.IntRef boxes year and month so the month listener and the year buttons
                    // can change values that the lambdas share.
                    val year = Ref.IntRef().apply { element = calendarView.curYear }
                    val month = Ref.IntRef().apply { element = calendarView.curMonth }
                    // The header starts at the calendar's current year and month and follows each
                    // month change.
                    tvDate.text = "${year.element}年${month.element}月"
                    // Single-select mode allows one day to be picked at a time.
                    calendarView.setSelectSingleMode()
                    calendarView.setOnMonthChangeListener { y, m ->
                        year.element = y
                        month.element = m
                        tvDate.text = "${y}年${m}月"
                    }
                    // The picked day goes through DatePickerSelectListener, which gets the target
                    // view, this activity and the optional listener.
                    calendarView.setOnCalendarSelectListener(DatePickerSelectListener(textView, this@TaskCTMSAgreementProgressActivity, listener))
                    ivPreMonth.setOnClickListener(CalendarScrollToCurrentListener(ivPreMonth, 300, calendarView))
                    ivNextMonth.setOnClickListener(CalendarNextMonthListener(ivNextMonth, 300, calendarView))
                    ivPreYear.setOnClickListener(CalendarPreviousMonthListener(ivPreYear, 300, year, calendarView, month))
                    ivNextYear.setOnClickListener(YearStepClickListener(ivNextYear, 300, year, calendarView, month))
                    tvCancel.setOnClickListener(CloseSheetClickListener(tvCancel, 300, this@TaskCTMSAgreementProgressActivity))
                    tvConfirm.setOnClickListener(DismissSheetClickListener(tvConfirm, 300, this@TaskCTMSAgreementProgressActivity))
                }
            }, 0.75f
        )
        bottomDialog.show(supportFragmentManager, "")
    }

    /** Lets the user type the value of [textView]. */
    fun showInputDialog(textView: TextView) {
        // The field's hint serves as the dialog title; the confirmed text replaces the field's
        // text, and a cancel changes nothing.
        CommonDialog.showInputReasonDialog(
            this,
            title = textView.hint?.toString() ?: "",
            content = "",
            toastStr = "请先填写内容!",
            inputListener = object : CommonDialog.ConfirmInputListener {
                override fun onConfirm(input: String) {
                    textView.text = input
                }

                override fun onCancel() {}
            }
        )
    }

    /** The uploaded files of [adapter] in the form the server keeps them. */
    fun callToCommitFiles(adapter: AgreementPhotoAdapter?): List<CommitFileDto> =
        adapter?.getData().orEmpty()
            .filter { it.itemType != AgreementPhotoAdapter.TYPE_ADD }
            .map { CommitFileDto(it.uid, it.name, "done", it.type, it.id) }

    /**
     * Does the same conversion for a plain file list. A null list gives an empty result, and each
     * entry is marked done with its uid, name, type and id.
     */
    private fun toCommitFiles(files: List<CTMSFile>?): List<CommitFileDto> =
        files.orEmpty().map { CommitFileDto(it.uid, it.name, "done", it.type, it.id) }

    /** Payment nodes with their receipt and invoice files as JSON, as the server keeps them. */
    fun callGetPaymentDtos(): List<Payment> = payments.map {
        // copy leaves the Payment in payments untouched, so the adapter keeps its file lists while
        // the copy carries the files as JSON text. For example, two receipts give a JSON array of
        // two objects in returnReceipt, and a null invoice list gives "[]".
        it.copy(
            returnReceipt = Gson().toJson(toCommitFiles(it.returnFileList)),
            invoice = Gson().toJson(toCommitFiles(it.invoiceFileList)),
            returnFileList = null,
            invoiceFileList = null
        )
    }

    /** Saves the form as the task's JSON data. */
    fun callSaveJsonData(map: MutableMap<String, Any?>) {
        // The whole map is sent as one JSON string under jsonData, alongside taskId; on success
        // the page closes.
        showDialogLoad()
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().saveCtmsJsonData(
                mutableMapOf("taskId" to taskId, "jsonData" to Gson().toJson(map))
            ),
            finishingCallback("保存成功")
        )
    }

    /** Sends the answer to the customer's question, with the revised draft. */
    fun callSubmitReply() {
        val reply = questionBinding?.etExplain?.text?.toString().orEmpty()
        // A blank answer stops here with a toast, and nothing is sent.
        if (reply.isBlank()) {
            ToastUtils.showToast("请填写回复说明")
            return
        }
        showDialogLoad()
        // The reply carries the draft files of protocolFileAdapter as JSON, not the seal files.
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().replyQuestionCtms(
                mutableMapOf(
                    "taskId" to taskId,
                    "customId" to customId,
                    "projectId" to projectId,
                    "hospitalId" to hospitalId,
                    "questionId" to questionId,
                    "reply" to reply,
                    "agreementFileId" to agreementFileId,
                    "agreementFile" to Gson().toJson(callToCommitFiles(protocolFileAdapter))
                )
            ),
            finishingCallback("提交成功")
        )
    }

    /** Moves the contract on: the revised draft (5) or, once signed (11), the signing data. */
    fun callSubmitRevision() {
        // Status 11 sends the seal files; every other status sends the draft files.
        val files = if (agreementStatus == 11) sealFileAdapter else protocolFileAdapter
        showDialogLoad()
        // For status 5 the map has contractStatus 1, the first-submission date from its view and
        // paymentInfos null. For status 11 it has contractStatus 2, no date and the payment nodes.
        // Number fields that do not parse, such as an empty count or 12.5 as a count, go as null.
        // isPmReview is null when no revision layout was inflated.
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().updateContractStatus(
                mutableMapOf(
                    "taskId" to taskId,
                    "customId" to customId,
                    "projectId" to projectId,
                    "hospitalId" to hospitalId,
                    "isPmReview" to revisionBinding?.rbState2?.isChecked,
                    "agreementFileId" to agreementFileId,
                    "agreementFile" to Gson().toJson(callToCommitFiles(files)),
                    "contractStatus" to if (agreementStatus != 11) 1 else 2,
                    "firstSubmissionDate" to if (agreementStatus == 5) revisionBinding?.tvFirstCommitDate?.text?.toString() else null,
                    "progressDes" to revisionBinding?.etDescribe?.text?.toString(),
                    "agreementNumber" to binding.thirdContainer.etPeopleCount.text.toString().toIntOrNull(),
                    "agreementAmount" to binding.thirdContainer.etMoney.text.toString().toDoubleOrNull(),
                    "dateSigning" to binding.thirdContainer.tvSignDate.text.toString(),
                    "effectiveDate" to binding.thirdContainer.tvEffectDate.text.toString(),
                    "accountType" to binding.thirdContainer.tvPayAccount.tag?.toString(),
                    "accountTypeName" to binding.thirdContainer.tvPayAccount.text.toString(),
                    "paymentInfos" to if (agreementStatus == 11) mutableMapOf<String, Any?>("paymentList" to callGetPaymentDtos()) else null
                )
            ),
            finishingCallback("提交成功")
        )
    }

    private fun finishingCallback(message: String) = object : TokenCallback<Any> {
        // Shared by every submit. Success closes the page with the given text; failure keeps the
        // page open and shows the server's message, whose parameter shadows the outer one.
        override fun onSuccessWithToken(data: Any?, token: String?) {
            dismissDialogLoad()
            ToastUtils.showToast(message)
            finish()
        }

        override fun fail(message: String?) {
            dismissDialogLoad()
            ToastUtils.showToast(message)
        }

        override fun subDis(d: Disposable?) {
            addDisposables(d)
        }
    }

    /** Uploads a picked file and adds it where [currentTag] points. */
    private fun uploadFile(filePath: String) {
        // Without a target set by an add action, nothing is uploaded. currentTag is not cleared
        // afterwards, so it keeps pointing at the last target.
        val tag = currentTag ?: return
        val file = File(filePath)
        // Takes the text after the last dot, so /sdcard/a/plan.pdf gives pdf; a path with no dot
        // gives the whole path.
        val type = filePath.substringAfterLast(".")
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        showDialogLoad()
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().uploadCtmsFile(part),
            object : TokenCallback<CTMSUploadFile> {
                override fun onSuccessWithToken(data: CTMSUploadFile?, token: String?) {
                    dismissDialogLoad()
                    // The stored name is the local file name, not a name from the server.
                    val uploaded = toFile(data?.fileId, file.name, type, data?.fileUrl)
                    // Type 1 appends to the payment's receipts and type 2 to its invoices,
                    // creating the list when it is null; other types change no payment list here.
                    when (tag.type) {
                        1 -> tag.payment?.let { p -> p.returnFileList = (p.returnFileList ?: mutableListOf()).also { it.add(uploaded) } }
                        2 -> tag.payment?.let { p -> p.invoiceFileList = (p.invoiceFileList ?: mutableListOf()).also { it.add(uploaded) } }
                    }
                    // The adapter's list is replaced, so the files it already shows go in again.
                    tag.adapter?.let { adapter ->
                        val files = adapter.getData().orEmpty().filter { it.itemType != AgreementPhotoAdapter.TYPE_ADD } + uploaded
                        adapter.setDataWithAddAtEnd(files)
                    }
                    ToastUtils.showToast("上传成功")
                }

                // A failed upload leaves both the payment and the adapter unchanged.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }
}
