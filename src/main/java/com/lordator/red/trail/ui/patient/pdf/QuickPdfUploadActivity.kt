/*
 * Uploads one local PDF given by intent extras, registers it with the backend, and keeps the user
 * on the page until the outcome is known. initView checks the file and shows its name and size,
 * then startUpload sends it through AliOSSManager. On success, submitPdf passes a request map with
 * the returned URL to the view model's addQuickEntryPdf. observeViewModel turns the view model's
 * result or message into a success exit or the failure screen. uploadStarted and uploadFinished
 * are shared by upload, retry and back handling: the first stops duplicate uploads, the second
 * gates leaving the page.
 */
package com.lordator.red.trail.ui.patient.pdf

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityQuickPdfUploadBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.patient.viewmodel.QuickTakePhotosViewModel
import com.lordator.red.trail.utils.AliOSSManager
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import app.prescreen.getPrescreenData
import kotlinx.coroutines.launch
import java.io.File

/**
 * 快捷录入 PDF 上传页
 *
 * 展示：PDF 名称/大小 -> 上传进度 -> 上传成功/失败；
 * 上传结束（成功或失败）前禁止返回。
 *
 * 提交时携带 uploadSource/fromDataId。
 */
class QuickPdfUploadActivity : BaseActivity<ActivityQuickPdfUploadBinding, QuickTakePhotosViewModel>() {

    override val viewModel: QuickTakePhotosViewModel by viewModels()

    /**
     * Set before the upload coroutine starts, so a second startUpload call returns at once; retry
     * clears it first.
     */
    private var uploadStarted = false
    private lateinit var pdfFile: File
    private var pdfName: String = ""
    private var pdfSize: Long = 0L
    /**
     * Echoed unchanged into the submit body together with fromDataId.
     */
    private var uploadSource: Int = QuickPdfSelectActivity.UPLOAD_SOURCE_DEFAULT
    private var fromDataId: String = ""

    // 上传结束（成功或失败）前禁止返回
    private var uploadFinished = false

    override fun createBinding(): ActivityQuickPdfUploadBinding =
        ActivityQuickPdfUploadBinding.inflate(layoutInflater)

    /**
     * Returns the same activity-scoped instance as viewModel, so submit and observers share one
     * view model.
     */
    override fun createViewModel(): QuickTakePhotosViewModel {
        return viewModel
    }

    override fun initView() {
        binding.rlTop.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.rlTop.tvTitle.text = "上传中"
        binding.rlTop.toolbar.setNavigationOnClickListener { handleBack() }

        // A missing extra becomes an empty path, which is treated like a missing file: toast and
        // finish before any field below is read.
        val pdfPath = intent.getStringExtra("extra_pdf_path").orEmpty()
        pdfFile = File(pdfPath)
        if (pdfPath.isEmpty() || !pdfFile.exists()) {
            ToastUtils.showToast("文件不存在")
            finish()
            return
        }
        pdfName = intent.getStringExtra("extra_pdf_name").orEmpty().ifEmpty { pdfFile.name }
        // An extra of 0 or less is not trusted; for example 0 falls back to pdfFile.length(). The
        // label on the next lines is always computed from the file itself.
        pdfSize = intent.getLongExtra("extra_pdf_size", 0L).takeIf { it > 0 } ?: pdfFile.length()
        uploadSource = intent.getIntExtra("extra_upload_source", QuickPdfSelectActivity.UPLOAD_SOURCE_DEFAULT)
        fromDataId = intent.getStringExtra("extra_from_data_id").orEmpty()

        binding.tvPdfName.text = pdfName
        binding.tvPdfSize.text = Utils.getFileSizeWithUnit(pdfFile)
        showUploading()
        startUpload()
    }

    private fun handleBack() {
        // The toolbar icon and system back both route here, so leaving is only possible once a
        // result or failure has set uploadFinished.
        if (uploadFinished) finish()
        else ToastUtils.showToast("PDF正在上传，请等待上传完成后再返回")
    }

