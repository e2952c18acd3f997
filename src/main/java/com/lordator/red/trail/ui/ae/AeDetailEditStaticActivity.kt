/*
 * Edits an existing adverse-event record through a form whose values, configs and field views are
 * kept by an AeEditFormManager, while the view model performs the save. In initView, the record
 * and the optional standard data are read from the intent, the manager is built, save results are
 * observed and a listener is installed for upload, delete and preview callbacks. The field
 * containers are then registered, widget listeners are attached and the record is loaded into the
 * form. Text, radio and date edits are pushed into the manager with updateFieldValue, and uploaded
 * files are added with addFiles. Saving validates the required visible fields, builds a request
 * from the manager and the original record, and sends it to the view model; a true result sets
 * RESULT_OK and closes the screen.
 */
package com.lordator.red.trail.ui.ae

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import app.ae.editform.AeEditFormManager
import app.callback2.setOnSingleClickListener
import app.image.ImagePickerHelper
import app.image.ImageUploader
import com.lordator.red.trail.databinding.ActivityAeDetailEditStaticBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeFileItem
import com.lordator.red.trail.ui.ae.model.AeStandardItem
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.ui.ae.viewmodel.AeDetailEditStaticViewModel
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

/**
 * AE详情编辑页面（静态布局），使用 formManager 操作表单逻辑
 */
