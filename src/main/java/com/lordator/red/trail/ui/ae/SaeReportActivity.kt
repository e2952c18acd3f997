/*
 * Collects an SAE report for one AE id. The user ticks report types, picks a submission method and
 * a date, and adds images to two grids, submission files and vouchers; each picked batch is
 * uploaded at once. Every choice is pushed into SaeReportViewModel as it changes. The save button
 * checks both adapters for uploading, failed or invalid items, copies the uploaded file ids into
 * the view model and then asks it to submit. The shared currentFileType field remembers which
 * grid's add button was tapped, so the picker callback knows where to append, and upload results
 * are written back into that grid by position counted from the end of its list.
 */
package com.lordator.red.trail.ui.ae

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.image.ImagePickerHelper
import app.image.ImageUploader
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivitySaeReportBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.adapter.ImageUploadAdapter
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.ui.ae.model.SaeReportType
import com.lordator.red.trail.ui.ae.model.SaeSubmissionMethod
import com.lordator.red.trail.ui.ae.viewmodel.SaeReportViewModel
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils

class SaeReportActivity : BaseActivity<ActivitySaeReportBinding, SaeReportViewModel>() {
    override val viewModel: SaeReportViewModel by viewModels()

    /**
     * These are read from the launching intent. An empty aeId closes the screen, and submitReport
     * refuses to submit while any of the three is null.
     */
    private var aeId: String? = null
    private var projectId: String? = null
    private var patientId: String? = null
    
    /**
     * Both adapters are built in initAdapters during initView. The submission-method observer
     * reads voucherFilesAdapter, so initView has to run before observeViewModel.
     */
    private lateinit var submissionFilesAdapter: ImageUploadAdapter
    private lateinit var voucherFilesAdapter: ImageUploadAdapter
    
    // 当前选择文件的类型：TYPE_SUBMISSION_FILE=递交文件，TYPE_VOUCHER_FILE=报告凭证
    private var currentFileType = TYPE_SUBMISSION_FILE

    /**
     * These values tag which grid an add click came from. addImageUris compares currentFileType
     * against TYPE_SUBMISSION_FILE and sends anything else to the voucher grid.
     */
    companion object {
        const val TYPE_SUBMISSION_FILE = 1
        const val TYPE_VOUCHER_FILE = 2
    }

    /**
     * The order matters. Intent values are loaded first, and the adapters exist before the
     * observers that use them. Listeners are attached last, so the clearCheck in initView does not
     * reach the radio listener, whose else branch would turn the -1 id into HOSPITAL_SYSTEM.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadIntentParams()
        initView()
        observeViewModel()
        initListeners()
    }

    override fun createBinding(): ActivitySaeReportBinding {
        return ActivitySaeReportBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initHeader()
        initAdapters()
        initRecyclerViews()

        // 默认不选中任何递送方式
        binding.submissionMethodGroup.clearCheck()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each method change refreshes the voucher label and hint. It also warns when vouchers
        // were already added under the previous label.
        viewModel.submissionMethod.observe(this) { method ->
            updateVoucherLabelTexts()
            checkVoucherLabelWarning(method)
        }

        viewModel.hint.observe(this) { }

        // A false value leaves the screen open so the user can correct and resave.
        viewModel.submitSuccess.observe(this) { success ->
            if (success) {
                finish()
            }
        }

        // Null or empty messages are ignored, so an earlier status text stays until the loading
        // observer hides it.
        viewModel.message.observe(this) { message ->
            if (message?.isNotEmpty() == true) {
                binding.uploadStatusText.text = message
                binding.uploadStatusText.visibility = android.view.View.VISIBLE
            }
        }

        // The save button is disabled while loading is true, so a running submission cannot be
        // started twice. The status text is hidden when loading ends.
        viewModel.loadingState().observe(this) { isLoading ->
            binding.saveButton.isEnabled = !isLoading
            if (!isLoading) {
                binding.uploadStatusText.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * 加载Intent参数
     */
    private fun loadIntentParams() {
        aeId = intent.getStringExtra("aeId")
        // When the intent carries no projectId, the id of the stored project bean is used, and
        // that may itself be null.
        projectId = intent.getStringExtra("projectId") ?: Constants.UserCommon.getProjectBean()?.id
        patientId = intent.getStringExtra("patientId")
        
        if (aeId.isNullOrEmpty()) {
            ToastUtils.showToast("AE ID不能为空")
            finish()
            return
        }
    }

