/*
 * Shows one patient's quick-entry photo groups, lets the user add images by album, camera or PDF,
 * shows the latest PDF parsing task, and asks for the patient's name and sex to be confirmed when
 * the server flags them. onResume and pull-to-refresh call loadQuickEntryData, which sends the
 * prescreen patient, module, visit and data ids to the view model. The observers in
 * observeViewModel copy what the view model publishes into its own lists, which back the adapter
 * and the abnormal-image screen, and switch the empty, warning and abnormal views. A patient
 * lookup in onResume can open the confirm dialog, whose submit goes through refreshPatientDetail;
 * patientRefreshData then closes the dialog and retitles the toolbar.
 */
package com.lordator.red.trail.ui.patient.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.PhotoPickDialog
import app.zenvira.AppPreferences
import app.prescreen.getPrescreenData
import app.prescreen.PrescreenRepository
import app.permission.PermissionChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.QuickEntryPdfModel
import com.lordator.red.trail.databinding.ActivityQuickTakephotosLayoutBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.patient.adapter.PhotoGroupAdapter
import com.lordator.red.trail.ui.patient.pdf.QuickPdfSelectActivity
import com.lordator.red.trail.ui.patient.viewmodel.QuickTakePhotosViewModel
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import kotlinx.coroutines.launch
import listener.ImageClickListener

/**
 * The activity is passed as PhotoGroupAdapter's listener, so taps on images inside a group arrive
 * at onImageClick with both the group and the image position.
 */