class AeDetailEditStaticActivity :
    BaseActivity<ActivityAeDetailEditStaticBinding, AeDetailEditStaticViewModel>() {

    /**
     * Created in initView before anything else touches it; because it is lateinit, any access
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var formManager: AeEditFormManager
    /**
     * The record received under the "aeDetail" extra, used twice: to fill the form through
     * initData and as the base passed to buildUpdateRequest on save.
     */
    private lateinit var aeDetail: AeDetailModel
    /**
     * Holds null when the "aeStandardData" extra is missing or is not a List, and is passed to
     * setStandardData unchanged either way.
     */
    private var standardItems: List<AeStandardItem>? = null

    /**
     * Built lazily, so the first access, which is in observeSaveResult during initView, creates
     * it.
     */
    override val viewModel: AeDetailEditStaticViewModel by lazy { AeDetailEditStaticViewModel() }

    override fun createBinding(): ActivityAeDetailEditStaticBinding {
        return ActivityAeDetailEditStaticBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        // 获取传递的数据
        aeDetail = intent.getSerializableExtra("aeDetail") as AeDetailModel
        // The record cast above throws if its extra is missing, while this safe cast gives null
        // instead of failing.
        standardItems = intent.getSerializableExtra("aeStandardData") as? List<AeStandardItem>

        // 初始化表单管理器
        formManager = AeEditFormManager().apply {
            // Field configs are loaded before the standard data is handed over, so setStandardData
            // runs against a manager that already has its configs.
            loadFieldConfigs()  // 加载字段配置
            setStandardData(standardItems)
        }

        // 观察保存结果
        observeSaveResult()

        // 设置表单监听器
        formManager.listener = object : AeEditFormManager.FormListener {
            // The listener is set before fields are registered and data is loaded, so it is in
            // place for every later callback; a single image is routed through the same batch
            // upload as a multi-select.
            override fun onImageUpload(fieldId: String, imageItem: ImageUploadItem, position: Int) {
                uploadSingleImage(fieldId, imageItem, position)
            }

            // Delegates to deleteImage, which removes the file by position and uses the item only
            // for logging.
            override fun onImageDelete(fieldId: String, imageItem: ImageUploadItem, position: Int) {
                deleteImage(fieldId, imageItem, position)
            }

            // Lets the user pick up to 9 images and uploads the whole selection as one batch into
            // the same field.
            override fun onFileUploadClick(fieldId: String) {
                // 处理文件上传
                ImagePickerHelper.pickImagesWithTitle(
                    context = this@AeDetailEditStaticActivity,
                    allowMultiple = true,
                    maxSelectCount = 9,
                    title = "选择凭证文件",
                    contentMsg = ""
                ) { imageUris ->
                    // 创建 ImageUploadItem 列表上传
                    val imageItems = imageUris.map { ImageUploadItem(it, 0) }
                    uploadImages(fieldId, imageItems)
                }
            }

            // The list is copied into an ArrayList for PhotoViewActivity.start; any exception
            // while opening it is logged and reported with a toast instead of ending the screen.
            override fun onImagePreview(fieldId: String, imageList: List<String>, position: Int) {
                // 打开全屏图片预览
                try {
                    PhotoViewActivity.start(
                        this@AeDetailEditStaticActivity,
                        position,
                        ArrayList(imageList)
                    )
                } catch (e: Exception) {
                    L.e("AeDetailEditStaticActivity", "Failed to open PhotoViewActivity: ${e.message}")
                    ToastUtils.showToast("图片预览功能暂不可用")
                }
            }
        }

        // 初始化界面
        initToolbar()
        // Containers are registered and refreshed first, then widget listeners are attached, and
        // the record is loaded last, after all fields are known to the manager.
        bindFieldContainers()  // 绑定各个字段布局
        bindFieldViews()       // 绑定控件监听
        formManager.initData(aeDetail)  // 初始化数据
    }

    /**
     * 初始化 Toolbar
     */
    private fun initToolbar() {
        // The back arrow finishes the screen without saving and without setting a result.
        binding.layoutHead.tvTitle.text = "编辑"
        binding.layoutHead.toolbar.setNavigationIcon(com.lordator.red.trail.R.drawable.ic_back)
        binding.layoutHead.toolbar.setNavigationOnClickListener { finish() }

        // 保存按钮
        binding.tvSave.setOnSingleClickListener(300) {
            // Save taps go to submitForm, which returns early when a required field is empty.
            submitForm()
        }
    }

    /**
     * 绑定字段容器到 formManager
     */
    private fun bindFieldContainers() {
        // 患者姓名
        formManager.registerField("patient_id", findViewById(com.lordator.red.trail.R.id.layout_patient_name)!!)

        // SAE上报日期
        formManager.registerField("sae_notify_time", findViewById(com.lordator.red.trail.R.id.layout_sae_notify_time)!!)

        // 备注
        formManager.registerField("remarks", findViewById(com.lordator.red.trail.R.id.layout_remarks)!!)

        // 记录凭证文件
        formManager.registerField("record_file", findViewById(com.lordator.red.trail.R.id.layout_record_file)!!)

        // 事件名称
        formManager.registerField("ae_name", findViewById(com.lordator.red.trail.R.id.layout_ae_name)!!)

        // CTCAE分级
        formManager.registerField("ctcae_level", findViewById(com.lordator.red.trail.R.id.layout_ctcae_level)!!)

        // 开始日期
        formManager.registerField("start_time", findViewById(com.lordator.red.trail.R.id.layout_start_time)!!)

        // 是否持续
        formManager.registerField("is_continuous", findViewById(com.lordator.red.trail.R.id.layout_is_continuous)!!)

        // 结束日期
        formManager.registerField("end_time", findViewById(com.lordator.red.trail.R.id.layout_end_time)!!)

        // 是否SAE
        formManager.registerField("is_sae", findViewById(com.lordator.red.trail.R.id.layout_is_sae)!!)

        // layout_sae_group 容器
        formManager.registerField("layout_sae_group", findViewById(com.lordator.red.trail.R.id.layout_sae_group)!!)

        // SAE 详情
        formManager.registerField("sae_detail", findViewById(com.lordator.red.trail.R.id.layout_sae_detail)!!)

        // 死亡时间
        formManager.registerField("time_death", findViewById(com.lordator.red.trail.R.id.layout_time_death)!!)

        // SAE 详情（其他）
        formManager.registerField("sae_detail_other", findViewById(com.lordator.red.trail.R.id.layout_sae_detail_other)!!)

        // AE 性质
        formManager.registerField("event_property", findViewById(com.lordator.red.trail.R.id.layout_event_property)!!)

        // 与试验药物的关系
        formManager.registerField("relation_to_study_drug", findViewById(com.lordator.red.trail.R.id.layout_relation_to_study_drug)!!)

        // 对试验药物的处理
        formManager.registerField("action_on_study_drug", findViewById(com.lordator.red.trail.R.id.layout_action_on_study_drug)!!)

        // 治疗措施
        formManager.registerField("treatment_measures", findViewById(com.lordator.red.trail.R.id.layout_treatment_measures)!!)

        // 转归
        formManager.registerField("outcome", findViewById(com.lordator.red.trail.R.id.layout_outcome)!!)

        // 后遗症
        formManager.registerField("sequelae", findViewById(com.lordator.red.trail.R.id.layout_sequelae)!!)

        // 初始化时刷新所有字段
        clearAllFields()
    }

    /**
     * 刷新所有字段
     */
    private fun clearAllFields() {
        // 遍历所有字段并刷新
        val allFieldIds = listOf(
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

        // Refreshes each id in order; the list holds 19 of the 20 ids registered above (it leaves
        // out layout_sae_group), so it must be kept in step when fields are added or removed.
        allFieldIds.forEach { fieldId ->
            formManager.refreshField(fieldId)
        }
    }

    /**
     * 绑定各字段的视图和监听
     */
    private fun bindFieldViews() {
        // 文本输入字段
        bindTextField("remarks", findViewById(com.lordator.red.trail.R.id.layout_remarks)!!)
        // Text fields report every edit to the manager; patient_id and ae_name are registered but
        // get no widget listener in this method.
        bindTextField("sae_detail_other", findViewById(com.lordator.red.trail.R.id.layout_sae_detail_other)!!)
        bindTextField("treatment_measures", findViewById(com.lordator.red.trail.R.id.layout_treatment_measures)!!)

        // 日期选择字段
        bindDatePicker("sae_notify_time", findViewById(com.lordator.red.trail.R.id.layout_sae_notify_time)!!)
        // Date fields are written only from the picker dialog, never by typing.
        bindDatePicker("start_time", findViewById(com.lordator.red.trail.R.id.layout_start_time)!!)
        bindDatePicker("end_time", findViewById(com.lordator.red.trail.R.id.layout_end_time)!!)
        bindDatePicker("time_death", findViewById(com.lordator.red.trail.R.id.layout_time_death)!!)

        // 单选字段
        bindRadioField("ctcae_level", findViewById(com.lordator.red.trail.R.id.layout_ctcae_level)!!)
        // Each radio field stores the tag of the checked button as its value.
        bindRadioField("is_continuous", findViewById(com.lordator.red.trail.R.id.layout_is_continuous)!!)
        bindRadioField("is_sae", findViewById(com.lordator.red.trail.R.id.layout_is_sae)!!)
        bindRadioField("sae_detail", findViewById(com.lordator.red.trail.R.id.layout_sae_detail)!!)
        bindRadioField("event_property", findViewById(com.lordator.red.trail.R.id.layout_event_property)!!)
        bindRadioField("relation_to_study_drug", findViewById(com.lordator.red.trail.R.id.layout_relation_to_study_drug)!!)
        bindRadioField("action_on_study_drug", findViewById(com.lordator.red.trail.R.id.layout_action_on_study_drug)!!)
        bindRadioField("outcome", findViewById(com.lordator.red.trail.R.id.layout_outcome)!!)
        bindRadioField("sequelae", findViewById(com.lordator.red.trail.R.id.layout_sequelae)!!)

        // 文件上传字段
        bindFileField("record_file", findViewById(com.lordator.red.trail.R.id.layout_record_file)!!)
    }

    /**
     * 绑定文本输入
     */
    private fun bindTextField(fieldId: String, containerView: View) {
        // The input is looked up inside its own container, so the same id can appear in every text
        // container; if it is absent, no listener is added and the field is never updated from the
        // UI.
        val etInput = containerView.findViewById<EditText>(com.lordator.red.trail.R.id.et_field_input)
        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so the manager never receives null
                // for a text field.
                formManager.updateFieldValue(fieldId, s?.toString().orEmpty())
            }
        })
    }

    /**
     * 绑定日期选择
     */
    private fun bindDatePicker(fieldId: String, containerView: View) {
        // If the container has no date layout, no click handler is set and the field cannot be
        // changed here.
        val dateLayout = containerView.findViewById<View>(com.lordator.red.trail.R.id.layout_date_picker)
        dateLayout?.setOnClickListener {
            // 当前值不传入日期选择器
            formManager.getFieldValue(fieldId).length
            // The picker opens without the current value; the chosen string becomes the field
            // value.
            CommonDialog.pickerDate(
                this,
                10000001,
                false,
                null
            ) { dateStr ->
                formManager.updateFieldValue(fieldId, dateStr)
                // The date arrives from a dialog rather than from a widget inside the field, so
                // the field is refreshed to show the new value.
                formManager.refreshField(fieldId)
                L.d("AeDetailEditStaticActivity", "Date selected for $fieldId: $dateStr")
            }
        }
    }

    /**
     * 绑定单选框
     */
    private fun bindRadioField(fieldId: String, containerView: View) {
        // If the container has no group, the field gets no listener.
        val radioGroup = containerView.findViewById<RadioGroup>(com.lordator.red.trail.R.id.rg_options)
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                val radioButton = group.findViewById<RadioButton>(checkedId)!!
                // A button tagged "2" stores "2"; a missing or non-String tag stores "", which
                // validateRequiredFields treats as not filled.
                val value = radioButton.tag as? String ?: ""
                formManager.updateFieldValue(fieldId, value)
                L.d("AeDetailEditStaticActivity", "RadioGroup $fieldId selected: $value")
            }
        }
    }

    /**
     * 绑定文件上传
     */
    private fun bindFileField(fieldId: String, containerView: View) {
        val addFileLayout = containerView.findViewById<View>(com.lordator.red.trail.R.id.layout_add_file)
        addFileLayout?.setOnClickListener {
            // The click goes through the manager's listener, so it reaches the same picker path as
            // onFileUploadClick; if no listener is set, nothing happens.
            formManager.listener?.onFileUploadClick(fieldId)
        }
    }

    /**
     * 删除图片
     */
    private fun deleteImage(fieldId: String, imageItem: ImageUploadItem, position: Int) {
        // Removal is by position within the field's file list, so the position must match the
        // manager's current list.
        formManager.removeFile(fieldId, position)
        L.d("AeDetailEditStaticActivity", "Deleted image: ${imageItem.localPath} from $fieldId")
        ToastUtils.showToast("图片删除成功")
    }

    /**
     * 上传单张图片
     */
    private fun uploadSingleImage(fieldId: String, imageItem: ImageUploadItem, position: Int) {
        // 单张图片按列表处理
        uploadImages(fieldId, listOf(imageItem))
    }

    /**
     * 上传多张图片
     */
    private fun uploadImages(fieldId: String, imageItems: List<ImageUploadItem>) {
        // Only local paths are sent to the uploader; each item's other data is not used.
        val imagePaths = imageItems.map { it.localPath }
        L.d("AeDetailEditStaticActivity", "uploadImagesWithFullScreenLoading: fieldId=$fieldId, imageCount=${imagePaths.size}")

        ImageUploader.uploadAllWithDialog(
            context = this@AeDetailEditStaticActivity,
            lifecycleOwner = this,
            imagePaths = imagePaths,
            onAllSuccess = { uploadedUrls, uploadedIds ->
                // 创建新文件列表
                val newFiles = uploadedUrls.mapIndexed { index, url ->
                    if (index < uploadedIds.size) {
                        // URLs and ids are paired by index, and URLs without a matching id are
                        // dropped: 3 URLs with 2 ids give 2 AeFileItems.
                        AeFileItem(uploadedIds[index], url)
                    } else {
                        null
                    }
                }.filterNotNull()

                // 添加到表单管理器
                if (newFiles.isNotEmpty()) {
                    // Files are added only when at least one pair was formed.
                    formManager.addFiles(fieldId, newFiles)
                }

                L.d("AeDetailEditStaticActivity", "Upload success: fieldId=$fieldId, successCount=${newFiles.size}")
                ToastUtils.showToast("上传成功")
            },
            onError = { error ->
                L.e("AeDetailEditStaticActivity", "Upload failed: $error")
                ToastUtils.showToast("上传失败: $error")
            }
        )
    }

    /**
     * 监听保存结果
     */
    private fun observeSaveResult() {
        // Observed with this activity as lifecycle owner; only a true value acts, while false or
        // null leaves the screen open.
        val saveLiveData = viewModel.observeSaveResult()
        saveLiveData.observe(this, Observer { success ->
            if (success == true) {
                ToastUtils.showToast("保存成功")
                // Tells the caller that the record was saved before the screen closes.
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * 提交表单
     */
    private fun submitForm() {
        // 基础字段校验（必填）
        if (!validateRequiredFields()) {
            // When a required field is empty, validation has already shown a toast and no request
            // is built.
            return
        }

        // 构建更新请求
        try {
            // Built from the manager's values on top of the original record; an exception here is
            // caught and shown as a toast, and nothing is sent.
            val request = formManager.buildUpdateRequest(aeDetail)
            L.d("AeDetailEditStaticActivity", "保存请求: $request")

            // 保存结果通过 observeSaveResult 中的 LiveData 返回
            viewModel.saveAeInfo(request)
        } catch (e: Exception) {
            L.e("AeDetailEditStaticActivity", "构建保存请求失败: ${e.message}")
            ToastUtils.showToast("保存失败: ${e.message}")
        }
    }

    /**
     * 必填字段校验
     */
    private fun validateRequiredFields(): Boolean {
        // Values are collected once, and each required field currently visible is checked against
        // this snapshot.
        val values = formManager.collectValues()
        val requiredFields = formManager.getRequiredVisibleFields()
        for (cfg in requiredFields) {
            val fieldId = cfg.fieldId
            val value = values[fieldId]
            // A key missing from the map counts as empty, just like "".
            if (value.isNullOrEmpty()) {
                ToastUtils.showToast("请填写：${cfg.fieldName}")
                // Only the first empty field in the manager's order is reported: if start_time is
                // "", the toast names its fieldName and the save stops.
                return false
            }
        }
        // Reached only when every required visible field has a non-empty value.
        return true
    }
}
