/*
 * Lets the user fill in and send an agreement for a task. The agreement has up to four parties, a
 * protocol type with a contract number from the server, and an uploaded agreement file. initIntent
 * reads the task ids and any earlier details from the intent, and init binds the views, wires the
 * handlers and shows those details through refreshDetails. Each party is kept in three places: its
 * name in a TextView's text, its id in that view's tag, and its type in a partyXType field; these
 * are set by refreshDetails and onActivityResult and read back by saveAgreement and
 * submitAgreement. Adding a file runs a permission request, then a document picker, then
 * uploadFile, which appends the server's reply to the adapter.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.TokenCallback
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.bean.CTMSFile
import com.lordator.red.trail.bean.CTMSUploadFile
import com.lordator.red.trail.bean.CommitFileDto
import com.lordator.red.trail.databinding.ActivityTaskCtmsSignAgreementBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.FilePathRequest
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File
import java.util.UUID

/**
 * Parties C and D are optional rows shown or hidden by toggles. D can be offered only while C is
 * shown, and C cannot be removed while D is shown; init and refreshDetails both keep this rule.
 */
class TaskCTMSSignAgreementActivity : BaseActivity() {
   
    private lateinit var binding: ActivityTaskCtmsSignAgreementBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Holds the uploaded or preloaded agreement files. saveAgreement and submitAgreement only ever
     * send the entry at index 0.
     */
    private var adapter: AgreementPhotoAdapter? = null
    /**
     * Party types come from the company chooser or from taskDetails. 0 means no type: it is set
     * when a C or D row is removed or the details lack a type, and it is sent for any hidden
     * party.
     */
    private var partyAType = 0
    private var partyBType = 0
    private var partyCType = 0
    private var partyDType = 0

    /**
     * Earlier agreement data from the intent. It is null when the extra is missing, and then
     * refreshDetails leaves every party blank and checks protocol type 1.
     */
    private var taskDetails: CTMSAgreementTaskDetails? = null
    /**
     * Stays -1 when the intent has no taskId, and is sent unchanged with every save and submit.
     */
    private var taskId = -1
    /**
     * Empty when the extra is missing. It is passed to the company chooser, the contract-number
     * request and both posts, as are customId and hospitalId.
     */
    private var projectId = ""
    private var customId = ""
    private var hospitalId = ""

    /**
     * Each getter here reads the binding on every access. They can only be used after bindView has
     * assigned binding and headBinding; an earlier access makes lateinit throw.
     */
    private val ivEditC: ImageView
        get() = binding.ivEditC

    private val ivEditD: ImageView
        get() = binding.ivEditD

    private val llEditC: LinearLayout
        get() = binding.llEditC

    private val llEditD: LinearLayout
        get() = binding.llEditD

    private val llPartyA: LinearLayout
        get() = binding.llPartyA

    private val llPartyB: LinearLayout
        get() = binding.llPartyB

    private val llPartyC: LinearLayout
        get() = binding.llPartyC

    private val llPartyD: LinearLayout
        get() = binding.llPartyD

    private val rbType1: RadioButton
        get() = binding.rbType1

    private val rbType2: RadioButton
        get() = binding.rbType2

    private val rbType3: RadioButton
        get() = binding.rbType3

    private val recyclerView: RecyclerView
        get() = binding.recyclerView

    private val rgProtocolType: RadioGroup
        get() = binding.rgProtocolType

    private val rlPartyDTitle: RelativeLayout
        get() = binding.rlPartyDTitle

    private val tvCompanyA: TextView
        get() = binding.tvCompanyA

    private val tvCompanyB: TextView
        get() = binding.tvCompanyB

    private val tvCompanyC: TextView
        get() = binding.tvCompanyC

    private val tvCompanyD: TextView
        get() = binding.tvCompanyD

    private val tvContractNo: TextView
        get() = binding.tvContractNo

    private val tvEditC: TextView
        get() = binding.tvEditC

    private val tvEditD: TextView
        get() = binding.tvEditD

    private val tvPartnerA: TextView
        get() = binding.tvPartnerA

    private val tvPartnerB: TextView
        get() = binding.tvPartnerB