    /**
     * 初始化头部
     */
    private fun initHeader() {
        binding.headLayout.tvTitle.text = "SAE上报"
        binding.headLayout.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.headLayout.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * 初始化各控件的监听
     */
    private fun initListeners() {
        initDatePicker()
        initSubmissionMethodRadioGroup()
        initActionButtons()
    }

    /**
     * 初始化递送方式单选组
     */
    private fun initSubmissionMethodRadioGroup() {
        // Any id other than the two radio buttons, including -1 from a cleared group, maps to
        // HOSPITAL_SYSTEM.
        binding.submissionMethodGroup.setOnCheckedChangeListener { _, checkedId ->
            val method = when (checkedId) {
                R.id.rb_hospital_system -> SaeSubmissionMethod.HOSPITAL_SYSTEM
                R.id.rb_offline_paper -> SaeSubmissionMethod.OFFLINE_PAPER
                else -> SaeSubmissionMethod.HOSPITAL_SYSTEM
            }

            viewModel.setSubmissionMethod(method)
        }
    }

    /**
     * 初始化 Adapter
     */
    private fun initAdapters() {
        // The add click sets currentFileType before opening the picker, because the shared picker
        // callback reads it to choose this grid. Tapping an image opens the viewer on every
        // display URL of this grid at the tapped position. Retry is flagged as a submission file
        // so results land back in this adapter.
        submissionFilesAdapter = ImageUploadAdapter(
            context = this,
            maxImageCount = 100,
            onAddImageClick = {
                currentFileType = TYPE_SUBMISSION_FILE
                pickSubmissionFiles()
            },
            onImageClick = { item, position ->
                val url = item.getDisplayUrl()
                val urls = submissionFilesAdapter.getItems().map { it.getDisplayUrl() }
                openPhotoViewer(url, urls, position)
            },
            onDeleteImage = { item, _ ->
                item.uploadStatus == 2  // 只有上传成功的才显示删除按钮
            },
            onRetryUpload = { item, position ->
                retryImageUpload(item, position, isSubmissionFile = true)
            }
        )

        // This mirrors the submission grid, but tags clicks as TYPE_VOUCHER_FILE and routes
        // retries to the voucher adapter.
        voucherFilesAdapter = ImageUploadAdapter(
            context = this,
            maxImageCount = 100,
            onAddImageClick = { 
                currentFileType = TYPE_VOUCHER_FILE
                pickVoucherFiles() 
            },
            onImageClick = { item, position ->
                val url = item.getDisplayUrl()
                val urls = voucherFilesAdapter.getItems().map { it.getDisplayUrl() }
                openPhotoViewer(url, urls, position)
            },
            onDeleteImage = { item, _ ->
                item.uploadStatus == 2  // 只有上传成功的才显示删除按钮
            },
            onRetryUpload = { item, position ->
                retryImageUpload(item, position, isSubmissionFile = false)
            }
        )
    }

    /**
     * 初始化 RecyclerView（3列网格）
     */
    private fun initRecyclerViews() {
        binding.submissionFileList.adapter = submissionFilesAdapter
        binding.submissionFileList.layoutManager = GridLayoutManager(this, 3)
        binding.submissionFileList.addItemDecoration(
            object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: android.view.View,
                    parent: androidx.recyclerview.widget.RecyclerView,
                    state: androidx.recyclerview.widget.RecyclerView.State
                ) {
                    // 8dp is converted to pixels through the screen density. At density 3.0 this
                    // gives 24px on every side of each cell, so neighbouring cells sit 48px apart.
                    val space = (8 * parent.context.resources.displayMetrics.density).toInt()
                    outRect.set(space, space, space, space)
                }
            }
        )

