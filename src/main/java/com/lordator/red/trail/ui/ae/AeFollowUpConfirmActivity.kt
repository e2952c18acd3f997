/*
 * Shows an AE record in a form for confirming that its follow-up is done, and sends the record
 * back for saving once the required fields are filled. The record and its standard data come from
 * the launch intent and go to an AeEditFormManager, which owns the field values. Text, date,
 * option and file listeners write user input back into that manager. Confirm first checks every
 * visible required field, then builds a request from the manager and hands it to the view model. A
 * true result from the view model sets RESULT_OK and closes the screen.
 */
package com.lordator.red.trail.ui.ae

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import app.ae.editform.AeEditFormManager
import app.callback2.ViewClickUtils
import app.image.ImagePickerHelper
import app.image.ImageUploader
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAeDetailEditStaticBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeFileItem
import com.lordator.red.trail.ui.ae.model.AeStandardItem
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.ui.ae.viewmodel.AeFollowUpConfirmViewModel
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

class AeFollowUpConfirmActivity : BaseActivity<ActivityAeDetailEditStaticBinding, AeFollowUpConfirmViewModel>() {

    private val TAG = "AeFollowUpConfirmActivity"

    /**
     * Created in initView, so any use before initView throws.
     */
    private lateinit var formManager: AeEditFormManager

    /**
     * The hard cast fails at once if the launching intent has no "aeDetail" extra or holds another
     * type.
     */
    private lateinit var aeDetail: AeDetailModel

    /**
     * Null when the intent has no "aeStandardData" extra or it is not a List, and that null is
     * passed straight to the form manager.
     */
    private var standardData: List<AeStandardItem>? = null

    /**
     * Created lazily and scoped to this activity, so every createViewModel call returns this same
     * instance.
     */
    private val confirmViewModel: AeFollowUpConfirmViewModel by viewModels()

    override fun createBinding(): ActivityAeDetailEditStaticBinding {
        return ActivityAeDetailEditStaticBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): AeFollowUpConfirmViewModel {
        return confirmViewModel
    }

    override fun initView() {
        super.initView()

        // Both extras are read before the form manager exists, because it is configured with them
        // a few lines below.
        aeDetail = intent.getSerializableExtra("aeDetail") as AeDetailModel
        standardData = intent.getSerializableExtra("aeStandardData") as? List<AeStandardItem>

        binding.layoutHead.tvTitle.text = "AE 跟进完成"

        binding.layoutHead.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.layoutHead.toolbar.setNavigationOnClickListener { onBackClick() }

        binding.tvTips.visibility = View.VISIBLE

        // The manager is configured (read-only flag, field configs, standard data) before any
        // field is registered or filled.
        formManager = AeEditFormManager()
        formManager.readOnly = true
        formManager.loadFieldConfigs()
        formManager.setStandardData(standardData)

        // The listener must be set before bindFields, because bindFileField's click handler calls
        // it through formManager.listener.
        formManager.listener = object : AeEditFormManager.FormListener {
            // A single image is sent through the same batch upload as picked images, as a list of
            // one.
            override fun onImageUpload(fieldId: String, imageItem: ImageUploadItem, position: Int) {
                uploadImagesWithFullScreenLoading(fieldId, listOf(imageItem))
            }

            // The file at the given position is removed locally only, and the success toast is
            // shown with no check on the result.
            override fun onImageDelete(fieldId: String, imageItem: ImageUploadItem, position: Int) {
                formManager.removeFile(fieldId, position)
                L.d(TAG, "Deleted image: ${imageItem.localPath} from $fieldId")
                ToastUtils.showToast("图片删除成功")
            }

            // Up to 9 images can be picked in one go; each returned URI becomes one
            // ImageUploadItem and the whole selection is uploaded as one batch.
            override fun onFileUploadClick(fieldId: String) {
                ImagePickerHelper.pickImagesWithTitle(
                    context = this@AeFollowUpConfirmActivity,
                    allowMultiple = true,
                    maxSelectCount = 9,
                    title = "选择凭证文件",
                    contentMsg = ""
                ) { imageUris ->
                    val imageUploadItems = imageUris.map { ImageUploadItem(localPath = it) }
                    uploadImagesWithFullScreenLoading(fieldId, imageUploadItems)
                }
            }

            // A failure to open the viewer is caught and shown as a toast instead of crashing the
            // screen.
            override fun onImagePreview(fieldId: String, imageList: List<String>, position: Int) {
                try {
                    PhotoViewActivity.start(this@AeFollowUpConfirmActivity, position, ArrayList(imageList))
                } catch (e: Exception) {
                    L.e(TAG, "Failed to open PhotoViewActivity: ${e.message}")
                    ToastUtils.showToast("图片预览功能暂不可用")
                }
            }
        }

        bindFormFields()
        bindFields()

        // The record is loaded only after every container is registered and its listeners are
        // attached.
        formManager.initData(aeDetail)

        // The single save button is hidden; this screen uses the bottom bar's cancel and confirm
        // buttons instead.
        binding.tvSave.visibility = View.GONE

        val bottomActions = findViewById<View>(R.id.layout_bottom_actions)
        bottomActions?.visibility = View.VISIBLE

        findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            onCancelClick()
        }

        findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            onConfirmClick()
        }
    }

    /**
     * Checked in this order by validateRequiredFields, which stops at the first missing one; also
     * refreshed once in bindFormFields.
     */
    private val requiredFieldKeys = listOf(
        "patient_id",
        "sae_notify_time",
        "remarks",
        "record_file",
        "ae_name",
        "ctcae_level",
        "start_time",
        "is_continuous",
        "end_time",
        "is_sae",
        "sae_detail",
        "time_death",
        "sae_detail_other",
        "event_property",
        "relation_to_study_drug",
        "action_on_study_drug",
        "treatment_measures",
        "outcome",
        "sequelae"
    )

    /**
     * Lets validation find each required key's container; a key missing from this map is skipped
     * and never checked.
     */
    private val fieldIdToViewId = mapOf(
        "patient_id" to R.id.layout_patient_name,
        "sae_notify_time" to R.id.layout_sae_notify_time,
        "remarks" to R.id.layout_remarks,
        "record_file" to R.id.layout_record_file,
        "ae_name" to R.id.layout_ae_name,
        "ctcae_level" to R.id.layout_ctcae_level,
        "start_time" to R.id.layout_start_time,
        "is_continuous" to R.id.layout_is_continuous,
        "end_time" to R.id.layout_end_time,
        "is_sae" to R.id.layout_is_sae,
        "sae_detail" to R.id.layout_sae_detail,
        "time_death" to R.id.layout_time_death,
        "sae_detail_other" to R.id.layout_sae_detail_other,
        "event_property" to R.id.layout_event_property,
        "relation_to_study_drug" to R.id.layout_relation_to_study_drug,
        "action_on_study_drug" to R.id.layout_action_on_study_drug,
        "treatment_measures" to R.id.layout_treatment_measures,
        "outcome" to R.id.layout_outcome,
        "sequelae" to R.id.layout_sequelae
    )

    private fun onBackClick() {
        finish()
    }

    private fun onCancelClick() {
        finish()
    }

    /**
     * Nothing is sent when any visible required field is empty; the request is built only from the
     * manager's values after validation has collected them.
     */
    private fun onConfirmClick() {
        if (!validateRequiredFields()) return

        val updateRequest = formManager.buildUpdateRequest(aeDetail)
        createViewModel().saveAndComplete(updateRequest)
    }

    /**
     * Each lookup uses !!, so the screen crashes here if the layout lacks any of these containers.
     */
    private fun bindFormFields() {
        formManager.registerField("patient_id", findViewById(R.id.layout_patient_name)!!)
        formManager.registerField("sae_notify_time", findViewById(R.id.layout_sae_notify_time)!!)
        formManager.registerField("remarks", findViewById(R.id.layout_remarks)!!)
        formManager.registerField("record_file", findViewById(R.id.layout_record_file)!!)
        formManager.registerField("ae_name", findViewById(R.id.layout_ae_name)!!)
        formManager.registerField("ctcae_level", findViewById(R.id.layout_ctcae_level)!!)
        formManager.registerField("start_time", findViewById(R.id.layout_start_time)!!)
        formManager.registerField("is_continuous", findViewById(R.id.layout_is_continuous)!!)
        formManager.registerField("end_time", findViewById(R.id.layout_end_time)!!)
        formManager.registerField("is_sae", findViewById(R.id.layout_is_sae)!!)
        // This container is registered but is not in requiredFieldKeys, so it is neither refreshed
        // below nor validated.
        formManager.registerField("layout_sae_group", findViewById(R.id.layout_sae_group)!!) // SAE子项容器
        formManager.registerField("sae_detail", findViewById(R.id.layout_sae_detail)!!)
        formManager.registerField("time_death", findViewById(R.id.layout_time_death)!!)
        formManager.registerField("sae_detail_other", findViewById(R.id.layout_sae_detail_other)!!)
        formManager.registerField("event_property", findViewById(R.id.layout_event_property)!!)
        formManager.registerField("relation_to_study_drug", findViewById(R.id.layout_relation_to_study_drug)!!)
        formManager.registerField("action_on_study_drug", findViewById(R.id.layout_action_on_study_drug)!!)
        formManager.registerField("treatment_measures", findViewById(R.id.layout_treatment_measures)!!)
        formManager.registerField("outcome", findViewById(R.id.layout_outcome)!!)
        formManager.registerField("sequelae", findViewById(R.id.layout_sequelae)!!)

        // Redraws each required field once after registration, before initData supplies the
        // record.
        requiredFieldKeys.forEach { formManager.refreshField(it) }
    }

    private fun bindDatePickerField(fieldId: String, containerView: View) {
        // Only containers that hold a layout_date_picker child get a click handler; others are
        // silently left unbound.
        val datePickerContainer = containerView.findViewById<View>(R.id.layout_date_picker)
        datePickerContainer?.setOnClickListener {
            onDatePickerClick(fieldId)
        }
    }

    private fun onDatePickerClick(fieldId: String) {
        showDatePickerDialog(fieldId)
    }

    private fun showDatePickerDialog(fieldId: String) {
        // The picked date is stored in the manager and the field is redrawn at once, so the new
        // value shows without waiting for a reload.
        CommonDialog.pickerDate(this, 10000001, false, null) { selectedDate ->
            formManager.updateFieldValue(fieldId, selectedDate)
            formManager.refreshField(fieldId)
            L.d(TAG, "Date selected for $fieldId: $selectedDate")
        }
    }

    /**
     * Wires three kinds of input and one file field; only the keys listed here react to user
     * input.
     */
    private fun bindFields() {
        bindTextField("remarks", findViewById(R.id.layout_remarks)!!)
        bindTextField("sae_detail_other", findViewById(R.id.layout_sae_detail_other)!!)
        bindTextField("treatment_measures", findViewById(R.id.layout_treatment_measures)!!)

        bindDatePickerField("sae_notify_time", findViewById(R.id.layout_sae_notify_time)!!)
        bindDatePickerField("start_time", findViewById(R.id.layout_start_time)!!)
        bindDatePickerField("end_time", findViewById(R.id.layout_end_time)!!)
        bindDatePickerField("time_death", findViewById(R.id.layout_time_death)!!)

        bindOptionField("ctcae_level", findViewById(R.id.layout_ctcae_level)!!)
        bindOptionField("is_continuous", findViewById(R.id.layout_is_continuous)!!)
        bindOptionField("is_sae", findViewById(R.id.layout_is_sae)!!)
        bindOptionField("sae_detail", findViewById(R.id.layout_sae_detail)!!)
        bindOptionField("event_property", findViewById(R.id.layout_event_property)!!)
        bindOptionField("relation_to_study_drug", findViewById(R.id.layout_relation_to_study_drug)!!)
        bindOptionField("action_on_study_drug", findViewById(R.id.layout_action_on_study_drug)!!)
        bindOptionField("outcome", findViewById(R.id.layout_outcome)!!)
        bindOptionField("sequelae", findViewById(R.id.layout_sequelae)!!)

        bindFileField("record_file", findViewById(R.id.layout_record_file)!!)
    }

    private fun bindFileField(fieldId: String, containerView: View) {
        val addFileView = containerView.findViewById<View>(R.id.layout_add_file)
        addFileView?.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val now = System.currentTimeMillis()
            // The last-click time is stored only when a click is accepted. Example: clicks at 1000
            // and 1200 ms, the second is dropped (200 ≤ 300), and one at 1400 passes (400 after
            // 1000). A Checkable view always passes.
            if (now - ViewClickUtils.getLastClickTime(it) > 300 || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                // Routed through the listener so picking files goes down the same path as uploads
                // the manager starts.
                formManager.listener?.onFileUploadClick(fieldId)
            }
        }
    }

    private fun bindOptionField(fieldId: String, containerView: View) {
        val radioGroup = containerView.findViewById<RadioGroup>(R.id.rg_options)
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            onOptionChecked(fieldId, group, checkedId)
        }
    }

    private fun onOptionChecked(fieldId: String, radioGroup: RadioGroup, checkedId: Int) {
        // -1 means the group's selection was cleared, so the stored value is left as it was.
        if (checkedId != -1) {
            // The value comes from the button's tag; a missing or non-String tag stores an empty
            // string, which validation then treats as unfilled.
            val radioButton = radioGroup.findViewById<RadioButton>(checkedId)!!
            val value = radioButton.tag as? String ?: ""
            formManager.updateFieldValue(fieldId, value)
            L.d(TAG, "RadioGroup $fieldId selected: $value")
        }
    }

    private fun bindTextField(fieldId: String, containerView: View) {
        val editText = containerView.findViewById<android.widget.EditText>(R.id.et_field_input)
        editText?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Every edit writes the whole current text, so the manager always holds the latest
                // value; a null Editable is stored as an empty string.
                formManager.updateFieldValue(fieldId, s?.toString() ?: "")
            }
        })
    }

    private fun uploadImagesWithFullScreenLoading(
        fieldId: String,
        imageItems: List<ImageUploadItem>
    ) {
        // Only local paths are sent, and in the same order as the items.
        val filePaths = imageItems.map { it.localPath }

        L.d(TAG, "uploadImagesWithFullScreenLoading: fieldId=$fieldId, imageCount=${filePaths.size}")

        ImageUploader.uploadAllWithDialog(
            context = this,
            lifecycleOwner = this,
            imagePaths = filePaths,
            onAllSuccess = { fileUrls, fileIds ->
                val uploadedFiles = fileUrls.mapIndexedNotNull { index, url ->
                    if (index < fileIds.size) {
                        AeFileItem(
                            originalUrl = fileIds[index],
                            overviewUrl = url
                        )
                    } else {
                        null
                    }
                }

                if (uploadedFiles.isNotEmpty()) {
                    // Files are added only when at least one pair was built, but the success toast
                    // below is shown even when none were.
                    formManager.addFiles(fieldId, uploadedFiles)
                }

                L.d(TAG, "Upload success: fieldId=$fieldId, successCount=${uploadedFiles.size}")
                ToastUtils.showToast("上传成功")
            },
            onError = { errorMsg ->
                L.e(TAG, "Upload failed: $errorMsg")
                ToastUtils.showToast("上传失败: $errorMsg")
            }
        )
    }

    /**
     * Values are collected from the views first, so the checks below see what is on screen now.
     */
    private fun validateRequiredFields(): Boolean {
        formManager.collectValues()

        requiredFieldKeys.forEach { fieldKey ->
            val viewId = fieldIdToViewId[fieldKey] ?: return@forEach
            val viewContainer = findViewById<View>(viewId) ?: return@forEach

            // isShown is false when the container or any ancestor is hidden, so fields hidden by
            // other answers are not required.
            if (!viewContainer.isShown) return@forEach

            if (fieldKey == "record_file") {
                val rvFileList = viewContainer.findViewById<androidx.recyclerview.widget.RecyclerView>(
                    R.id.rv_file_list
                )
                // The file field counts as filled only when its list adapter holds at least one
                // item; no adapter counts as zero.
                val count = rvFileList?.adapter?.itemCount ?: 0
                if (count <= 0) {
                    val labelText = viewContainer.findViewById<android.widget.TextView>(
                        R.id.tv_field_label
                    )?.text?.toString()
                    // The message uses the field's visible label, or the raw key when the label is
                    // missing.
                    ToastUtils.showToast("请上传：${labelText ?: fieldKey}")
                    return false
                }
            } else {
                // Every other required field fails on an empty string value.
                val value = formManager.getFieldValue(fieldKey)
                if (value.isEmpty()) {
                    val labelText = viewContainer.findViewById<android.widget.TextView>(
                        R.id.tv_field_label
                    )?.text?.toString()
                    ToastUtils.showToast("请填写：${labelText ?: fieldKey}")
                    return false
                }
            }
        }

        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Only an explicit true closes the screen with RESULT_OK; false or null leaves the form
        // open.
        createViewModel().completeResultLiveData.observe(this) { success ->
            if (success == true) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
