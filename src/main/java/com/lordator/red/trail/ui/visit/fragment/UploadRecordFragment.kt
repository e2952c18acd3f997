/*
 * Shows one record's uploaded images grouped by date, an entry for abnormal images, and at most
 * one PDF parse task, and it opens the upload, preview and PDF-selection screens. The arguments
 * from newInstance are read in onViewCreated, then the adapter and listeners are set up, the
 * ViewModel's LiveData is observed and a fetch is started. Every fetch goes through
 * fetchWarnImages, and results come back only through the observers. The observers copy the
 * results into lists the ViewModel owns, and the adapter reads those same lists. Fetches also run
 * on each resume, on pull-to-refresh, from refresh() and after a true delete result, so changes
 * made in the screens started here show up when the user returns.
 */
package com.lordator.red.trail.ui.visit.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.PhotoPickDialog
import app.zenvira.AppPreferences
import app.prescreen.getPrescreenData
import listener.ImageClickListener
import app.permission.PermissionChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.QuickEntryPdfModel
import com.lordator.red.trail.databinding.FragmentUploadRecordBinding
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
import java.util.Date

class UploadRecordFragment : Fragment(), ImageClickListener {

    private var _binding: FragmentUploadRecordBinding? = null
    /**
     * Set only between onCreateView and onDestroyView. The getter throws IllegalStateException if
     * it is used outside that window, for example from a late callback.
     */
    private val binding get() = checkNotNull(_binding)
    private lateinit var imgAdapter: PhotoGroupAdapter

    private var moduleName: String = ""
    private var hosId: String = ""
    private var projectId: String = ""
    private var fromDataId: String = ""
    private var fromVisitId: String = ""

    private val viewModel: QuickTakePhotosViewModel by viewModels()
    private var pendingRefresh = false
    private var pdfModel: QuickEntryPdfModel? = null

    private var errorDialog: Dialog? = null
    private var extraString: String? = null
    private var lastDate: Date? = null