    private val tvPartnerC: TextView
        get() = binding.tvPartnerC

    private val tvPartnerD: TextView
        get() = binding.tvPartnerD

    private val tvSave: TextView
        get() = binding.tvSave

    private val tvSubmit: TextView
        get() = binding.tvSubmit

    val toolbar: Toolbar
        get() = headBinding.toolbar

    private val titleText: TextView
        get() = headBinding.tvTitle

    override fun init() {
        // Must come first, because every view getter used below goes through binding or
        // headBinding.
        bindView()
        // An approvalStatus extra of 3 hides the save button and leaves only submit. A missing
        // extra reads as -1 and keeps the button.
        if (intent.getIntExtra("approvalStatus", -1) == 3) {
            tvSave.visibility = View.GONE
        }
        initToolbar()
        initPhotoAdapter()

        // A contract number for protocol type 1 is requested only when the passed details have
        // none. refreshDetails also writes tvContractNo, with the stored number or an empty
        // string.
        val contractNo = taskDetails?.contractNo
        if (contractNo.isNullOrEmpty()) {
            loadContractNo(1)
        }

        // Runs after initPhotoAdapter because it may append the stored agreement file to the
        // adapter.
        refreshDetails()


        // Showing C switches the icon and label to the remove state. Hiding it clears C's name, id
        // tag and type, so a later save or submit sends nothing left over for C. The D title row
        // then follows C's visibility.
        llEditC.clickWithTrigger(300) {
            llPartyC.isVisible = !llPartyC.isVisible
            ivEditC.setImageResource(if (llPartyC.isVisible) R.mipmap.ic_reduce else R.mipmap.ic_add)
            tvEditC.text = if (llPartyC.isVisible) "删除" else "添加"
            tvEditC.setTextColor(ContextCompat.getColor(this, if (llPartyC.isVisible) R.color.black_33 else R.color.main_color))

            if (llPartyC.isGone) {
                tvPartnerC.text = ""
                tvPartnerC.tag = ""
                partyCType = 0
            }

            rlPartyDTitle.isVisible = llPartyC.isVisible
        }

        // Works like the C toggle. While D is shown, C's toggle row is hidden, so C cannot be
        // removed with D still present; hiding D brings C's toggle back.
        llEditD.clickWithTrigger(300) {
            llPartyD.isVisible = !llPartyD.isVisible
            ivEditD.setImageResource(if (llPartyD.isVisible) R.mipmap.ic_reduce else R.mipmap.ic_add)
            tvEditD.text = if (llPartyD.isVisible) "删除" else "添加"
            tvEditD.setTextColor(ContextCompat.getColor(this, if (llPartyD.isVisible) R.color.black_33 else R.color.main_color))

            if (llPartyD.isGone) {
                tvPartnerD.text = ""
                tvPartnerD.tag = ""
                partyDType = 0
            }

            llEditC.isVisible = llPartyD.isGone
        }

        // Each change the user makes to the protocol type replaces the shown contract number with
        // one fetched for type 1, 2 or 3.
        rgProtocolType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbType1 -> loadContractNo(1)
                R.id.rbType2 -> loadContractNo(2)
                R.id.rbType3 -> loadContractNo(3)
            }
        }

        // Request codes 1001 to 1004 stand for parties A to D, and onActivityResult uses them to
        // route the chooser's reply. The current tag is passed as partnerId, or null when no id
        // was ever set.
        llPartyA.clickWithTrigger(300) {
            AnkoInternals.internalStartActivityForResult(
                this, TaskCTMSChoiceCompanyActivity::class.java, 1001, arrayOf("title" to "甲方选择",
                "projectId" to projectId, "hospitalId" to hospitalId, "partnerId" to tvPartnerA.tag?.toString()))
        }

        llPartyB.clickWithTrigger(300) {
            AnkoInternals.internalStartActivityForResult(
                this, TaskCTMSChoiceCompanyActivity::class.java, 1002, arrayOf("title" to "乙方选择",
                "projectId" to projectId, "hospitalId" to hospitalId, "partnerId" to tvPartnerB.tag?.toString()))
        }

        // The C and D rows take clicks only while they are visible, because Android sends no
        // clicks to views that are gone.
        llPartyC.clickWithTrigger(300) {
            AnkoInternals.internalStartActivityForResult(
                this, TaskCTMSChoiceCompanyActivity::class.java, 1003, arrayOf("title" to "丙方选择",
                "projectId" to projectId, "hospitalId" to hospitalId, "partnerId" to tvPartnerC.tag?.toString()))
        }

        llPartyD.clickWithTrigger(300) {
            AnkoInternals.internalStartActivityForResult(
                this, TaskCTMSChoiceCompanyActivity::class.java, 1004, arrayOf("title" to "丁方选择",
                "projectId" to projectId, "hospitalId" to hospitalId, "partnerId" to tvPartnerD.tag?.toString()))
        }

        tvSubmit.clickWithTrigger(300) {
            submitAgreement()
        }

        tvSave.clickWithTrigger(300) {
            saveAgreement()
        }
    }

    private val mimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/pdf",
        "application/vnd.ms-excel",
        "application/x-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    private fun initPhotoAdapter() {
        adapter = AgreementPhotoAdapter()
        // Three columns, with the 10dp spacing converted to pixels for the decoration.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, Utils.dip2px(10f), false))
        recyclerView.adapter = adapter
        adapter?.setItemClickListener(object : AgreementPhotoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Opens a preview with the tapped item's fileUrl. An empty string is passed when
                // the item is not a CTMSFile or has no URL.
                val fileUrl = (adapter?.getData()?.get(position) as? CTMSFile)?.fileUrl ?: ""
                AnkoInternals.internalStartActivity(
                    this@TaskCTMSSignAgreementActivity, CTMSFilePreviewActivity::class.java, arrayOf("fileUrl" to fileUrl))
            }

            // Starts the add-file chain: permissionLauncher opens the picker, and
            // filePickerLauncher hands the chosen path to uploadFile.
            override fun onAddClick() {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                )
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onDeleteClick(position: Int) {
                // Removes the entry from the adapter's own list and redraws everything. Later
                // items shift down, so deleting index 0 makes the next file the one that save and
                // submit send.
                adapter?.getData()?.removeAt(position)
                adapter?.notifyDataSetChanged()
            }
        })

        // Set up after the listener; refreshDetails may later append a stored file with
        // setDataWithAddAtEnd.
        adapter?.setData(null)
    }

    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        titleText.text = "签署协议"
        // Back navigation only finishes the screen, so choices not yet saved are dropped.
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_ctms_sign_agreement
    }

    fun bindView() {
        // The first child of android.R.id.content is the root that setContentView put in place, so
        // a content view must be set before this runs.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsSignAgreementBinding.bind(rootView)
        // The header binding is built on the toolbar's parent view. The !! throws if the layout
        // has no view with the toolbar id.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    override fun initIntent() {
        // Missing extras fall back to -1 or an empty string.
        taskId = intent.getIntExtra("taskId", -1)
        projectId = intent.getStringExtra("projectId") ?: ""
        customId = intent.getStringExtra("customId") ?: ""
        hospitalId = intent.getStringExtra("hospitalId") ?: ""
        // Becomes null when the extra is missing or is not a CTMSAgreementTaskDetails; every later
        // read of it is null-safe.
        taskDetails = intent.getSerializableExtra("taskDetails") as? CTMSAgreementTaskDetails
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent is applied whatever the resultCode is; with no intent the party
        // stays as it was.
        if(data == null) return
        when(requestCode){
            // For each party, the name goes to the text and the id to the tag. The type, which
            // defaults to 1, goes to the party field and, through getPartnerTypeName, to the
            // company label. The name turns black_33 to show it is set, as refreshDetails does.
            1001 -> {
                tvPartnerA.text = data.getStringExtra("partnerName")
                tvPartnerA.tag = data.getStringExtra("partnerId")
                partyAType = data.getIntExtra("partnerType", 1)
                tvCompanyA.text = getPartnerTypeName(data.getIntExtra("partnerType", 1))
                tvPartnerA.setTextColor(resources.getColor(R.color.black_33, null))
            }
            1002 -> {
                tvPartnerB.text = data.getStringExtra("partnerName")
                tvPartnerB.tag = data.getStringExtra("partnerId")
                partyBType = data.getIntExtra("partnerType", 1)
                tvCompanyB.text = getPartnerTypeName(data.getIntExtra("partnerType", 1))
                tvPartnerB.setTextColor(resources.getColor(R.color.black_33, null))
            }

            1003 -> {
                tvPartnerC.text = data.getStringExtra("partnerName")
                tvPartnerC.tag = data.getStringExtra("partnerId")
                partyCType = data.getIntExtra("partnerType", 1)
                tvCompanyC.text = getPartnerTypeName(data.getIntExtra("partnerType", 1))
                tvPartnerC.setTextColor(resources.getColor(R.color.black_33, null))
            }

            1004 -> {
                tvPartnerD.text = data.getStringExtra("partnerName")
                tvPartnerD.tag = data.getStringExtra("partnerId")
                partyDType = data.getIntExtra("partnerType", 1)
                tvCompanyD.text = getPartnerTypeName(data.getIntExtra("partnerType", 1))
                tvPartnerD.setTextColor(resources.getColor(R.color.black_33, null))
            }
        }
    }

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data?.clipData != null) {

            for (item in 0 until result.data!!.clipData!!.itemCount) {

                val type = result.data!!.clipData!!.getItemAt(item).uri

                val path = FilePathRequest.getFileAbsolutePath(this, type)

                L.e("文件路径", path.toString())

            }

        }

        result.data?.data?.let { uri ->
            when (uri.scheme!!.lowercase()) {
                ContentResolver.SCHEME_FILE -> {
                    val filePath = uri.path
                    L.e("文件路径", "file://  $filePath")
                }
                else -> {
                    // Turns the URI into a local path, because uploadFile builds a File from a
                    // path.
                    val filePath = FilePathRequest.getFileAbsolutePath(this, uri)
                    L.e("文件路径", "other://   $filePath")
                    if (filePath != null) {
                        // Both the type code and the MIME type come from how the path ends. For
                        // example, report.xlsx gives 2 and the spreadsheetml type, report.pdf
                        // gives 3 and application/pdf, and any other ending gives 0 and
                        // multipart/form-data. Checking xls before xlsx is harmless, because a
                        // name ending in xlsx does not end in xls.
                        uploadFile(filePath,
                            if (filePath.endsWith("pdf")) 3 else if (filePath.endsWith("docx") || filePath.endsWith("doc")) 1 else if(filePath.endsWith("xls") || filePath.endsWith("xlsx")) 2 else 0,
                            if (filePath.endsWith("pdf")) "application/pdf" else if(filePath.endsWith("xls")) "application/vnd.ms-excel" else if(filePath.endsWith("xlsx")) "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" else if(filePath.endsWith("doc")) "application/msword" else if(filePath.endsWith("docx")) "application/vnd.openxmlformats-officedocument.wordprocessingml.document" else "multipart/form-data")
                    } else {
                        // Shown when FilePathRequest returns no path for the chosen URI.
                        ToastUtils.showToast("选择附件地址无效")
                    }
                }
            }
        }
    }

    /**
     * Below Android 10, denying either permission counts as denial.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                (permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true && permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true)
        // On Android 10 and later, granted is true whatever the results map holds, so the picker
        // always opens.
        if (granted) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams.
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            filePickerLauncher.launch(intent)
        } else {
            ToastUtils.showToast("")
        }
    }

    private fun saveAgreement() {
        // Unlike submit, save sends a file only when the adapter holds more than one entry, and
        // then only entry 0; with one entry or none, agreementFile is null. For example, a list of
        // two items sends the first.
        val files = mutableListOf<CommitFileDto>()
        val adapterSize = (adapter?.getData()?.size ?: 0)
        if (adapterSize > 1) {
            val file = adapter?.getData()?.get(0) as? CTMSFile
            // The status is always the literal done. If the first entry is not a CTMSFile, the DTO
            // holds only nulls apart from that status.
            files.add(CommitFileDto(file?.uid, file?.name, "done", file?.type, file?.id))
        }

        // Party A uses isProtocolVisible and B to D use isVisible; both are true only for
        // View.VISIBLE, so they agree. Hidden parties are sent as empty strings and type 0. A tag
        // that was never set gives the text null from toString.
        val params = mutableMapOf<String, Any?>(
            "taskId" to taskId,
            "customId" to customId,
            "projectId" to projectId,
            "hospitalId" to hospitalId,
            "contractNo" to tvContractNo.text.toString(),
            "partyA" to if (llPartyA.isProtocolVisible()) tvPartnerA.text.toString() else "",
            "partyAId" to if (llPartyA.isProtocolVisible()) tvPartnerA.tag.toString() else "",
            "partyAType" to if (llPartyA.isVisible) partyAType else 0,
            "partyB" to if (llPartyB.isVisible) tvPartnerB.text.toString() else "",
            "partyBId" to if (llPartyB.isVisible) tvPartnerB.tag.toString() else "",
            "partyBType" to if (llPartyB.isVisible) partyBType else 0,
            "partyC" to if (llPartyC.isVisible) tvPartnerC.text.toString() else "",
            "partyCId" to if (llPartyC.isVisible) tvPartnerC.tag.toString() else "",
            "partyCType" to if (llPartyC.isVisible) partyCType else 0,
            "partyD" to if (llPartyD.isVisible) tvPartnerD.text.toString() else "",
            "partyDId" to if (llPartyD.isVisible) tvPartnerD.tag.toString() else "",
            "partyDType" to if (llPartyD.isVisible) partyDType else 0,
            "agreementFile" to if (files.size > 0) Gson().toJson(files) else null,
            "agreementType" to agreementType
        )

        // The whole map becomes one JSON string, sent with taskId to saveCtmsJsonData. Both
        // callbacks dismiss the loading dialog, and success closes the screen.
        showDialogLoad()
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().saveCtmsJsonData(
                mutableMapOf(
                    "taskId" to taskId,
                    "jsonData" to Gson().toJson(params)
                )
            ),
            object : TokenCallback<Any> {
                override fun onSuccessWithToken(data: Any?, token: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("保存成功")
                    finish()
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(error)
                }

                // Passes the request's Disposable to addDisposables, as every request in this
                // class does.
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    private fun submitAgreement() {

        // Checks parties in order from A to D and stops at the first visible one with an empty
        // name, showing that party's toast. Hidden parties are skipped, and only the displayed
        // name is tested, not the id tag.
        if (llPartyA.isProtocolVisible()) {
            if (tvPartnerA.text.toString().isEmpty()) {
                ToastUtils.showToast("甲方未选择")
                return
            }
        }

        if (llPartyB.isProtocolVisible()) {
            if (tvPartnerB.text.toString().isEmpty()) {
                ToastUtils.showToast("乙方未选择")
                return
            }
        }

        if (llPartyC.isProtocolVisible()) {
            if (tvPartnerC.text.toString().isEmpty()) {
                ToastUtils.showToast("丙方未选择")
                return
            }
        }

        if (llPartyD.isProtocolVisible()) {
            if (tvPartnerD.text.toString().isEmpty()) {
                ToastUtils.showToast("丁方未选择")
                return
            }
        }

        // At least two adapter entries are required. With entries [a, b], only a is put into
        // agreementFile below.
        if ((adapter?.getData()?.size ?: 0) < 2) {
            ToastUtils.showToast("请上传初稿")
            return
        }

        val file = adapter?.getData()?.get(0) as? CTMSFile
        val files = mutableListOf<CommitFileDto>()
        files.add(CommitFileDto(file?.uid, file?.name, "done", file?.type, file?.id))



        // Unlike save, each field goes into the request map directly. agreementFileId comes from
        // the passed details and is null when there were none.
        showDialogLoad()
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().submitFirstDraft(
                mutableMapOf<String, Any?>(
                    "taskId" to taskId,
                    "customId" to customId,
                    "projectId" to projectId,
                    "hospitalId" to hospitalId,
                    "contractNo" to tvContractNo.text.toString(),
                    "partyA" to if (llPartyA.isVisible) tvPartnerA.text.toString() else "",
                    "partyAId" to if (llPartyA.isVisible) tvPartnerA.tag.toString() else "",
                    "partyAType" to if (llPartyA.isVisible) partyAType else 0,
                    "partyB" to if (llPartyB.isVisible) tvPartnerB.text.toString() else "",
                    "partyBId" to if (llPartyB.isVisible) tvPartnerB.tag.toString() else "",
                    "partyBType" to if (llPartyB.isVisible) partyBType else 0,
                    "partyC" to if (llPartyC.isVisible) tvPartnerC.text.toString() else "",
                    "partyCId" to if (llPartyC.isVisible) tvPartnerC.tag.toString() else "",
                    "partyCType" to if (llPartyC.isVisible) partyCType else 0,
                    "partyD" to if (llPartyD.isVisible) tvPartnerD.text.toString() else "",
                    "partyDId" to if (llPartyD.isVisible) tvPartnerD.tag.toString() else "",
                    "partyDType" to if (llPartyD.isVisible) partyDType else 0,
                    "agreementFile" to Gson().toJson(files),
                    "agreementType" to agreementType,
                    "agreementFileId" to taskDetails?.agreementFileId
                )
            ),
            object : TokenCallback<Any> {
                override fun onSuccessWithToken(data: Any?, token: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("提交成功")
                    finish()
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(error)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    private fun uploadFile(filePath: String, fileTypeEnum: Int, contentType: String) {
        // Despite its name, fileName holds the extension: for /x/report.pdf it is pdf, which later
        // becomes the file's type. A path with no dot gives the whole path, because lastIndexOf
        // returns -1 and substring then starts at 0.
        val fileName = filePath.substring(startIndex = filePath.lastIndexOf(".") + 1, endIndex = filePath.length)
        val file = File(filePath)

        showDialogLoad()

        // toMediaTypeOrNull gives null for a type it cannot parse, and the body is then sent
        // without a content type. The form field is named file and carries the file's own name.
        val fileBody = file.asRequestBody(contentType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)

        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().uploadCtmsFile(part),
            object : TokenCallback<CTMSUploadFile> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccessWithToken(data: CTMSUploadFile?, token: String?) {
                    dismissDialogLoad()
                    // Builds a single CTMSFile with a random uid, the server's fileId and fileUrl,
                    // and the local name, extension and type code, then appends it to the adapter.
                    // A null reply leaves id and url null.
                    val fileBean = CTMSFile()
                    val list = mutableListOf<CTMSFile>()
                    fileBean.uid = UUID.randomUUID().toString()
                    fileBean.id = data?.fileId
                    fileBean.name = file.name
                    fileBean.type = fileName
                    fileBean.fileTypeEnum = fileTypeEnum
                    fileBean.fileUrl = data?.fileUrl
                    list.add(fileBean)
                    adapter?.setDataWithAddAtEnd(list)
                    ToastUtils.showToast("上传成功")
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(error)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }
    
    private fun refreshDetails() {
        // If party D has a name, both the C and D rows show, C's toggle is hidden and both toggles
        // show the remove state, the same state the D toggle produces. Otherwise, if C has a name,
        // C and the D title row show while D stays hidden. With neither name, the layout's default
        // visibility is kept.
        if (!(taskDetails?.partyD).isNullOrEmpty()) {
            llPartyC.visibility = View.VISIBLE
            llEditC.visibility = View.GONE

            rlPartyDTitle.visibility = View.VISIBLE
            llPartyD.visibility = View.VISIBLE

            ivEditC.setImageResource(R.mipmap.ic_reduce)
            tvEditC.text = "删除"
            tvEditC.setTextColor(ContextCompat.getColor(this, R.color.black_33))

            ivEditD.setImageResource(R.mipmap.ic_reduce)
            tvEditD.text = "删除"
            tvEditD.setTextColor(ContextCompat.getColor(this, R.color.black_33))
        }else if (!taskDetails?.partyC.isNullOrEmpty()) {
            llPartyC.visibility = View.VISIBLE

            rlPartyDTitle.visibility = View.VISIBLE
            llPartyD.visibility = View.GONE

            ivEditC.setImageResource(R.mipmap.ic_reduce)
            tvEditC.text = "删除"
            tvEditC.setTextColor(ContextCompat.getColor(this, R.color.black_33))
        }

        // Names, tags and types are written for all four parties even when a row is hidden; save
        // and submit leave hidden rows out.
        tvPartnerA.text = taskDetails?.partyA ?: ""
        tvPartnerB.text = taskDetails?.partyB ?: ""
        tvPartnerC.text = taskDetails?.partyC ?: ""
        tvPartnerD.text = taskDetails?.partyD ?: ""

        // A name turns black_33 only when it is non-empty; blank parties keep the layout's color.
        if (!taskDetails?.partyA.isNullOrEmpty()) {
            tvPartnerA.setTextColor(resources.getColor(R.color.black_33, null))
        }

        if (!taskDetails?.partyB.isNullOrEmpty()) {
            tvPartnerB.setTextColor(resources.getColor(R.color.black_33, null))
        }

        if (!taskDetails?.partyC.isNullOrEmpty()) {
            tvPartnerC.setTextColor(resources.getColor(R.color.black_33, null))
        }

        if (!taskDetails?.partyD.isNullOrEmpty()) {
            tvPartnerD.setTextColor(resources.getColor(R.color.black_33, null))
        }

        tvPartnerA.tag = taskDetails?.partyAId
        tvPartnerB.tag = taskDetails?.partyBId
        tvPartnerC.tag = taskDetails?.partyCId
        tvPartnerD.tag = taskDetails?.partyDId

        partyAType = taskDetails?.partyAType ?: 0
        partyBType = taskDetails?.partyBType ?: 0
        partyCType = taskDetails?.partyCType ?: 0
        partyDType = taskDetails?.partyDType ?: 0

        tvContractNo.text = taskDetails?.contractNo ?: ""


        // The radio-group listener is attached later in init, so checking a button here does not
        // fetch a new number. A missing or unknown agreementType checks type 1.
        when(taskDetails?.agreementType) {
            1 -> rbType1.isChecked = true
            2 -> rbType2.isChecked = true
            3 -> rbType3.isChecked = true
            else -> rbType1.isChecked = true
        }

        // A stored file is turned into a CTMSFile and appended like a new upload. It keeps its
        // onlyId as uid, and uid is null when onlyId is null.
        val file = taskDetails?.agreementFileInfo
        if(file != null) {
            val fileBean = CTMSFile()
            val list = mutableListOf<CTMSFile>()
            fileBean.uid = file.onlyId?.toString()
            fileBean.id = file.fileId
            fileBean.name = file.fileName
            fileBean.type = file.fileType
            fileBean.fileTypeEnum = file.fileTypeEnum
            fileBean.fileUrl = file.fileUrl
            list.add(fileBean)
            adapter?.setDataWithAddAtEnd(list)
        }
    }

    // 1, 2, 3 for the checked protocol type, -1 when none is checked
    private val agreementType: Int
        get() = if (rbType1.isChecked) 1 else if (rbType2.isChecked) 2 else if (rbType3.isChecked) 3 else -1

    /**
     * Only type 2 maps to "中心". 1 and every other value, including an unset 0, map to "公司".
     */
    private fun getPartnerTypeName(partnerType: Int): String {
        return when(partnerType) {
            1 -> "公司"
            2 -> "中心"
            else -> "公司"
        }
    }

    /**
     * Requests a contract number for the given type, hospital and project. A null reply shows an
     * empty string, and a failure keeps the old number and shows the error.
     */
    private fun loadContractNo(type: Int) {
        showDialogLoad()
        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().getAgreementContractNo(
                mutableMapOf(
                    "agreementType" to type,
                    "hospitalId" to hospitalId,
                    "projectId" to projectId
                )
            ),
            object : TokenCallback<String> {
                override fun onSuccessWithToken(data: String?, token: String?) {
                    dismissDialogLoad()
                    tvContractNo.text = data ?: ""
                }

                override fun fail(error: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(error)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * True only for View.VISIBLE, so INVISIBLE and GONE both count as hidden; this is the same
     * test as isVisible.
     */
    private fun LinearLayout.isProtocolVisible(): Boolean {
        return this.visibility == View.VISIBLE
    }
}
