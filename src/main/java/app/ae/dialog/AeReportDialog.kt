/*
 * Builds and shows a modal report form for an adverse-event record: two required radio groups, an
 * SAE radio group shown only when `is_sae` is 1, and an optional list of uploaded files. Picking
 * files in the gallery uploads them through ImageUploader. Each local path that uploads is kept in
 * `selectedPaths`, and its returned id goes into `fileIds` at the same index. Confirming validates
 * the groups, passes four strings to `onConfirm` and closes the dialog. `show()` must run first,
 * because it creates `binding`, which every other method reads.
 */
package app.ae.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ImageEngineProvider
import app.image.ImageUploader
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.DialogConfirmAeBinding
import com.lordator.red.trail.ui.ae.adapter.UploadedFilesAdapter
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * `context` must be an AppCompatActivity. It is cast to LifecycleOwner when uploading and to
 * AppCompatActivity when opening the gallery.
 */
class AeReportDialog(
    private val context: Context,
    private val aeDetailData: AeDetailModel?,
    private val onConfirm: (
        recordStatus: String,
        continuousValue: String,
        saeStatus: String,

        fileIds: String
    ) -> Unit
) {

    /**
     * Holds the dialog only between `show()` and `dismiss()`; `dismiss()` sets it back to null.
     */
    private var dialog: Dialog? = null

    /**
     * The adapter displays this same list, so adding to it or removing from it must be followed by
     * an adapter notify call.
     */
    private val selectedPaths = mutableListOf<String>()
    private lateinit var filesAdapter: UploadedFilesAdapter
    private lateinit var binding: DialogConfirmAeBinding
    /**
     * Stays index-aligned with `selectedPaths`: the id at position i belongs to the path at
     * position i. Adds and removals touch both lists together.
     */
    private val fileIds = mutableListOf<String>()



    fun show() {


        binding = DialogConfirmAeBinding.inflate(LayoutInflater.from(context))

        dialog = Dialog(context, com.bigkoo.pickerview.R.style.CustomDialog).apply {
            setContentView(binding.root)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            val metrics = dialog!!.context.resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            val horizontalMarginDp = 25
            // Example: at density 3.0 on a 1080 px wide screen, `marginPx` is 75, so the dialog is
            // 930 px wide.
            val marginPx = (horizontalMarginDp * metrics.density).toInt()
            layoutParams.width = width - 2 * marginPx
            // Caps the content at 80% of screen height, for example 1920 px on a 2400 px screen.
            // The cap is applied only after the first layout pass, once the real height is known.
            val maxHeight = (height * 0.8).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setLayout(layoutParams.width,ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the height check runs once, on the
                    // first layout.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (binding.root.height > maxHeight) {
                        val lp = binding.root.layoutParams
                        lp.height = maxHeight
                        binding.root.layoutParams = lp
                    }
                }
            })
        }

        // Both calls read `binding`, so they must come after the inflate above.
        setupFileList()
        bindListeners()

        dialog?.show()
    }



    @SuppressLint("SetTextI18n")
    private fun refreshFileCountText() {
        // No paths selected hides the file list and shows the upload prompt; otherwise the prompt
        // shows the file count.
        if (selectedPaths.isEmpty()) {
            binding.tvUploadHint.text = "点击上传文件（可选）"
            binding.rvUploadedFiles.visibility = View.GONE
        } else {
            binding.tvUploadHint.text = "已选择${selectedPaths.size}个文件"
            binding.rvUploadedFiles.visibility = View.VISIBLE
        }
    }

    /**
     * Upload results are merged only on full success; on error nothing is added to either list.
     */
    private fun uploadImages(imagePaths: List<String>) {

        ImageUploader.uploadAllWithDialog(
            context,
            lifecycleOwner = (context as LifecycleOwner),
            imagePaths,
            onAllSuccess = { _, newIds ->

                imagePaths.forEachIndexed { index, path ->
                    if (index < newIds.size && !selectedPaths.contains(path)) {
                        selectedPaths.add(path)
                        fileIds.add(newIds[index])
                    }
                }

                filesAdapter.notifyDataSetChanged()
                refreshFileCountText()
                ToastUtils.showToast("文件上传成功")
            },
            onError = { errorMsg: String ->
                ToastUtils.showToast("文件上传失败: $errorMsg")
            }
        )
    }

    /**
     * The record and continuation groups are always required. The SAE group is required only when
     * `is_sae` is 1; a null `aeDetailData` counts as not SAE. Any missing choice shows the error
     * tip and returns false.
     */
    private fun validateInput(): Boolean {

        val recordStatus = getRecordStatus()
        val continuousValue = getContinuousValue()

        if (recordStatus.isEmpty() ||continuousValue.isEmpty() ) {
           binding.tvErrorTip.visibility = View.VISIBLE
            ToastUtils.showToast("请完善必填项")
            return false
        }
//SAE上报：只有当是SAE时才验证
        val isSae = aeDetailData?.is_sae == 1
        if (isSae) {
            val saeStatus = getSaeStatus()
            if (saeStatus.isEmpty()) {
                binding.tvErrorTip.visibility = View.VISIBLE
                ToastUtils.showToast("请完善必填项")
                return false
            }
        }

        binding.tvErrorTip.visibility = View.GONE
        return true
    }
    private fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Maps the checked radio button to "1" or "0". With nothing checked it returns an empty
     * string, which `validateInput` treats as missing.
     */
    private fun getContinuousValue(): String {
        return when (binding.rgAeContinuous.checkedRadioButtonId) {
            R.id.rb_continuous_ended -> "1"    // 已结束
            R.id.rb_continuous_ongoing -> "0"  // 持续进行
            else -> ""
        }
    }

    private fun getRecordStatus(): String {
        return when (binding.rgAeRecordCollection.checkedRadioButtonId) {
            R.id.rb_record_completed -> "1"    // 已完善
            R.id.rb_record_not_completed -> "0"  // 未完善
            else -> ""
        }
    }

    private fun getSaeStatus(): String {
        return when (binding.rgSaeReported.checkedRadioButtonId) {
            R.id.rb_sae_completed-> "1"    // 已完善
            R.id.rb_sae_not_completed -> "0"  // 未完善
            else -> ""
        }
    }

    private fun bindListeners() {
        binding.llUploadFile .setOnClickListener { openGallery()  }
        binding.tvCancel.setOnClickListener { dismiss() }
        // The values are read again after validation, so the callback gets exactly what was
        // checked when the button was tapped.
        binding.tvConfirm.setOnClickListener {
            if (validateInput()) {
                // 获取当前选择的值
                val recordStatus = getRecordStatus()
                val continuousValue = getContinuousValue()
                // Non-SAE records always send "0", whatever the hidden SAE group holds.
                val saeStatus = if (aeDetailData?.is_sae == 1) {
                    getSaeStatus()
                } else {
                    "0" // 非SAE默认为未完善
                }
                // 获取文件ID列表
                val fileIdsString = fileIds.joinToString(",")

                onConfirm(recordStatus, continuousValue, saeStatus, fileIdsString)
                dismiss()
            }

        }

        // Changing any of the three groups hides the error tip until the next failed validation.
        binding.rgAeRecordCollection.setOnCheckedChangeListener { _, _ ->
            binding.tvErrorTip.visibility = View.GONE
        }
        binding.rgAeContinuous.setOnCheckedChangeListener { _, _ ->
            binding.tvErrorTip.visibility = View.GONE
        }
        binding.rgSaeReported.setOnCheckedChangeListener { _, _ ->
            binding.tvErrorTip.visibility = View.GONE
        }

    }

    private fun setupFileList() {
        filesAdapter = UploadedFilesAdapter(selectedPaths) { position ->
            if (position in 0 until selectedPaths.size) {
                selectedPaths.removeAt(position)
                // The bound check on `fileIds` keeps a shorter id list from throwing, while still
                // removing the path.
                if (position < fileIds.size) {
                    fileIds.removeAt(position)
                }
                filesAdapter.notifyItemRemoved(position)
                filesAdapter.notifyItemRangeChanged(position, selectedPaths.size)
                refreshFileCountText()
            }
        }

        binding.rvUploadedFiles.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filesAdapter
        }
        refreshFileCountText()
        // Called once here, since `is_sae` comes from the constructor and does not change while
        // the dialog is open.
        updateSaeVisibility()
        binding.tvErrorTip.visibility = View.GONE

    }

    private fun openGallery() {
        try {
            // A failed cast or picker error is caught and shown as a toast, so the dialog stays
            // open.
            PictureSelector.create(context as AppCompatActivity)
                .openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(9)
                .setMinSelectNum(1)
                .setImageEngine(ImageEngineProvider.getInstance())
                .isDisplayCamera(true)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (!result.isNullOrEmpty()) {
                            val selectedImagePaths = result.map { localMedia ->
                                // 优先使用压缩路径，其次使用真实路径，最后使用原始路径
                                val path = when {
                                    // For each item, the first non-empty path wins, in the order
                                    // compressed, real, original.
                                    !localMedia.compressPath.isNullOrEmpty() -> localMedia.compressPath
                                    !localMedia.realPath.isNullOrEmpty() -> localMedia.realPath
                                    else -> localMedia.path
                                }
                                path
                            }.filterNotNull().filter { it.isNotEmpty() }

                            // Cancelling or picking nothing usable starts no upload.
                            if (selectedImagePaths.isNotEmpty()) {
                                uploadImages(selectedImagePaths)
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showToast("图片选择失败: ${e.message}")
        }
    }



    // 控制SAE上报选项的显示
    private fun updateSaeVisibility() {
        // Null `aeDetailData` hides the SAE group.
        val isSae = aeDetailData?.is_sae == 1
        binding.rgSaeReported.visibility = if (isSae) View.VISIBLE else View.GONE

        // 同时设置RadioButton组标题（如果有）的显示
        val parent = binding.rgSaeReported.parent
        if (parent is ViewGroup) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // Only the first TextView sibling whose text contains the SAE label is toggled, so
                // the title follows the group's visibility. A layout without such a label leaves
                // only the group itself toggled.
                if (child is TextView && child.text.toString().contains("SAE上报")) {
                    child.visibility = if (isSae) View.VISIBLE else View.GONE
                    break
                }
            }
        }
    }
}