    companion object {
        /**
         * A null fromDataId or fromVisitId is stored as a null value, and getString(key, "") in
         * onViewCreated turns it into an empty string, so fromDataId is never null in the request
         * maps.
         */
        fun newInstance(titleName: String, hosId: String, fromDataId: String?, fromVisitId: String?) =
            UploadRecordFragment().also {
                it.arguments = Bundle().apply {
                    putString("titleName", titleName)
                    putString("hosId", hosId)
                    putString("fromDataId", fromDataId)
                    putString("fromVisitId", fromVisitId)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUploadRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the upload, preview or PDF screens reloads the
        // data. On first display this follows the fetch already started in onViewCreated.
        fetchWarnImages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            moduleName = getString("titleName", "")
            hosId = getString("hosId", "")
            fromDataId = getString("fromDataId", "")
            fromVisitId = getString("fromVisitId", "")
        }
        val projectBean = Constants.UserCommon.projectBean
        // Read once here for the delete request. fetchWarnImages instead reads the project id
        // again on each call.
        projectId = projectBean?.id ?: ""
        setupViews()
        observeViewModel()
        fetchWarnImages()
    }

    // region View Setup

    private var isPdfLoaded = false
    private var isExpanded = false

    private fun setupViews() {
        setupAdapter()
        bindListeners()
    }

    private fun setupAdapter() {
        // The adapter keeps the ViewModel's dateImgs list itself, so the observer must update that
        // same list in place rather than replace it.
        imgAdapter = PhotoGroupAdapter(viewModel.dateImgs, this)
        binding.imgRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.imgRecyclerView.adapter = imgAdapter
    }

    private fun bindListeners() {
        binding.ivClose.setOnClickListener {
            binding.llWarnTips.visibility = View.GONE
            // Saving the flag keeps the tip hidden on later loads, because the dateImgs observer
            // shows it only while the flag is unset.
            AppPreferences.setWarnTipsShown(true)
        }

        binding.tvUploadImage.setOnClickListener { showPhotoPickDialog() }
        binding.tvUpload.setOnClickListener { showPhotoPickDialog() }

        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { fetchWarnImages() }

        binding.llQuestionContainer.setOnClickListener {
            val imgUrlList: MutableList<ImgItem> = java.util.ArrayList()
            // Turns the ViewModel's moduleImgs into ImgItem entries for the upload screen. Each
            // entry gets imgStatus 2, and null ids and dates become empty strings.
            viewModel.moduleImgs.forEach {
                val item = ImgItem()
                item.imgStatus = 2
                item.imgUrl = it.imgUrl
                item.imgId = it.imgId ?: ""
                item.uploadDate = it.uploadDate ?: ""
                item.moduleName = it.label
                imgUrlList.add(item)
            }
            AnkoInternals.internalStartActivity(
                requireActivity(), UQEUploadImageActivity::class.java, arrayOf(
                    Pair("images", imgUrlList),
                    Pair("isPersonalEdit", true),
                    Pair("moduleName", moduleName),
                    Pair("hosId", hosId),
                    Pair("isFromTaskList", false),
                    Pair("fromDataId", fromDataId),
                    Pair("isFromPictureException", true)
                )
            )
        }
    }

    private fun showPhotoPickDialog() {
        // The dialog takes three callbacks. The first two start the same upload activity and
        // differ only in the action extra (1 or 0). The third opens PDF selection with upload
        // source 2 and has no permission check.
        PhotoPickDialog(requireContext(), "", "", "",
            {
                // When permission is missing, checkCameraPermission only sends the request and
                // returns false, so nothing starts and the user must tap the option again after
                // granting.
                if (checkCameraPermission()) {
                    AnkoInternals.internalStartActivity(
                        requireActivity(), TransparentUploadImageActivity::class.java, arrayOf(
                            Pair("moduleName", moduleName),
                            Pair("action", 1),
                            Pair("fromPage", "UQEQuickEntry"),
                            Pair("hosId", hosId),
                            Pair("isFromTaskList", false),
                            Pair("fromDataId", fromDataId)
                        )
                    )
                }
            },
            {
                if (checkCameraPermission()) {
                    AnkoInternals.internalStartActivity(
                        requireActivity(), TransparentUploadImageActivity::class.java, arrayOf(
                            Pair("moduleName", moduleName),
                            Pair("action", 0),
                            Pair("fromPage", "UQEQuickEntry"),
                            Pair("hosId", hosId),
                            Pair("isFromTaskList", false),
                            Pair("fromDataId", fromDataId)
                        )
                    )
                }
            },
            {
                val intent = Intent(requireContext(), QuickPdfSelectActivity::class.java)
                intent.putExtra("extra_upload_source", 2)
                intent.putExtra("extra_from_data_id", fromDataId)
                startActivity(intent)
            }
        ).show()
    }

    // endregion

    // region Empty State

    /**
     * 统一的空态判断：没有任何图片、也没有PDF任务时，展示空容器占位图。
     */
    private fun updateEmptyState() {
        // Called from both the image observer and the PDF observer, because either data source
        // alone can change whether the screen is empty.
        binding.llEmptyContainer.visibility =
            if (viewModel.dateImgs.isEmpty() && pdfModel == null) View.VISIBLE else View.GONE
    }

    // endregion

    // region PDF Task

    private fun bindPdfTask(model: QuickEntryPdfModel?) {
        val pdfBinding = binding.layoutPdfTask
        if (model == null) {
            pdfBinding.root.visibility = View.GONE
            return
        }
        pdfBinding.root.visibility = View.VISIBLE
        pdfBinding.tvPdfName.text = model.pdfName ?: ""
        // The size is formatted by formatSize, and a null upload time leaves only the size and the
        // separator.
        pdfBinding.tvPdfInfo.text = "${formatSize(model.pdfSize)} | ${model.uploadTime ?: ""}"

        // 解析状态：0、1 分析中，3 分析失败，4 删除中
        when (model.parseStatus) {
            0, 1 -> {
                pdfBinding.tvPdfStatus.text = "分析中"
                pdfBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#FA7D16"))
                pdfBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_analyzing)
            }
            3 -> {
                pdfBinding.tvPdfStatus.text = "分析失败"
                pdfBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#CD5D51"))
                pdfBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_failed)
            }
            4 -> {
                pdfBinding.tvPdfStatus.text = "删除中"
                pdfBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#666666"))
                pdfBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_neutral)
            }
            else -> {
                pdfBinding.tvPdfStatus.text = model.parseStatusText ?: ""
                pdfBinding.tvPdfStatus.setTextColor(android.graphics.Color.parseColor("#666666"))
                pdfBinding.tvPdfStatus.setBackgroundResource(R.drawable.bg_pdf_status_neutral)
            }
        }

        pdfBinding.tvPdfDelete.visibility =
            if (model.canDeleteFailedTask()) View.VISIBLE else View.GONE
        // The listener is replaced on every bind, so it always deletes the model that is shown
        // now.
        pdfBinding.tvPdfDelete.setOnClickListener { showDeleteConfirm(model) }
    }

    private fun checkCameraPermission(): Boolean {
        // Android 13 (TIRAMISU) and later use a different permission set, so the list is chosen by
        // API level before the check.
        val cameraPermissions = if (SdkVersionUtils.isTIRAMISU()) {
            PermissionUtils.android13CameraPermissions
        } else {
            PermissionUtils.needCameraPermissions
        }
        val hasPermission = PermissionChecker.hasPermissions(requireContext(), cameraPermissions)
        if (!hasPermission) {
            PermissionUtils.requestCameraPermission(requireActivity(), cameraPermissions, getString(R.string.permission_tips))
            return false
        }
        return true
    }

    private fun showDeleteConfirm(model: QuickEntryPdfModel) {
        CommonDialog.showTipsDialog(
            requireContext(),
            "确认删除该PDF任务？",
            null,
            "删除",
            false,
            "提示",
            object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    deletePdfTask(model)
                }

                override fun onCancel() {}
            }
        )
    }

    private fun deletePdfTask(model: QuickEntryPdfModel) {
        val pdfId = model.pdfId
        // A missing id is rejected here with a toast, and no request is sent.
        if (pdfId.isNullOrEmpty()) {
            ToastUtils.showToast("PDF任务不存在")
            return
        }
        // Only sends the request with the stored projectId. This method neither waits for nor
        // handles any result.
        viewModel.checkQuickEntryFlag(mutableMapOf("projectId" to projectId, "pdfId" to pdfId))
    }

    private fun formatSize(size: Long?): String {
        val bytes = size ?: 0L
        // For example, null gives "0B", 1023 gives "1023B", 1024 gives "1.00KB", 1536 gives
        // 1536/1024 = 1.5, shown as "1.50KB", and 3145728 gives "3.00M".
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "%.2fKB".format(bytes / 1024f)
            else -> "%.2fM".format(bytes / 1024f / 1024f)
        }
    }

    // endregion

    // region Network

    private fun fetchWarnImages() {
        // Values may be null, for example when no project is selected. Every value except
        // fromDataId is read from global state at call time, so each fetch uses the current
        // prescreen selection.
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "visitId" to getPrescreenData().visitId,
            "dataId" to getPrescreenData().dataId,
            "fromDataId" to fromDataId
        )
        // The coroutine runs on the fragment's lifecycle scope and is cancelled when the fragment
        // is destroyed. Results arrive through the LiveData observers, not as a return value.
        lifecycleScope.launch {
            viewModel.fetchWarnImages(params)
        }
    }

    /**
     * Public way for a host to force a reload, the same as pull-to-refresh.
     */
    fun refresh() {
        fetchWarnImages()
    }

    // endregion

    // region Observers

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Ends the refresh animation only on an explicit false, so a null loading value leaves it
        // running.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading == false) binding.refreshLayout.finishRefresh()
        }

        viewModel.dateImgsLiveData.observe(viewLifecycleOwner) { data ->
            binding.refreshLayout.finishRefresh()
            // The refresh ends even when the data is null, but a null list leaves the shown list
            // and the empty state unchanged.
            data?.let {
                // Clearing and adding keeps the adapter's list reference valid. Assigning a new
                // list would leave the adapter showing old data.
                viewModel.dateImgs.clear()
                viewModel.dateImgs.addAll(it)
                imgAdapter.notifyDataSetChanged()
                if (it.isNotEmpty() && !AppPreferences.isWarnTipsShown()) {
                    binding.llWarnTips.visibility = View.VISIBLE
                }
                updateEmptyState()
            }
        }

        viewModel.moduleImgsLiveData.observe(viewLifecycleOwner) { data ->
            data?.let {
                // Kept in the ViewModel for the abnormal-image click handler, which reads it when
                // tapped. Nothing is redrawn here.
                viewModel.moduleImgs.clear()
                viewModel.moduleImgs.addAll(it)
            }
        }

        viewModel.abnormalCountLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // A count of zero hides the abnormal-image entry, but the count text is still
                // updated.
                binding.llQuestionContainer.visibility = if (it > 0) View.VISIBLE else View.GONE
                binding.tvWarnImgCount.text = it.toString()
            }
        }

        viewModel.pdfModelsLiveData.observe(viewLifecycleOwner) { pdfModels ->
            pdfModel = pdfModels?.firstOrNull()
            // Only the first PDF model is shown. An empty or null list clears pdfModel, hides the
            // card and may bring back the empty state.
            bindPdfTask(pdfModel)
            updateEmptyState()
        }

        viewModel.queryResultLiveData.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Only a true result shows the toast and reloads. A false or null result is
                // ignored without any message.
                ToastUtils.showToast("删除成功")
                fetchWarnImages()
            }
        }
    }

    // endregion

    // region ImageClickListener

    override fun onImageClick(model: ModuleImgModels, childPosition: Int, parentPosition: Int) {
        // parentPosition selects the date group. An index out of range gives a null list, which is
        // still passed as the images extra.
        val moduleImgModels = viewModel.dateImgs.getOrNull(parentPosition)?.moduleImgModels
        val list = moduleImgModels?.map {
            // Copies from each model only the fields used here. The constructor slots given null
            // are not filled.
            ImgItemDto(
                it.imgUrl, null, null, it.uploadDate, it.label, it.imgId, null, it.recogResultStr,
                it.recogResultType
            )
        }?.toMutableList()
        // childPosition is passed on as clickPosition, so the preview knows which image in the
        // group was tapped.
        AnkoInternals.internalStartActivity(
            requireActivity(), PreviewResultImgActivity::class.java, arrayOf(
                Pair("images", list),
                Pair("clickPosition", childPosition),
                Pair("showDeleteBtn", true)
            )
        )
    }

    // endregion
}