class QuickTakePhotosActivity : BaseActivity<ActivityQuickTakephotosLayoutBinding, QuickTakePhotosViewModel>(),
    ImageClickListener {

    /**
     * titleName and hosId are assigned only in initView, from intent extras with "" as the
     * fallback, so reading either before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleName: String
    private lateinit var imgAdapter: PhotoGroupAdapter
    private lateinit var hosId: String
    /**
     * Becomes true once patientBaseData reports nameToConfirmed == 1 and is never reset here, so
     * later onResume calls stop asking for patient data.
     */
    private var nameConfirmed = false
    /**
     * A single Dialog is created lazily and reused for every confirm prompt; the patientBaseData
     * observer checks it so a second prompt is not opened over a visible one.
     */
    private var confirmDialog: Dialog? = null
    /**
     * Read once in initView; deletePdfTask and onResume use this copy, while loadQuickEntryData
     * and the confirm submit read Constants.UserCommon.projectBean each time.
     */
    private var projectId: String = ""

    /**
     * Uses 1024-based units and two decimals above bytes: null gives "0B", 512 gives "512B", 1536
     * gives "1.50KB", 2097152 gives "2.00M".
     */
    private fun formatFileSize(size: Long?): String {
        val bytes = size ?: 0L
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format("%.2fKB", bytes / 1024f)
            else -> String.format("%.2fM", bytes / 1024f / 1024f)
        }
    }

    /**
     * Only the first model from pdfModelsLiveData is passed here; null hides the whole task card
     * and returns before any field is touched.
     */
    private fun showPdfTask(model: QuickEntryPdfModel?) {
        binding.pdfTaskBinding.root.visibility = if (model != null) View.VISIBLE else View.GONE
        if (model == null) return

        binding.pdfTaskBinding.tvPdfName.text = model.pdfName ?: ""
        binding.pdfTaskBinding.tvPdfInfo.text = "${formatFileSize(model.pdfSize)} | ${model.uploadTime ?: ""}"
        
        // Codes 0 and 1 share the analyzing label and style, 3 is failed and 4 is deleting; any
        // other code shows the server's parseStatusText with the neutral style.
        when (model.parseStatus) {
            0, 1 -> {
                binding.pdfTaskBinding.tvPdfStatus.text = "分析中"
                binding.pdfTaskBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#FA7D16"))
                binding.pdfTaskBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_analyzing)
            }
            3 -> {
                binding.pdfTaskBinding.tvPdfStatus.text = "分析失败"
                binding.pdfTaskBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#CD5D51"))
                binding.pdfTaskBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_failed)
            }
            4 -> {
                binding.pdfTaskBinding.tvPdfStatus.text = "删除中"
                binding.pdfTaskBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#666666"))
                binding.pdfTaskBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_neutral)
            }
            else -> {
                binding.pdfTaskBinding.tvPdfStatus.text = model.parseStatusText ?: ""
                binding.pdfTaskBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#666666"))
                binding.pdfTaskBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_neutral)
            }
        }

        // The delete action is shown only when canDeleteFailedTask() is true. Its listener
        // captures this model, so a later call to showPdfTask replaces it with the newer task.
        binding.pdfTaskBinding.tvPdfDelete.visibility = if (model.canDeleteFailedTask()) View.VISIBLE else View.GONE
        binding.pdfTaskBinding.tvPdfDelete.setOnClickListener {
            confirmDeletePdf(model)
        }
    }

    /**
     * Android 13 and later check a different permission set. When any permission is missing, the
     * request is started and false is returned, so the caller does nothing until the user taps
     * again after granting.
     */
    private fun checkCameraPermission(): Boolean {
        val permissions = if (SdkVersionUtils.isTIRAMISU()) {
            PermissionUtils.android13CameraPermissions
        } else {
            PermissionUtils.needCameraPermissions
        }
        return if (PermissionChecker.isGranted(this, *permissions)) {
            true
        } else {
            PermissionUtils.requestCameraPermission(this, permissions, getString(R.string.permission_tips))
            false
        }
    }

    private fun confirmDeletePdf(model: QuickEntryPdfModel) {
        CommonDialog.showTipsDialog(
            context = this,
            content = "当前PDF分析失败，需要删除",
            confirmString = "删除",
            tipsTitle = "提示",
            listener = object : CommonDialog.ConfirmListener {
                // The task is removed only on confirm; cancel does nothing.
                override fun onConfirm() {
                    deletePdfTask(model)
                }

                override fun onCancel() = Unit
            }
        )
    }

    private fun deletePdfTask(model: QuickEntryPdfModel) {
        val pdfId = model.pdfId
        // A null or empty pdfId stops here with a toast and sends no request.
        if (pdfId.isNullOrEmpty()) {
            ToastUtils.showToast("PDF任务不存在")
            return
        }
        // Sends the current projectId and pdfId to the view model. The queryResultLiveData
        // observer handles a true result by showing the success toast and reloading.
        createViewModel().checkQuickEntryFlag(
            mutableMapOf(
                "projectId" to projectId,
                "pdfId" to pdfId
            )
        )
    }

    override val viewModel by viewModels<QuickTakePhotosViewModel>()
    override fun createBinding(): ActivityQuickTakephotosLayoutBinding {
        return ActivityQuickTakephotosLayoutBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): QuickTakePhotosViewModel {
        return viewModel
    }

    private fun bindListeners() {
        binding.headBinding.toolbar.setNavigationOnClickListener { finish() }
        
        // Saves the closed state in AppPreferences, so the dateImgs observer does not show the
        // warning again after the user closes it.
        binding.ivClose.setOnClickListener {
            binding.warnTips.visibility = View.GONE
            AppPreferences.setWarnTipsShown(true)
        }
        
        binding.uploadImageButton.setOnClickListener {
            showPhotoOptions()
        }
        
        binding.uploadButton.setOnClickListener {
            showPhotoOptions()
        }
        
        // The list has no paging. Pull-to-refresh reruns the full load, and the loading and
        // dateImgs observers end the refresh animation.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            loadQuickEntryData()
        }
        
        // Opens the abnormal-image editor with viewModel.moduleImgs. That list is filled only by
        // the moduleImgsLiveData observer, so it is empty until the first result arrives.
        binding.questionContainer.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this,
                UQEUploadImageActivity::class.java,
                arrayOf(
                    "images" to createViewModel().moduleImgs.map {
                        // Every image is sent with imgStatus 2. A null imgId or uploadDate becomes
                        // "", so the editor receives non-null strings.
                        ImgItem().apply {
                            imgStatus = 2
                            imgUrl = it.imgUrl
                            imgId = it.imgId ?: ""
                            uploadDate = it.uploadDate ?: ""
                            moduleName = it.label
                        }
                    },
                    "isPersonalEdit" to true,
                    "moduleName" to titleName,
                    "hosId" to hosId,
                    "isFromTaskList" to false,
                    "isFromPictureException" to true
                )
            )
        }
        
        // Shows the fixed help text for the four image states: assigning, assigned, not this
        // patient's record, and assignment failed.
        binding.headBinding.tvRight.setOnClickListener {
            CommonDialog.showTipsDialog(
                context = this,
                content = "1、分配中:图片上传后，系统正在进行识别分配\n" +
                        "2、已分配:图片识别成功并且已成功分配到对应的访视下的模块\n" +
                        "3、非病人病历:识别出图片非本人病历，需要人工处理\n" +
                        "4、分配失败:由于图片模糊、信息缺失等原因导致识别失败，需要人工处理",
                confirmString = "知道了",
                centerMode = false,
                tipsTitle = "说明"
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()

        // Ends the refresh spinner whenever loading turns false, which also covers failed loads
        // that never emit on dateImgsLiveData.
        viewModel.observeLoading().observe(this) { loading ->
            if (loading == false) {
                binding.refreshLayout.finishRefresh()
            }
        }

        viewModel.dateImgsLiveData.observe(this) { images ->
            binding.refreshLayout.finishRefresh()
            images?.let {
                // The adapter holds a reference to viewModel.dateImgs, given in setupRecyclerView,
                // so the list is cleared and refilled in place rather than replaced. Replacing it
                // would leave the adapter on the old list.
                viewModel.dateImgs.clear()
                viewModel.dateImgs.addAll(it)
                imgAdapter.notifyDataSetChanged()

                // The warning banner appears only for a non-empty result and only while the closed
                // flag in AppPreferences is unset; an empty result shows the empty view instead.
                val hasWarning = it.isNotEmpty()
                if (hasWarning) {
                    if (!AppPreferences.isWarnTipsShown()) {
                        binding.warnTips.visibility = View.VISIBLE
                    }
                }
                
                binding.emptyContainer.visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }

        viewModel.moduleImgsLiveData.observe(this) { models ->
            models?.let {
                // Kept in place for the same reason as dateImgs: the questionContainer click reads
                // this list when it is tapped.
                viewModel.moduleImgs.clear()
                viewModel.moduleImgs.addAll(it)
            }
        }
        
        viewModel.abnormalCountLiveData.observe(this) { count ->
            count?.let {
                // A count of 0 or less hides the entry to abnormal images; a positive count shows
                // it with the number, for example 3 shows "3".
                binding.questionContainer.visibility = if (it > 0) View.VISIBLE else View.GONE
                binding.warnImgCount.text = it.toString()
            }
        }

        viewModel.pdfModelsLiveData.observe(this) { models ->
            showPdfTask(models?.firstOrNull())
        }

        // A null or false result is ignored, so a failed delete gives no feedback here.
        viewModel.queryResultLiveData.observe(this) { success ->
            if (success == true) {
                ToastUtils.showToast("删除成功")
                loadQuickEntryData()
            }
        }
        
        viewModel.patientBaseData.observe(this) { res ->
            if (res != null) {
                val flag = res.nameToConfirmed
                // Only a value of exactly 1 opens the prompt; null or any other value leaves
                // nameConfirmed false, so the next onResume asks again.
                if (flag != null && flag == 1) {
                    nameConfirmed = true
                    if (confirmDialog == null || confirmDialog?.isShowing == false) {
                        // 姓名待确认时弹出确认框
                        showPatientInfoConfirmDialog(res.sex, res.patientName)
                    }
                }
            }
        }
        // The confirm dialog is dismissed first, then the shared prescreen data gets the new name,
        // with "" for null.
        viewModel.patientRefreshData.observe(this) { it ->
            if (it != null) {
                confirmDialog?.dismiss()
                PrescreenRepository.getInstance().updateIfPresent(
                    patientName = it.patientName ?: ""
                )
                // Uses the full name, then the short name, each followed by a space and the
                // reserve number, then the reserve number alone. For example, name "X" with
                // reserve number "007" gives "X 007", and name "X" with no number gives "X " with
                // a trailing space. All three empty gives the new-subject title.
                var showName = if (listOf(it.patientName, it.patientNameShort, it.reserveNumber).all { str -> str.isNullOrEmpty() } ) {
                    "新增受试者"
                } else {
                    if (!it.patientName.isNullOrEmpty()) {
                        it.patientName + " " + it.reserveNumber.orEmpty()
                    } else if (!it.patientNameShort.isNullOrEmpty()) {
                        it.patientNameShort + " " + it.reserveNumber.orEmpty()
                    } else if (!it.reserveNumber.isNullOrEmpty()) {
                        it.reserveNumber
                    } else {
                        ""
                    }
                }
                binding.headBinding.tvTitle.text = showName
            }
        }
    }

    /**
     * The help button is made visible here; its click handler is set in bindListeners.
     * setupRecyclerView must run before any dateImgs emission, because that observer calls
     * imgAdapter.
     */
    override fun initView() {
        binding.headBinding.tvRight.visibility = View.VISIBLE
        binding.headBinding.tvRight.text = "说明"
        
        titleName = intent.getStringExtra("title") ?: ""
        hosId = intent.getStringExtra("hosId") ?: ""
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        binding.headBinding.tvTitle.text = titleName
        binding.headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        
        setupRecyclerView()
        bindListeners()
    }

    private fun setupRecyclerView() {
        // The adapter gets the view model's mutable list itself, which the observers update in
        // place.
        imgAdapter = PhotoGroupAdapter(createViewModel().dateImgs, this)
        binding.imgRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.imgRecyclerView.adapter = imgAdapter
    }

    private fun showPatientInfoConfirmDialog(sex: Int?, patientName: String?) {
        // A new content view is inflated on every call and set into the reused Dialog. The field
        // lookups and listeners below therefore always refer to the view being shown.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)
        if (confirmDialog == null) {
            confirmDialog = Dialog(this, R.style.MyDialog)
        }
        // The width leaves twice dp_20 of margin. For example, a 1080 px screen with dp_20 at 60
        // px gives 1080 - 120 = 960 px.
        val screenWidth = resources.displayMetrics.widthPixels
        val margin = resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        val dialogWidth = screenWidth - margin
        confirmDialog?.window?.let {
            it.setContentView(dialogView)
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.background = ColorDrawable(Color.TRANSPARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        confirmDialog?.show()
        // The dialog is not cancelable, so it closes only through cancel, or through
        // patientRefreshData after a successful submit.
        confirmDialog?.setCancelable(false)

        val rgSex = dialogView.findViewById<RadioGroup>(R.id.rgSex)!!
        val etPatientName = dialogView.findViewById<EditText>(R.id.etPatientName)!!
        etPatientName.setText(patientName.orEmpty())
        // Removes any character that is not a CJK ideograph in U+4E00–U+9FA5, an ASCII letter or a
        // space, and keeps the cursor at the end. For example, "Ab1 c" becomes "Ab c".
        etPatientName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                val pattern = "^[\\u4E00-\\u9FA5a-zA-Z ]*$"
                if (!text.matches(Regex(pattern))) {
                    val filtered = text.replace(Regex("[^\\u4E00-\\u9FA5a-zA-Z ]"), "")
                    if (filtered != text) {
                        // Replacing the text calls afterTextChanged again, but the filtered text
                        // already matches the pattern, so the second call changes nothing and the
                        // loop ends.
                        s.replace(0, s.length, filtered)
                        etPatientName.setSelection(filtered.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Null or values below 1 leave neither option checked, 1 selects male, and every other
        // value, such as 2 or 5, selects female.
        if (sex == null || sex < 1) {
            // 不处理，保持初始状态
        } else if (sex == 1) {
            rgSex.check(R.id.rbMan)
        } else {
            rgSex.check(R.id.rbWoman)
        }
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)!!
        tvCancel.setOnClickListener {
            confirmDialog?.dismiss()
        }
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)!!
        tvConfirm.setOnClickListener {
            // 校验性别和姓名
            val sexValue = when (rgSex.checkedRadioButtonId) {
                R.id.rbMan -> 1
                R.id.rbWoman -> 2
                else -> -1
            }
            val inputName = etPatientName.text.toString().trim()
            // The name is checked before the sex, so with both missing only the name toast
            // appears. No request is sent until both are set.
            if (inputName.isEmpty()) {
                ToastUtils.showToast("请先填写姓名!")
                return@setOnClickListener
            }
            if (sexValue == -1) {
                ToastUtils.showToast("请选择性别!")
                return@setOnClickListener
            }
            // The loading state shown here is not cleared in this method; clearing it depends on
            // what refreshPatientDetail publishes.
            showLoading()
            val map = mutableMapOf<String, Any?>(
                "patientId" to getPrescreenData().patientId,
                "projectId" to Constants.UserCommon.projectBean?.id,
                "patientName" to inputName,
                "sex" to sexValue
            )
            lifecycleScope.launch {
                createViewModel().refreshPatientDetail(map)
            }
        }

    }

    /**
     * The album and camera choices both go through checkCameraPermission and open the same upload
     * screen, with action 1 for the album and 0 for the camera. The PDF choice starts the picker
     * without any permission check.
     */
    private fun showPhotoOptions() {
        PhotoPickDialog(
            context = this, title = "", contentMsg = "",
            imgUrl = "", albumClickListener = {
                if (checkCameraPermission()) {
                    AnkoInternals.internalStartActivity(
                        this,
                        TransparentUploadImageActivity::class.java,
                        arrayOf(
                            "moduleName" to titleName,
                            "action" to 1,
                            "fromPage" to "UQEQuickEntry",
                            "hosId" to hosId,
                            "isFromTaskList" to false
                        )
                    )
                }
            }, cameraClickListener = {
                if (checkCameraPermission()) {
                    AnkoInternals.internalStartActivity(
                        this,
                        TransparentUploadImageActivity::class.java,
                        arrayOf(
                            "moduleName" to titleName,
                            "action" to 0,
                            "fromPage" to "UQEQuickEntry",
                            "hosId" to hosId,
                            "isFromTaskList" to false
                        )
                    )
                }
            }, pdfClickListener = {
                startActivity(Intent(this, QuickPdfSelectActivity::class.java).apply {
                    putExtra("extra_upload_source", 1)
                })
            }
        ).show()
    }

    override fun onImageClick(model: ModuleImgModels, childPosition: Int, parentPosition: Int) {
        // getOrNull makes an out-of-range parentPosition give a null group, and a null group sends
        // a null image list to the preview.
        val group = createViewModel().dateImgs.getOrNull(parentPosition)
        val groupImages = group?.moduleImgModels?.map {
            ImgItemDto(
                imgUrl = it.imgUrl,
                moduleName = it.label,
                uploadDate = it.uploadDate,
                imgId = it.imgId,
                recogResultStr = it.recogResultStr,
                recogResultType = it.recogResultType
            )
        }?.toMutableList()

        AnkoInternals.internalStartActivity(
            this,
            PreviewResultImgActivity::class.java,
            arrayOf(
                "images" to groupImages,
                "clickPosition" to childPosition,
                "showDeleteBtn" to true
            )
        )
    }

    /**
     * The photo list is reloaded every time the screen returns to the foreground, for example
     * after the upload or preview screens close.
     */
    override fun onResume() {
        super.onResume()
        loadQuickEntryData()

        // The patient is looked up only when a prescreen patient id exists and no confirm prompt
        // has been triggered yet in this activity.
        if (getPrescreenData().patientId.isNotEmpty() && !nameConfirmed) {
            // 查询病人信息，是否需要确认姓名
            val map = mutableMapOf(
                "projectId" to projectId,
                "patientId" to getPrescreenData().patientId
            )
            lifecycleScope.launch {
                createViewModel().fetchPatientData(map)
            }
        }
    }

    private fun loadQuickEntryData() {
        // The ids come from the shared prescreen data on each call, so any updates made elsewhere
        // are used on the next load; fromDataId is always sent as "".
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "visitId" to getPrescreenData().visitId,
            "dataId" to getPrescreenData().dataId,
            "fromDataId" to ""
        )
        lifecycleScope.launch {
            createViewModel().fetchWarnImages(params)
        }
    }
}
