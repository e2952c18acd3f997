/*
 * Lets the user fill in and hand in the result of one task, made of a text result for some task
 * types and attachments uploaded per template-file row. init reads the task id, type and audit
 * status from the launching intent, sets which sections are visible, then builds the toolbar, the
 * upload dialog and the row adapter, and finally loads the stored result. Each row's upload icon
 * records its position in uploadIndex and opens a shared dialog; the dialog's choices lead through
 * the picture library or the document picker to uploadFile, which appends the returned file to
 * that row. Typed text reaches taskResult through a text watcher, and dataList is attached as
 * taskResult.taskFile just before saving or submitting.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.TokenCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.bean.CTMSTaskFiles
import com.lordator.red.trail.bean.CTMSTaskResult
import com.lordator.red.trail.bean.CTMSUploadFile
import com.lordator.red.trail.databinding.ActivityTaskCtmsWriteBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.task.CTMSTaskFileAdapter
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.FilePathRequest
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import com.luck.picture.lib.config.PictureConfig

class TaskCTMSWriteActivity : BaseActivity() {

    private lateinit var binding: ActivityTaskCtmsWriteBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Created empty in init. loadTaskResult copies in only its ids, the text watcher fills
     * resultDesc, and saveTask or submitTask attach dataList as its files right before sending.
     */
    lateinit var taskResult: CTMSTaskResult
    /**
     * Read from the "taskId" intent extra and 0 when that extra is absent. It is sent with the
     * load request and with the save request.
     */
    @JvmField var taskId = 0
    /**
     * Compared against literal type names in init and in both button handlers. "常规任务" and "协助任务"
     * show the result text box, and "文件任务" shows the required-file hint and needs at least one
     * uploaded file in some row.
     */
    var taskType = ""
    /**
     * Only the values 1 and 4 show the Save button. The default of -1 for a missing extra hides
     * it.
     */
    private var auditStatus = -1
    /**
     * Row of dataList that the next successful upload is added to. It is set when a row's upload
     * icon is tapped and read only when the upload response arrives, so it holds the row tapped
     * last and stays -1 until a row has been tapped.
     */
    var uploadIndex = -1
    /**
     * Passed to the document picker as EXTRA_MIME_TYPES, so the picker offers only Word, PDF and
     * Excel documents.
     */
    private val mimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//.doc & .docx
        "application/pdf",
        "application/vnd.ms-excel",
        "application/x-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" //.xlsx
    )

    private lateinit var adapter: BaseRecyclerAdapter<CTMSTaskFiles>
    /**
     * Same list instance the adapter shows, so rows change by editing this list and then notifying
     * the adapter. It is also what saving and submitting send as taskResult.taskFile.
     */
    private lateinit var dataList: MutableList<CTMSTaskFiles>

    /**
     * Built once in initUploadDialog and shared by all rows. Which row it serves comes from
     * uploadIndex.
     */
    private lateinit var upLoadDialog: BottomDialogView

    override fun getLayoutId(): Int {
        return R.layout.activity_task_ctms_write
    }

    override fun init() {
        // The first child of the content frame is the already inflated layout, so the binding is
        // attached to it instead of inflating a second copy.
        val view =
            (findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)
        binding = ActivityTaskCtmsWriteBinding.bind(view)

        val layoutHead = view.findViewById<View>(R.id.toolbar)!!
        // The header binding is bound to the toolbar's parent, so that parent must be the root of
        // the included head layout for the toolbar and tvTitle lookups to work.
        headBinding = LayoutHeadViewBinding.bind(layoutHead.parent as View)

        taskId = intent.getIntExtra("taskId", 0)
        taskType = intent.getStringExtra("taskType") ?: ""
        auditStatus = intent.getIntExtra("auditStatus", -1)
        if (taskType == "常规任务" || taskType == "协助任务") {//常规、协助任务可填写结果
            binding.llEditResult.visibility = View.VISIBLE
            binding.editResult.visibility = View.VISIBLE
        } else {
            binding.llEditResult.visibility = View.GONE
            binding.editResult.visibility = View.GONE
        }
        if (taskType == "文件任务") {
            binding.tvFileRequired.visibility = View.VISIBLE
        } else {
            binding.tvFileRequired.visibility = View.GONE
        }
        if (auditStatus == 1 || auditStatus == 4) {
            binding.tvSave.visibility = View.VISIBLE
        } else {
            binding.tvSave.visibility = View.GONE
        }

        // Starts empty so that the text watcher and both buttons have an object to write into
        // before the load request answers.
        taskResult = CTMSTaskResult()

        // initAdapter must run before loadTaskResult, because the load callback clears and refills
        // dataList and then notifies the adapter.
        initToolbar()
        initUploadDialog()
        initAdapter()
        loadTaskResult()
    }

    override fun initEvent() {
        // Save closes the screen without a request when the visible result text is empty, or, for
        // a "文件任务", when no row has an uploaded file. Example: two rows whose resultFile are null
        // and empty close the screen with nothing sent.
        ViewClickUtils.clicks(binding.tvSave) {
            if (binding.editResult.visibility == View.VISIBLE) {
                if (taskResult.resultDesc.isNullOrEmpty()) {
                    finish()
                    return@clicks
                }
            }
            if (taskType == "文件任务") {
                var fileIsEmpty = true
                // return@forEach only moves on to the next row, so every row is still visited, but
                // the flag stays false once any row has a file.
                dataList.forEach {
                    if (it.resultFile != null && it.resultFile?.isNotEmpty() == true) {
                        fileIsEmpty = false
                        return@forEach
                    }
                }
                if (fileIsEmpty) {
                    finish()
                    return@clicks
                }
            }
            saveTask()
        }

        // Submit runs the same two checks as Save. When a check fails it shows a toast and keeps
        // the screen open instead of closing.
        ViewClickUtils.clicks(binding.tvSubmit) {
            if (binding.editResult.visibility == View.VISIBLE) {
                if (taskResult.resultDesc.isNullOrEmpty()) {
                    ToastUtils.showToast("请输入任务结果")
                    return@clicks
                }
            }
            if (taskType == "文件任务") {
                var fileIsEmpty = true
                dataList.forEach {
                    if (it.resultFile != null && it.resultFile?.isNotEmpty() == true) {
                        fileIsEmpty = false
                        return@forEach
                    }
                }
                if (fileIsEmpty) {
                    ToastUtils.showToast("请上传附件")
                    return@clicks
                }
            }
            submitTask()
        }

        // Only path from the text box into taskResult.resultDesc. It also fires when
        // loadTaskResult calls setText, which is how the loaded text reaches taskResult.
        binding.editResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                taskResult.resultDesc = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Receives gallery and camera results that come back under PictureConfig.CHOOSE_REQUEST,
        // and only when the user confirmed.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.let {
                PictureUtils.getTakeImages(it) { list, _ ->
                    list?.let { images ->
                        if (images.isEmpty()) return@getTakeImages
                        // Each picked image is uploaded separately with type code 5. The media
                        // type comes from the url ending: "a.jpeg" gives "image/jpeg", "a.png"
                        // gives "image/png", and any other ending gives "image/jpg". A null url
                        // becomes "", which uploadFile ignores.
                        images.forEach { pic ->
                            val mediaType: String = when {
                                pic.url?.endsWith("jpeg") == true -> "image/jpeg"
                                pic.url?.endsWith("jpg") == true -> "image/jpg"
                                pic.url?.endsWith("png") == true -> "image/png"
                                else -> "image/jpg"
                            }
                            uploadFile(pic.url ?: "", 5, mediaType)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        dataList = mutableListOf()
        adapter = object : BaseRecyclerAdapter<CTMSTaskFiles>(
            this, dataList,
            R.layout.item_task_write_upload
        ) {
            // Binds one template-file row, showing its name, a three-column grid of the files
            // uploaded so far, and an upload icon tied to this row's position.
            override fun onBind(holder: BaseRcvHolder, t: CTMSTaskFiles, position: Int) {
                val ivUpload = holder.findView<ImageView>(R.id.ivUpLoad)
                val tvFileName = holder.findView<TextView>(R.id.tvUploadName)
                val fileRecycler = holder.findView<RecyclerView>(R.id.fileRecycler)

                tvFileName.text = t.templateFileName
                // When the row has no files yet, the grid gets a new empty list that is not stored
                // on the row. uploadFile later creates and stores the row's own list.
                val files = t.resultFile ?: mutableListOf()
                // The inner adapter and layout manager are replaced on every bind, so each
                // notifyDataSetChanged rebuilds every grid from its row's current files.
                fileRecycler.adapter = CTMSTaskFileAdapter(this@TaskCTMSWriteActivity, files, true)
                (fileRecycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                fileRecycler.layoutManager = GridLayoutManager(this@TaskCTMSWriteActivity, 3)

                ViewClickUtils.clicks(ivUpload) {
                    // Position captured at bind time. uploadFile reads it after the server answers
                    // to choose the row.
                    uploadIndex = position
                    upLoadDialog.show(supportFragmentManager, "")
                }
            }

            // Uses the position as the view type, so every row has its own type and RecyclerView
            // never reuses one position's holder for another.
            override fun getItemViewType(position: Int): Int {
                return position
            }
        }
        (binding.recycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding.recycler.adapter = adapter
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = "任务填写"
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initUploadDialog() {
        // The guard keeps a single dialog even if this is called again. The cancelable flag is
        // still set on every call.
        if (!::upLoadDialog.isInitialized) {
            upLoadDialog = BottomDialogView(
                R.layout.dialog_task_upload_file,
                object : BottomDialogView.LayoutViewListener {
                    override fun layoutView(view: View) {
                        val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                        val tvFile = view.findViewById<TextView>(R.id.tvFile)!!
                        val tvAlbum = view.findViewById<TextView>(R.id.tvAlbum)!!
                        val tvTakePhoto = view.findViewById<TextView>(R.id.tvTakePhoto)!!

                        ViewClickUtils.clicks(ivClose) {
                            upLoadDialog.dismiss()
                        }

                        ViewClickUtils.clicks(tvFile) {
                            upLoadDialog.dismiss()
                            // Storage permissions are asked for first, and permissionLauncher's
                            // callback then opens the document picker.
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            )
                        }

                        ViewClickUtils.clicks(tvAlbum) {
                            upLoadDialog.dismiss()
                            PictureUtils.onPickFromGallery(
                                this@TaskCTMSWriteActivity, false, false,
                                false, false, 6
                            )
                        }

                        ViewClickUtils.clicks(tvTakePhoto) {
                            upLoadDialog.dismiss()
                            PictureUtils.onPickFromCapture(this@TaskCTMSWriteActivity)
                        }
                    }

                }, 0.3f)
        }
        // Not cancelable, so the dialog goes away only through its close icon or one of its
        // choices, each of which dismisses it first.
        upLoadDialog.isCancelable = false
    }

    private fun loadTaskResult() {
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["taskId"] = taskId
        PatientMode.getInstance()
            .loadVideo(
                ApiClientHolder.getApiService().getTaskResult(map),
                object : TokenCallback<CTMSTaskResult> {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onSuccessWithToken(data: CTMSTaskResult?, token: String?) {
                        dismissDialogLoad()
                        data?.let {
                            taskResult.taskId = it.taskId
                            taskResult.hospitalId = it.hospitalId
                            taskResult.projectId = it.projectId
                            binding.editResult.setText(it.resultDesc.orEmpty())
                            dataList.clear()
                            it.taskFile?.let { files ->
                                dataList.addAll(files)
                            }
                            adapter.notifyDataSetChanged()
                            // The attachment section is hidden when the task has no template-file
                            // rows.
                            if (dataList.isEmpty()) {
                                binding.llFileResult.visibility = View.GONE
                                binding.recycler.visibility = View.GONE
                            } else {
                                binding.llFileResult.visibility = View.VISIBLE
                                binding.recycler.visibility = View.VISIBLE
                            }
                        }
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


    private fun saveTask() {
        // Assigned at send time so that files uploaded since loading are included.
        taskResult.taskFile = dataList
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["taskId"] = taskId
        // Save sends the whole result as a JSON string under "jsonData" next to taskId. Submit
        // instead sends the object itself with isSubmit set.
        map["jsonData"] = Gson().toJson(taskResult)
        showDialogLoad()
        PatientMode.getInstance().loadVideo(ApiClientHolder.getApiService().saveCtmsJsonData(map),
            object : TokenCallback<Any> {
                override fun onSuccessWithToken(data: Any?, token: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("保存成功")
                    finish()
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

    private fun submitTask() {
        taskResult.taskFile = dataList
        // Set only here, so the request from saveTask carries whatever isSubmit value the object
        // already had.
        taskResult.isSubmit = true
        showDialogLoad()
        PatientMode.getInstance().loadVideo(ApiClientHolder.getApiService().saveTaskResult(taskResult),
            object : TokenCallback<Any> {
                override fun onSuccessWithToken(data: Any?, token: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("保存成功")
                    finish()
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

    private fun uploadFile(path: String, typeEnum: Int, mediaType: String) {
        // An empty path, such as from an image without a url, returns before any loading dialog or
        // request.
        if (path.isEmpty()) return
        // Takes the text after the last dot: "/sdcard/report.docx" gives "docx". For a path with
        // no dot, lastIndexOf returns -1, so the whole path is used.
        val fileType = path.substring(path.lastIndexOf(".") + 1, path.length)
        val file = File(path)
        showDialogLoad()
        val type = mediaType.toMediaTypeOrNull()
        val requestBody = file.asRequestBody(type)
        // Sent as the multipart form field "file" under the file's own name.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)

        PatientMode.getInstance().loadVideo(
            ApiClientHolder.getApiService().uploadCtmsFile(part),
            object : TokenCallback<CTMSUploadFile?> {
                override fun onSuccessWithToken(data: CTMSUploadFile?, token: String?) {
                    dismissDialogLoad()
                    val taskFile = CTMSTaskDescFile()
                    taskFile.fileId = data?.fileId
                    taskFile.fileName = file.name
                    taskFile.fileType = fileType
                    taskFile.fileTypeEnum = typeEnum
                    taskFile.fileUrl = data?.fileUrl
                    // The row's list is created on the first upload so that later uploads append
                    // to the same list. The row is chosen by uploadIndex when the response
                    // arrives.
                    if (dataList[uploadIndex].resultFile == null) {
                        dataList[uploadIndex].resultFile = mutableListOf()
                    }
                    dataList[uploadIndex].resultFile?.add(taskFile)
                    // A full notify rebinds every row, which rebuilds each row's inner grid.
                    adapter.notifyDataSetChanged()
                    ToastUtils.showToast("上传成功")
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
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // From Android 10 the document picker needs no storage permission; below that it opens
            // only when both permissions are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                (it[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                it[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true)
            ) {
                val openDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                openDocumentIntent.type = "*/*"
                openDocumentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                fileLauncher.launch(openDocumentIntent)
            } else {
                ToastUtils.showToast("")
            }
        }

    private val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //获取选择文件返回的数据,解析文件路径
            if (it.data?.clipData != null) {//content://多选文件返回
                // Multi-selected documents are walked here and only their paths are logged. Only
                // the single uri in data below can lead to an upload.
                var i = 0
                while (i < it.data!!.clipData!!.itemCount) {
                    val uri = it.data!!.clipData!!.getItemAt(i).uri
                    val url = FilePathRequest.getFileAbsolutePath(this@TaskCTMSWriteActivity, uri)
                    L.e("文件路径", "$url")
                    i++
                }
            }
            // A missing uri returns here. A "file" scheme uri is only logged, while other schemes
            // are turned into a path and uploaded.
            if (it.data != null) {
                val uri: Uri = it.data?.data ?: return@registerForActivityResult
                if ("file" == uri.scheme!!.lowercase(Locale.ROOT)) {
                    L.e("文件路径", "file://  ${uri.path}")
                } else {
                    val url = FilePathRequest.getFileAbsolutePath(this@TaskCTMSWriteActivity, uri)
                    L.e("文件路径", "other://   $url")
                    url?.let { path ->
                        var typeEnum = 0
                        if (path.endsWith("pdf")) {
                            typeEnum = 3
                        } else if (path.endsWith("doc") || path.endsWith("docx")) {
                            typeEnum = 1
                        } else if (path.endsWith("xls") || path.endsWith("xlsx")) {
                            typeEnum = 2
                        }
                        // The order of tests is harmless because "b.xlsx" does not end with "xls"
                        // and "b.docx" does not end with "doc". So "b.xlsx" falls through to the
                        // spreadsheetml type, and an unknown ending gets "multipart/form-data".
                        val mediaType: String = when {
                            path.endsWith("pdf") -> "application/pdf"
                            path.endsWith("xls") -> "application/vnd.ms-excel"
                            path.endsWith("xlsx") -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                            path.endsWith("doc") -> "application/msword"
                            path.endsWith("docx") -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                            else -> "multipart/form-data"
                        }
                        uploadFile(path, typeEnum, mediaType)
                    } ?: ToastUtils.showToast("选择附件地址无效")
                }
            }
        }

}