    private fun startUpload() {
        if (uploadStarted) return
        uploadStarted = true
        lifecycleScope.launch {
            // The upload runs with isOriginal true and isCompress false, and the URL from
            // onSuccess goes straight to submitPdf. The page stays locked until the view model
            // answers.
            AliOSSManager.uploadImage(
                scope = lifecycleScope,
                sourcePath = pdfFile.absolutePath,
                isOriginal = true,
                onSuccess = { ossUrl ->
                    // OSS 上传成功后把结果提交给后端
                    submitPdf(ossUrl)
                },
                onFailure = { error ->
                    uploadFinished = true
                    showUploadFailed(error)
                },
                isCompress = false
            )
        }
    }

    /**
     * 把上传结果提交给后端，额外携带 uploadSource/fromDataId。
     */
    private fun submitPdf(pdfUrl: String) {
        val projectBean = Constants.UserCommon.projectBean
        val prescreenData = getPrescreenData()
        // Keys are sent as written; projectId is null when no projectBean is set.
        val body = mutableMapOf<String, Any?>(
            "projectId" to projectBean?.id,
            "patientId" to prescreenData.patientId,
            "visitId" to prescreenData.visitId,
            "moduleId" to prescreenData.moduleId,
            "dataId" to prescreenData.dataId,
            "fromDataId" to fromDataId,
            "uploadSource" to uploadSource,
            "pdfName" to pdfName,
            "pdfUrl" to pdfUrl,
            "pdfSize" to pdfSize
        )
        createViewModel().addQuickEntryPdf(body)
    }

    override fun observeViewModel() {
        createViewModel().apply {
            messageLiveData.observe(this@QuickPdfUploadActivity) {
                if (!it.isNullOrEmpty()) {
                    showUploadFailed(it)
                }
            }
            // Any emission ends the upload. A non-null result closes the page; null means failure.
            pdfResultLiveData.observe(this@QuickPdfUploadActivity) {
                uploadFinished = true
                if (it != null) {
                    ToastUtils.showToast("上传成功")
                    finish()
                } else {
                    // 已有错误信息时由 messageLiveData 的观察者展示
                    val msg = messageLiveData.value
                    // Falls back to a generic failure only when no message exists, so the failure
                    // screen and toast are not shown twice.
                    if (msg.isNullOrEmpty()) showUploadFailed("上传失败，请稍后重试")
                }
            }
        }
    }

    /** 上传中页 */
    private fun showUploading() {
        binding.rlTop.tvTitle.text = "上传中"
        binding.tvStatus.text = "上传中"
        binding.tvStatus.setTextColor(Color.parseColor("#129BA0"))
        binding.tvMainTip.text = "正在上传 PDF，请稍候"
        binding.tvSubTip.text = "上传完成后将自动进入解析"
        binding.tvWaitTip.text = "温馨提示：PDF上传完成前请勿关闭页面"
    }

    /** 上传失败页：可点击重新上传或返回重新选择 */
    private fun showUploadFailed(msg: String?) {
        // A null or blank message shows the generic text instead.
        val failMsg = if (msg.isNullOrBlank()) "上传失败" else msg
        binding.rlTop.tvTitle.text = "上传失败"
        binding.tvStatus.text = "上传失败"
        binding.tvStatus.setTextColor(Color.parseColor("#CD5D51"))
        binding.tvMainTip.text = "PDF上传失败"
        binding.tvSubTip.text = failMsg
        binding.tvWaitTip.text = "可返回后重新选择PDF，或点击重新上传"
        binding.tvRetry.visibility = View.VISIBLE
        // Each failure sets a new listener in place of the old one. uploadStarted must be cleared
        // before startUpload, or its guard would return without uploading. uploadFinished is reset
        // so back is blocked again.
        binding.tvRetry.setOnClickListener {
            binding.tvRetry.visibility = View.GONE
            showUploading()
            uploadFinished = false
            uploadStarted = false
            startUpload()
        }
        ToastUtils.showToast(failMsg)
    }

    override fun onBackPressed() {
        handleBack()
    }
}