        binding.voucherFileList.adapter = voucherFilesAdapter
        binding.voucherFileList.layoutManager = GridLayoutManager(this, 3)
        binding.voucherFileList.addItemDecoration(
            object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: android.view.View,
                    parent: androidx.recyclerview.widget.RecyclerView,
                    state: androidx.recyclerview.widget.RecyclerView.State
                ) {
                    // This uses the same 8dp spacing per side as the submission grid.
                    val space = (8 * parent.context.resources.displayMetrics.density).toInt()
                    outRect.set(space, space, space, space)
                }
            }
        )
    }

    /**
     * 初始化日期选择器
     */
    private fun initDatePicker() {
        binding.submissionTimeText.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        // 使用已有的 CommonDialog.pickerDate 方法
        CommonDialog.pickerDate(this, 10000001, false, null) { date ->
            binding.submissionTimeText.text = date
            // The view model gets exactly the string shown in the text view, so the display and
            // the submitted time stay the same.
            viewModel.setTime(date)
        }
    }

    /**
     * 初始化操作按钮
     */
    private fun initActionButtons() {
        binding.cancelButton.setOnClickListener {
            finish()
        }

        // validateSubmission also stores the uploaded file ids in the view model, so submitReport
        // only runs after it has passed.
        binding.saveButton.setOnClickListener {
            if (validateSubmission()) {
                submitReport()
            }
        }

        // 报告类型选择监听
        binding.firstReportCheck.setOnCheckedChangeListener { _, _ ->
            updateReportTypes()
        }

        binding.followUpReportCheck.setOnCheckedChangeListener { _, _ ->
            updateReportTypes()
        }

        binding.finalReportCheck.setOnCheckedChangeListener { _, _ ->
            updateReportTypes()
        }
    }

    /**
     * 更新 Voucher 标签文本
     */
    private fun updateVoucherLabelTexts() {
        // Both strings come from the view model and depend on the submission method currently set.
        val label = viewModel.getVoucherTitle()
        val hint = viewModel.getVoucherHint()

        binding.voucherLabelText.text = label
        binding.voucherLabelHintText.text = hint
    }

    /**
     * 检查报告凭证标签变化提示
     */
    private fun checkVoucherLabelWarning(newMethod: SaeSubmissionMethod?) {
        // No warning is shown for a null method or an empty voucher grid. For example, switching
        // methods before adding any voucher shows nothing.
        if (newMethod != null && voucherFilesAdapter.getItems().isNotEmpty()) {
            val label = viewModel.getVoucherTitle()
            ToastUtils.showToast("递交方式已变更为${newMethod.displayName}，请确认$label 是否正确")
        }
    }

    /**
     * 验证提交
     */
    private fun validateSubmission(): Boolean {
        // Both grids are merged only for the URI check further down. The uploading and failed
        // checks ask each adapter separately.
        val totalItems = submissionFilesAdapter.getItems() + voucherFilesAdapter.getItems()

        // 校验logic：检查是否有正在上传的项
        val stillUploading = submissionFilesAdapter.hasUploadingItems() ||
                voucherFilesAdapter.hasUploadingItems()
        if (stillUploading) {
            ToastUtils.showToast("文件正在上传中，请稍等...")
            return false
        }

        // 校验logic：检查是否有上传失败的项
        val hasFailedUploads = submissionFilesAdapter.hasUploadFailed() ||
                voucherFilesAdapter.hasUploadFailed()
        if (hasFailedUploads) {
            ToastUtils.showToast("有文件上传失败，请重试上传或删除失败的文件")
            return false
        }

        // 校验logic：检查文件地址是否有效
        val hasInvalidUris = totalItems.any { item ->
            val uri = item.fileUrl ?: ""
            uri.isBlank() || (!uri.startsWith("content://") && !uri.startsWith("file://") && !uri.startsWith("http"))
        }
        if (hasInvalidUris) {
            ToastUtils.showToast("检测到无效的文件，请重新选择")
            return false
        }

        // 收集已上传的文件ID并保存到 ViewModel
        val submissionFileIds = submissionFilesAdapter.getUploadedFileIds()
        val voucherFileIds = voucherFilesAdapter.getUploadedFileIds()
        viewModel.setFileIds(submissionFileIds, voucherFileIds)

        return true
    }

    /**
     * 提交SAE上报
     */
    private fun submitReport() {
        if (aeId == null || projectId == null || patientId == null) {
            ToastUtils.showToast("缺少必要参数，无法提交")
            return
        }

        viewModel.submit(aeId!!, projectId!!, patientId!!)
    }

    /**
     * 更新报告类型
     */
    private fun updateReportTypes() {
        // The list is rebuilt from all three checkboxes whenever any one changes. It is always
        // ordered FIRST, FOLLOW_UP, FINAL, whatever order they were ticked in, and it is empty
        // when none is ticked.
        val types = mutableListOf<SaeReportType>()

        if (binding.firstReportCheck.isChecked) {
            types.add(SaeReportType.FIRST_REPORT)
        }
        if (binding.followUpReportCheck.isChecked) {
            types.add(SaeReportType.FOLLOW_UP_REPORT)
        }
        if (binding.finalReportCheck.isChecked) {
            types.add(SaeReportType.FINAL_REPORT)
        }

        viewModel.setReportTypes(types)
    }

    // ========== 文件选择和上传 ==========

    /**
     * 选择递送文件
     */
    private fun pickSubmissionFiles() {
        // Picked URIs go to addImageUris, which relies on currentFileType set by the submission
        // grid's add click. Cancelling changes nothing.
        ImagePickerHelper.pickImagesWithTitle(
            context = this,
            allowMultiple = true,
            maxSelectCount = 100,
            title = "选择递交文件（带签字）",
            contentMsg = "",
            callback = object : ImagePickerHelper.PickImageCallback {
                override fun onPickSuccess(uris: ArrayList<String>) {
                    // 直接上传选中的文件
                    addImageUris(uris)
                }

                override fun onPickError(message: String) {
                    ToastUtils.showToast("选择文件失败: $message")
                }

                override fun onCancelled() {
                    // 用户取消选择
                }
            }
        )
    }

    /**
     * 选择报告凭证
     */
    private fun pickVoucherFiles() {
        // The title uses the voucher label for the submission method set when the picker opens.
        val label = viewModel.getVoucherTitle()
        ImagePickerHelper.pickImagesWithTitle(
            context = this,
            allowMultiple = true,
            maxSelectCount = 100,
            title = "选择$label",
            contentMsg = "",
            callback = object : ImagePickerHelper.PickImageCallback {
                override fun onPickSuccess(uris: ArrayList<String>) {
                    // 直接上传选中的文件
                    addImageUris(uris)
                }

                override fun onPickError(message: String) {
                    ToastUtils.showToast("选择凭证失败: $message")
                }

                override fun onCancelled() {
                    // 用户取消选择
                }
            }
        )
    }

    /**
     * 添加图片URI到相应的Adapter
     */
    private fun addImageUris(uris: List<String>) {
        // An empty pick returns before anything is added or uploaded.
        if (uris.isEmpty()) return

        // The same URIs go to the adapter as plain paths and to the uploader as items with status
        // 0. uploadImages then matches the two by position.
        val items = uris.map { uri -> ImageUploadItem(localPath = uri, uploadStatus = 0) }

        if (currentFileType == TYPE_SUBMISSION_FILE) {
            // 递送文件
            submissionFilesAdapter.addImagePaths(uris)
            uploadImages(items, true)
        } else {
            // 报告凭证
            voucherFilesAdapter.addImagePaths(uris)
            uploadImages(items, false)
        }
    }

    /**
     * 统一上传方法
     */
    private fun uploadImages(items: List<ImageUploadItem>, isSubmissionFile: Boolean) {
        // The folder name is fixed for submission files. For vouchers it is the voucher title read
        // when the upload starts, so a later method change does not rename files already uploaded.
        val adapter = if (isSubmissionFile) submissionFilesAdapter else voucherFilesAdapter
        val fileType = if (isSubmissionFile) "递交文件" else viewModel.getVoucherTitle()

        // 重置新添加项的上传状态
        for ((index, item) in items.withIndex()) {
            // The new items are assumed to be the last ones in the adapter. For example, with 4
            // existing items and 3 added, the size is 7 and the batch occupies positions 4, 5 and
            // 6. Negative results are skipped.
            val itemIndex = adapter.getItems().size - items.size + index
            if (itemIndex >= 0) {
                adapter.updateItem(itemIndex, item.copy(uploadStatus = 0))
            }
        }

        // 获取本地URI列表
        val localUris = items.map { it.localPath }

        // 同时上传所有文件
        ImageUploader.uploadAllWithDialog(
            this,
            this,
            localUris,
            onAllSuccess = { fileUrls, fileIds ->
                // 将后端返回的 URL 应用到 adapter
                for ((index, fileId) in fileIds.withIndex()) {
                    // Returned ids are matched to items by index. Ids beyond items.size are
                    // ignored, and a missing URL at that index gives a null fileUrl. The position
                    // is recomputed from the adapter size when the callback runs. With 3 items in
                    // an adapter of 7, index 1 writes to position 5, which holds only if the grid
                    // has not changed during the upload.
                    val hasItem = index < items.size
                    if (hasItem) {
                        val originalItem = items[index]
                        val itemIndex = adapter.getItems().size - items.size + index
                        if (itemIndex >= 0) {
                            // This is marked successful under the folder name chosen above. The
                            // item keeps its localPath from the original.
                            val updatedItem = originalItem.copy(
                                fileId = fileId,
                                fileUrl = fileUrls.getOrNull(index),
                                uploadStatus = 2,  // 上传成功
                                folderName = fileType,
                                fileType = 0
                            )
                            adapter.updateItem(itemIndex, updatedItem)
                        }
                    }
                }

                ToastUtils.showToast("上传${fileIds.size}个文件成功")
            },
            onError = { message ->
                // 显示失败状态
                for (index in items.indices) {
                    // The whole batch is marked failed with status 3. validateSubmission then
                    // blocks saving until these items are retried or removed.
                    val item = items[index]
                    val itemIndex = adapter.getItems().size - items.size + index
                    if (itemIndex >= 0) {
                        val failedItem = item.copy(
                            uploadStatus = 3,  // 上传失败
                            fileType = 0
                        )
                        adapter.updateItem(itemIndex, failedItem)
                    }
                }
                ToastUtils.showToast("上传失败: $message")
            }
        )
    }

    /**
     * 重试单个图片上传
     */
    private fun retryImageUpload(item: ImageUploadItem, position: Int, isSubmissionFile: Boolean) {
        // The position comes from the adapter click. Every outcome below writes back to that same
        // position.
        val adapter = if (isSubmissionFile) submissionFilesAdapter else voucherFilesAdapter

        // 标记为上传中
        val inProgressItem = item.copy(uploadStatus = 1, retryCount = 0)
        // The item is marked in progress, status 1, before the request starts. The success, cancel
        // and error results are all copies of this item, not of the one passed in.
        adapter.updateItem(position, inProgressItem)

        // 上传单个文件
        ImageUploader.uploadSingle(
            this,
            item,
            onCancel = {
                val failedItem = inProgressItem.copy(uploadStatus = 3, retryCount = 0)
                adapter.updateItem(position, failedItem)
                ToastUtils.showToast("重试上传已取消")
            },
            onSuccess = { fileUrl, fileId ->
                val fileIds = listOf(fileId)
                if (fileIds.isNotEmpty()) {
                    // On success the item takes the new id and URL with status 2. The ids of both
                    // grids are then pushed to the view model again, so it includes the retried
                    // file straight away.
                    val updatedItem = inProgressItem.copy(
                        fileId = fileIds[0],
                        fileUrl = fileUrl,
                        uploadStatus = 2,  // 上传成功
                        retryCount = 0
                    )
                    adapter.updateItem(position, updatedItem)

                    // 更新已上传的ID列表
                    val submissionFileIds = submissionFilesAdapter.getUploadedFileIds()
                    val voucherFileIds = voucherFilesAdapter.getUploadedFileIds()
                    viewModel.setFileIds(submissionFileIds, voucherFileIds)

                    ToastUtils.showToast("重试上传成功")
                }
            },
            onError = { message ->
                // 显示失败状态，提示可再次重试
                val failedItem = inProgressItem.copy(uploadStatus = 3, retryCount = 0)
                adapter.updateItem(position, failedItem)
                ToastUtils.showToast("重试上传失败: $message")
            }
        )
    }

    /**
     * 重试所有上传失败的项
     */
    private fun retryFailedUploads() {
        // Failed items of each grid are reset in their adapter and uploaded again as one batch per
        // grid. The toast appears only when neither grid has any failures.
        val failedSubmissionItems = submissionFilesAdapter.getUploadFailedItems()
        val failedVoucherItems = voucherFilesAdapter.getUploadFailedItems()

        if (failedSubmissionItems.isNotEmpty()) {
            submissionFilesAdapter.resetFailedItems()
            uploadImages(failedSubmissionItems, true)
        }

        if (failedVoucherItems.isNotEmpty()) {
            voucherFilesAdapter.resetFailedItems()
            uploadImages(failedVoucherItems, false)
        }

        if (failedSubmissionItems.isEmpty() && failedVoucherItems.isEmpty()) {
            ToastUtils.showToast("没有失败的文件需要重试")
        }
    }

    /**
     * 打开照片查看器
     */
    private fun openPhotoViewer(currentUrl: String, imageList: List<String>, index: Int) {
        // The viewer opens at the tapped index within the full URL list of the grid that was
        // tapped.
        PhotoViewActivity.start(this, index, ArrayList(imageList))
    }
}
