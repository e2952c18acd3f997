/*
 * Drives an adverse-event edit form from a list of field configs. loadFieldConfigs seeds
 * fieldConfigs and fieldValues, and registerField records each field's container view. initData
 * then copies an AeDetailModel into the values, rebinds every registered view by fieldType and
 * sets the visibility of dependent fields once. After that, edits come in through
 * updateFieldValue, which can show or hide dependent fields via handleFieldDependencies, and file
 * edits go through addFiles and removeFile, which rebind the list; collectValues and
 * buildUpdateRequest read the same two maps back into the outgoing request. Views must be
 * registered before initData or refreshField, because binding skips any field id with no stored
 * container.
 */
package app.ae.editform

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import ae.fenbeno.AeFieldConfigLoader
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.ae.adapter.SimpleImageUploadAdapter
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeFieldConfig
import com.lordator.red.trail.ui.ae.model.AeFileItem
import com.lordator.red.trail.ui.ae.model.AeStandardItem
import com.lordator.red.trail.ui.ae.model.DuplicateAeItem
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.ui.ae.model.Option
import com.lordator.red.trail.ui.ae.model.UpdateAeInfoRequest
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L

class AeEditFormManager {

    /**
     * Callbacks raised from the file field's image list; the manager only passes on the field id,
     * URLs and positions and leaves uploading, previewing and deleting to the implementer.
     */
    interface FormListener {
        fun onImageUpload(fieldId: String, imageItem: ImageUploadItem, position: Int)
        fun onImagePreview(fieldId: String, imageList: List<String>, position: Int)
        fun onFileUploadClick(fieldId: String)
        fun onImageDelete(fieldId: String, imageItem: ImageUploadItem, position: Int)
    }

    // 字段配置映射 <fieldId, AeFieldConfig>
    private val fieldConfigs = mutableMapOf<String, AeFieldConfig>()

    /**
     * String value per field id. updateFieldValue writes here even for ids that have no config, so
     * this map can hold keys that fieldConfigs lacks; collectValues starts from a copy of it.
     */
    private val fieldValues = mutableMapOf<String, String>()

    /**
     * Root view per field id, filled by registerField; refreshField returns early for ids missing
     * here, setGroupVisible reads the key layout_sae_group, and the first value supplies the
     * Context for both dialogs.
     */
    private val fieldContainers = mutableMapOf<String, View>()

    /**
     * Cached by registerField so refreshField can set the label text without searching the
     * container again; an id is present only if its container had tv_field_label.
     */
    private val labelViews = mutableMapOf<String, TextView>()

    /**
     * Filled only when the container has tv_required_mark; refreshField shows it when readOnly is
     * true or the config is required.
     */
    private val requiredMarkViews = mutableMapOf<String, TextView>() // 必填标记 *

    /**
     * In this class the flag only affects the required mark: when true, refreshField shows the
     * mark for a field even if it is not required.
     */
    var readOnly: Boolean = false

    /**
     * Every call goes through a safe call, so with no listener set the upload, preview and delete
     * events are dropped.
     */
    var listener: FormListener? = null

    /**
     * Set by initData; bindAeNameWarning reads duplicate_ae_list from it each time ae_name is
     * refreshed.
     */
    private var detailModel: AeDetailModel? = null // 用于重复AE检查

    /**
     * Set only through setStandardData; bindCtcaeWarning and buildCtcaeText read it.
     */
    private var standardItems: List<AeStandardItem>? = null // 用于CTCAE标准

    companion object {

        const val LOG_TAG = "AeEditFormManager"
    }

    /**
     * A config whose fieldValue is null seeds an empty string, and because entries are keyed by
     * fieldId a later config with the same id replaces an earlier one. Call this before initData:
     * without configs refreshField binds nothing and updateFieldValue only writes fieldValues.
     */
    fun loadFieldConfigs() {

        val allConfigs = AeFieldConfigLoader.parseFieldConfigs()
        val fields = allConfigs.filter { it.fieldId != "patient_number" }
        for (field in fields) {
            fieldConfigs[field.fieldId] = field
            fieldValues[field.fieldId] = field.fieldValue ?: ""
        }
    }

    /**
     * Every value goes through updateFieldValue with triggerDependencies false, so nothing is
     * shown or hidden field by field; after all registered fields are rebound, initFieldVisibility
     * applies the dependency rules once. Nullable numeric codes become "", so a missing answer
     * matches no radio option.
     */
    fun initData(aeDetail: AeDetailModel) {
        L.d(LOG_TAG, "initData started")
        detailModel = aeDetail
        // Joins number and name with one space, e.g. number A1 and name B give "A1 B".
        updateFieldValue("patient_id", aeDetail.patientNumber + " " + aeDetail.patientName,false)
        updateFieldValue("sae_notify_time", aeDetail.sae_notify_time_string ?: "",false)
        updateFieldValue("remarks", aeDetail.remarks ?: "",false)
        updateFieldValue("ae_name", aeDetail.ae_name,false)
        updateFieldValue("ctcae_level", aeDetail.ctcae_level?.toString() ?: "",false)
        updateFieldValue("start_time", aeDetail.start_time_string ?: "",false)
        updateFieldValue("is_continuous", aeDetail.is_continuous?.toString() ?: "",false)
        updateFieldValue("end_time", aeDetail.end_time_string ?: "",false)
        updateFieldValue("is_sae", aeDetail.is_sae?.toString() ?: "",false)
        updateFieldValue("sae_detail", aeDetail.sae_detail?.toString() ?: "",false)
        updateFieldValue("time_death", aeDetail.time_death_string ?: "",false)
        updateFieldValue("sae_detail_other", aeDetail.sae_detail_other ?: "",false)
        updateFieldValue("event_property", aeDetail.event_property?.toString() ?: "",false)
        updateFieldValue("relation_to_study_drug", aeDetail.relation_to_study_drug?.toString() ?: "",false)
        updateFieldValue("action_on_study_drug", aeDetail.action_on_study_drug?.toString() ?: "",false)
        updateFieldValue("treatment_measures", aeDetail.treatment_measures ?: "",false)
        updateFieldValue("outcome", aeDetail.outcome?.toString() ?: "",false)
        updateFieldValue("sequelae", aeDetail.sequelae?.toString() ?: "",false)

        // The map is keyed by original URL with the preview URL as value, and each entry becomes
        // one AeFileItem. The record_file config is replaced only when the map is non-empty and
        // that config was loaded; otherwise its loaded list stays. The config is swapped for a
        // copy, so the refreshField calls below see the new list.
        aeDetail.record_file_list?.let { fileMap ->
            if (fileMap.isNotEmpty()) {
                L.d(LOG_TAG, "Processing file list: $fileMap")
                val fileList = fileMap.map { (originalUrl, overviewUrl) ->
                    AeFileItem(originalUrl = originalUrl, overviewUrl = overviewUrl)
                }.toMutableList()

                // 更新record_file字段配置
                fieldConfigs["record_file"]?.let { fileField ->
                    fieldConfigs["record_file"] = fileField.copy(fileList = fileList)
                    L.d(LOG_TAG, "Updated record_file config with ${fileList.size} files")

                }
            }
        }

        // Runs for every config key, but refreshField skips ids whose container was never
        // registered.
        fieldConfigs.keys.forEach { refreshField(it) }
        initFieldVisibility()
        L.d(LOG_TAG, "initData completed")

    }

    /**
     * isVisible is kept current by setFieldVisible storing config copies. mutableMapOf keeps
     * insertion order, so the result follows the order from loadFieldConfigs.
     */
    fun getVisibleFields(): List<AeFieldConfig> {

        return fieldConfigs.values
            .filter { it.isVisible }
    }

    /**
     * Same visibility filter, limited to configs marked required.
     */
    fun getRequiredVisibleFields(): List<AeFieldConfig> {

        return fieldConfigs.values.filter { it.required && it.isVisible }
    }

    // ========== 字段注册 ==========

    fun registerField(fieldId: String, containerView: View) {
        // Registering an id again replaces its container; the label and mark views are replaced
        // only if the new container has them, otherwise the earlier views stay cached.
        fieldContainers[fieldId] = containerView

        containerView.findViewById<TextView>(R.id.tv_field_label)?.let {
            labelViews[fieldId] = it
        }

        containerView.findViewById<TextView>(R.id.tv_required_mark)?.let {
            requiredMarkViews[fieldId] = it
        }
    }

    /**
     * Rebinds one field from its config and returns without work if the id has no config or no
     * registered container. fieldType picks the binder: 1 text, 2 date, 3 file list, 4 radio
     * options, 5 read-only value; any other type updates only the label, mark and tips. ae_name
     * and ctcae_level also bind their warning views.
     */
    fun refreshField(fieldId: String) {
        val config = fieldConfigs[fieldId] ?: return
        val containerView = fieldContainers[fieldId] ?: return

        // 更新 label
        labelViews[fieldId]?.text = config.fieldName

        // Example: readOnly false and required false hides the mark with GONE; readOnly true shows
        // it whatever required is.
        requiredMarkViews[fieldId]?.visibility = if (readOnly || config.required) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 根据 fieldType 绑定数据
        when (config.fieldType) {
            1 -> bindTextField(containerView, config)
            2 -> bindDateField(containerView, config)
            3 -> bindFileField(containerView, config)
            4 -> bindOptionField(containerView, config)
            5 -> bindValueField(containerView, config)
        }

        // 处理 warnTips
        if (!config.warnTips.isNullOrEmpty()) {
            // Tips are only ever shown here; an empty warnTips leaves the tips view in whatever
            // state the layout or an earlier bind left it.
            containerView.findViewById<TextView>(R.id.tv_warn_tips)?.let { tipsView ->
                tipsView.text = config.warnTips
                tipsView.visibility = View.VISIBLE
            }
        }

        // 如果是 ae_name，检查重复AE并显示/隐藏警告
        if (config.fieldId == "ae_name") {
            bindAeNameWarning(containerView)
        }

        // 如果是 ctcae_level，检查CTCAE标准并显示/隐藏标准信息
        if (config.fieldId == "ctcae_level") {
            bindCtcaeWarning(containerView)
        }
    }

    /**
     * Overwrites the EditText with the stored value on every refresh, so text not yet passed to
     * updateFieldValue is replaced. The hint is the field name after a fixed prefix, and editable
     * false disables input.
     */
    private fun bindTextField(containerView: View, config: AeFieldConfig) {
        containerView.findViewById<EditText>(R.id.et_field_input)?.let { editText ->
            editText.setText(config.fieldValue ?: "")
            editText.hint = "请输入${config.fieldName}"
            editText.isEnabled = config.editable
        }
    }

    /**
     * Display only: a null or empty value shows the placeholder in the hint colour, and any other
     * value is shown as stored in the primary colour.
     */
    private fun bindDateField(containerView: View, config: AeFieldConfig) {
        containerView.findViewById<TextView>(R.id.tv_date_value)?.let { dateView ->
            dateView.text = config.fieldValue.takeIf { !it.isNullOrEmpty() } ?: "请选择日期"
            dateView.setTextColor(
                if (config.fieldValue.isNullOrEmpty()) {
                    dateView.context.getColor(R.color.text_hint)
                } else {
                    dateView.context.getColor(R.color.text_primary)
                }
            )
        }
    }

    /**
     * Rebuilds the radio buttons on every refresh. Each button gets a generated id and keeps its
     * optionValue in tag, and the button whose optionValue equals the stored fieldValue is
     * checked.
     */
    private fun bindOptionField(containerView: View, config: AeFieldConfig) {
        containerView.findViewById<RadioGroup>(R.id.rg_options)?.let { radioGroup ->
            radioGroup.removeAllViews()

            // 根据选项数量设置排列方向
            val optionCount = config.options?.size ?: 0
            // Example: 2 options sit side by side and 3 stack vertically; null options count as 0
            // and give an empty horizontal group.
            radioGroup.orientation = if (optionCount <= 2) {
                RadioGroup.HORIZONTAL  // 2个或以下：水平排列（不换行）
            } else {
                RadioGroup.VERTICAL     // 3个或以上：竖向排列
            }

            config.options?.forEach { option ->
                val radioButton = RadioButton(radioGroup.context).apply {
                    id = View.generateViewId()
                    text = option.optionName
                    tag = option.optionValue
                    textSize = 14f
                    setTextColor(context.getColor(R.color.text_primary))

                    val params = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )

                    // 根据排列方向设置间距
                    if (radioGroup.orientation == RadioGroup.HORIZONTAL) {
                        // Horizontal buttons get dp_16 on the right to space neighbours; vertical
                        // ones only get dp_4 above and below.
                        params.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_4), context.resources.getDimensionPixelSize(R.dimen.dp_16), context.resources.getDimensionPixelSize(R.dimen.dp_4))
                    } else {
                        params.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_4), 0, context.resources.getDimensionPixelSize(R.dimen.dp_4))
                    }
                    layoutParams = params

                }
                radioGroup.addView(radioButton)
                // 设置选中状态
                if (option.optionValue == config.fieldValue) {
                    // Done after addView so the button is already a child of the group; if several
                    // options share the value, checking the later one unchecks the earlier, so the
                    // last match stays checked.
                    radioGroup.check(radioButton.id)
                }
            }
        }
    }

    /**
     * Sets a horizontal list and a new adapter on every bind, showing each file's preview URL (""
     * when null). The callbacks close over this bind's fileList and previewUrls, so positions only
     * match the config again after the rebind that addFiles and removeFile trigger.
     */
    fun bindFileField(containerView: View, config: AeFieldConfig) {
        L.d(LOG_TAG, "bindFileUpload for ${config.fieldId}")
        containerView.findViewById<RecyclerView>(R.id.rv_file_list)?.let { recyclerView ->
            val context = recyclerView.context
            // 设置水平列表
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            val fileList = config.fileList
            // 创建预览图片URL列表
            val previewUrls = fileList?.map { it.overviewUrl ?: "" } ?: emptyList()
            // previewUrls is built one-to-one from fileList, so the adapter position that indexes
            // it also finds the original URL, and an out-of-range position gives "". The delete
            // item carries the clicked preview URL as localPath and the original URL as fileId;
            // this adapter does not change the config, that is left to the listener.
            val adapter = SimpleImageUploadAdapter(
                context = context,
                onAddImageClick = {
                    // 触发上传点击事件
                    listener?.onFileUploadClick(config.fieldId)
                },
                onImageClick = { imageUrl, position ->
                    L.d(LOG_TAG, "Image clicked: $imageUrl at position $position")
                    listener?.onImagePreview(config.fieldId, previewUrls, position)
                },
                onDeleteImage = { imageUrl, position ->
                    L.d(LOG_TAG, "Delete image: $imageUrl at position $position")
                    // recyclerView的position 对应 previewUrls的position
                    val originUrl = fileList?.getOrNull(position)?.originalUrl ?: ""
                    val imageItem = ImageUploadItem(
                        localPath = imageUrl,
                        uploadStatus = 1,
                        fileId = originUrl
                    )
                    listener?.onImageDelete(config.fieldId, imageItem, position)
                }
            )

            recyclerView.adapter = adapter
            adapter.replaceImages(previewUrls)
            // 默认不显示上传按钮
            adapter.setShowAddButton(false)
            L.d(LOG_TAG, "RecyclerView setup completed for ${config.fieldId} with ${previewUrls.size} images")
        }
    }

    /**
     * Display-only fields; a null or empty value shows "--".
     */
    private fun bindValueField(containerView: View, config: AeFieldConfig) {
        containerView.findViewById<TextView>(R.id.tv_field_value)?.let { valueView ->
            valueView.text = if (config.fieldValue.isNullOrEmpty()) "--" else config.fieldValue
        }
    }

    /**
     * Shows the warning row when detailModel has any duplicate AE, otherwise hides it and clears
     * its click listener so a stale click cannot open the dialog. The listener captures the list
     * read at bind time, not later changes.
     */
    fun bindAeNameWarning(containerView: View) {
        val warningLayout = containerView.findViewById<View>(R.id.layout_warning_tips)
        val warningText = containerView.findViewById<TextView>(R.id.tv_warning_text)

        // 获取重复AE列表
        val duplicateAeList = detailModel?.duplicate_ae_list

        // 如果有重复AE，显示警告
        if (!duplicateAeList.isNullOrEmpty()) {
            warningLayout?.visibility = View.VISIBLE
            warningText?.text = "提示 AE 可能重复"

            // 点击警告时显示重复AE详细信息（300ms 内的重复点击忽略）
            warningLayout?.let { layout ->
                layout.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Passes when more than 300 ms have passed since the time stored for this
                    // view: taps at 0 ms and 250 ms open one dialog, and a third tap at 400 ms
                    // opens another because the ignored tap stored no time. Checkable views skip
                    // the time check.
                    if (currentTimeMillis - ViewClickUtils.getLastClickTime(layout) > 300L || layout is Checkable) {
                        ViewClickUtils.setLastClickTime(layout, currentTimeMillis)
                        showDuplicateDialog(duplicateAeList)
                    }
                }
            }

            L.d(LOG_TAG, "AE名称重复告警：发现 ${duplicateAeList.size} 个重复的AE")
        } else {
            // 没有重复AE，隐藏警告
            warningLayout?.visibility = View.GONE
            warningLayout?.setOnClickListener(null)
            L.d(LOG_TAG, "AE名称无重复，隐藏告警提示")
        }
    }

    /**
     * Takes its Context from the first registered container; with none registered it returns and
     * shows nothing.
     */
    fun showDuplicateDialog(duplicateAeList: List<DuplicateAeItem>) {
        val message = formatDuplicateAes(duplicateAeList)
        // 获取context
        val context = fieldContainers.values.firstOrNull()?.context ?: return
        CommonDialog.showTipsDialog(
            context = context,
            content = message,
            tipsTitle = "重复的AE信息",
            confirmString = "确定"
        )
        L.d(LOG_TAG, "显示重复AE详细信息对话框: $message")
    }

    /**
     * One line per duplicate: start time, a wave dash, the name, and the level in full-width
     * parentheses when present. Example: start S, name N and level L give "S ～ N（L）"; an empty
     * level gives "S ～ N".
     */
    private fun formatDuplicateAes(duplicateAeList: List<DuplicateAeItem>): String =
        duplicateAeList.joinToString("\n") { duplicateAe ->
            val levelText = if (!duplicateAe.ctcaeLevelString.isNullOrEmpty()) {
                "（${duplicateAe.ctcaeLevelString}）"
            } else {
                ""
            }
            "${duplicateAe.startTimeString} ～ ${duplicateAe.aeName}${levelText}"
        }

    /**
     * hasStandard is true only when at least one standard item has a non-empty levelList; then the
     * icon is shown and opens the CTCAE dialog, otherwise it is hidden and its click listener
     * cleared.
     */
    private fun bindCtcaeWarning(containerView: View) {
        val warningIcon = containerView.findViewById<View>(R.id.iv_field_warning)

        // 检查是否有标准信息
        val hasStandard = !standardItems.isNullOrEmpty() && standardItems?.any { !it.levelList.isNullOrEmpty() } == true


        // 只要有标准数据，就允许查看
        if (hasStandard) {
            // 有标准数据，显示图标并设置点击事件（300ms 内的重复点击忽略）
            warningIcon?.visibility = View.VISIBLE
            warningIcon?.let { icon ->
                icon.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - ViewClickUtils.getLastClickTime(icon) > 300L || icon is Checkable) {
                        ViewClickUtils.setLastClickTime(icon, currentTimeMillis)
                        showCtcaeDialog()
                    }
                }
            }
            L.d(LOG_TAG, "CTCAE标准告警：显示标准分级信息")
        } else {
            // 没有标准数据，隐藏图标
            warningIcon?.visibility = View.GONE
            warningIcon?.setOnClickListener(null)
            L.d(LOG_TAG, "CTCAE无标准信息，隐藏告警图标")
        }
    }

    /**
     * Only stores the list; the icon reflects it on the next refreshField("ctcae_level"), so set
     * it before initData or refresh that field afterwards.
     */
    fun setStandardData(standardData: List<AeStandardItem>?) {
        this.standardItems = standardData
    }

    /**
     * 显示CTCAE分级标准对话框
     */
    private fun showCtcaeDialog() {
        val message = buildCtcaeText()

        // 获取context
        val context = fieldContainers.values.firstOrNull()?.context ?: return

        CommonDialog.showTipsDialog(
            context = context,
            content = message,
            tipsTitle = "CTCAE分级标准",
            confirmString = "确定"
        )
        L.d(LOG_TAG, "显示CTCAE标准信息对话框: $message")
    }

    /**
     * Reads only the first standard item: an optional type line, then one line per level with a
     * non-empty description, each line ending in a newline. With no items it returns fixed
     * placeholder text.
     */
    private fun buildCtcaeText(): String {
        val standardItem = standardItems?.firstOrNull() ?: return "暂无CTCAE标准信息"
        val text = StringBuilder()
        if (!standardItem.aeLevelTypeString.isNullOrEmpty()) {
            text.append(standardItem.aeLevelTypeString + "\n")
        }
        val levelList = standardItem.levelList
        if (!levelList.isNullOrEmpty()) {
            // Example: an entry with grade G and description D adds "G: D"; an entry with a null
            // or empty description adds nothing.
            levelList.forEach { (grade, description) ->
                if (!description.isNullOrEmpty()) {
                    text.append("$grade: $description\n")
                }
            }
        }
        return text.toString()
    }

    /**
     * File fields (type 3) are skipped, since their data lives in fileList. For other ids the
     * value goes into fieldValues even without a config, and into the config's fieldValue when one
     * exists. It never calls refreshField; dependencies run only when triggerDependencies is true,
     * which is the default.
     */
    fun updateFieldValue(fieldId: String, value: String, triggerDependencies: Boolean = true) {
        L.d(LOG_TAG, "updateFieldValue: $fieldId = $value, triggerDependencies = $triggerDependencies")
        // 如果是文件类型，不更新键值对（文件列表在fileList中管理）
        fieldConfigs[fieldId]?.takeIf { it.fieldType == 3 }?.let {
            L.d(LOG_TAG, "Skipping value update for file field: $fieldId")
            return
        }

        fieldValues[fieldId] = value
        fieldConfigs[fieldId]?.fieldValue = value
        if (triggerDependencies) {
            handleFieldDependencies(fieldId, value)
        }

    }

    /**
     * GONE, not INVISIBLE, so a hidden field takes no space. The config is replaced by a copy so
     * getVisibleFields reflects the change; a missing container or missing config is each skipped
     * on its own.
     */
    fun setFieldVisible(fieldId: String, isVisible: Boolean) {
        fieldContainers[fieldId]?.visibility = if (isVisible) View.VISIBLE else View.GONE
        fieldConfigs[fieldId]?.let { config ->
            fieldConfigs[fieldId] = config.copy(isVisible = isVisible)
        }
        L.d(LOG_TAG, "Field $fieldId visibility = $isVisible")
    }

    /**
     * Only "sae_info" is handled: it toggles the layout_sae_group container together with
     * sae_detail and event_property, and any other name does nothing; time_death and
     * sae_detail_other are left to the callers.
     */
    fun setGroupVisible(groupName: String, isVisible: Boolean) {
        when (groupName) {
            "sae_info" -> {
                fieldContainers["layout_sae_group"]?.visibility = if (isVisible) View.VISIBLE else View.GONE

                setFieldVisible("sae_detail", isVisible)
                setFieldVisible("event_property", isVisible)
                L.d(LOG_TAG, "SAE group visibility = $isVisible")
            }
        }
    }

    /**
     * Returns the list as stored in the config; null for an unknown id or a config without a list.
     */
    fun getFileList(fieldId: String): List<AeFileItem>? {
        return fieldConfigs[fieldId]?.fileList
    }

    /**
     * Removes from a copy and stores it in a new config copy before refreshField, so the rebuilt
     * adapter sees the shorter list. Positions outside 0 until size and configs with a null list
     * are ignored without notice, e.g. with 3 files positions 0 to 2 work and 3 does nothing.
     */
    fun removeFile(fieldId: String, position: Int) {
        val config = fieldConfigs[fieldId] ?: return
        val currentList = config.fileList?.toMutableList() ?: return

        if (position in 0 until currentList.size) {
            val removed = currentList.removeAt(position)
            fieldConfigs[fieldId] = config.copy(fileList = currentList)
            refreshField(fieldId)
            L.d(LOG_TAG, "Removed file at position $position from $fieldId: ${removed.originalUrl}")
        }
    }

    /**
     * A null list starts empty and new files are appended, so existing positions keep their
     * indices; duplicate files are not filtered out.
     */
    fun addFiles(fieldId: String, newFiles: List<AeFileItem>) {
        val config = fieldConfigs[fieldId] ?: return
        val currentList = config.fileList?.toMutableList() ?: mutableListOf()
        currentList.addAll(newFiles)
        fieldConfigs[fieldId] = config.copy(fileList = currentList)
        refreshField(fieldId)
        L.d(LOG_TAG, "Added ${newFiles.size} files to $fieldId, total: ${currentList.size}")
    }

    /**
     * Null for an unknown id or a config without options.
     */
    fun getOptions(fieldId: String): List<Option>? {
        return fieldConfigs[fieldId]?.options
    }

    /**
     * Returns "" for ids that were never set.
     */
    fun getFieldValue(fieldId: String): String {
        return fieldValues[fieldId] ?: ""
    }

    /**
     * Starts from a copy of fieldValues, drops each file field's own id and writes one record_file
     * entry with the non-null, non-empty original URLs joined by commas. Example: original URLs a,
     * null, "", b give "a,b"; no usable URL gives "".
     */
    fun collectValues(): Map<String, String> {
        val values = fieldValues.toMutableMap()
        // 文件类型字段的原图地址合并为 record_file 字段返回，用逗号分隔
        val fileFields = fieldConfigs.values.filter { it.fieldType == 3 }
        fileFields.forEach { fieldConfig ->
            val validOriginalUrls = fieldConfig.fileList
                ?.mapNotNull { it.originalUrl }
                ?.filter { it.isNotEmpty() }
                ?: emptyList()
            if (validOriginalUrls.isNotEmpty()) {
                values["record_file"] = validOriginalUrls.joinToString(",")
                L.d(LOG_TAG, "File field data collected: record_file = ${values["record_file"]}")
            } else {
                values["record_file"] = ""
                L.d(LOG_TAG, "File field data collected: record_file = (empty)")
            }
            values.remove(fieldConfig.fieldId)
        }
        return values
    }

    /**
     * Text fields fall back to "" when absent, while is_continuous, is_sae and outcome stay null
     * when absent.
     */
    fun buildUpdateRequest(aeDetail: AeDetailModel): UpdateAeInfoRequest {
        val values = collectValues()

        // associate keeps one entry per original URL, with a later file's preview replacing an
        // earlier one, and a null original URL becomes an "" key. record_file is joined from these
        // keys, not from collectValues.
        val recordFilePath = fieldConfigs["record_file"]?.fileList?.associate {
            (it.originalUrl ?: "") to (it.overviewUrl ?: "")
        } ?: emptyMap()

        // Identity fields and ae_name come from the passed aeDetail, not from the form. Each
        // *_string is the option's display name, or null when the value is unset or matches no
        // option.
        return UpdateAeInfoRequest(
            id = aeDetail.id,
            project_Id = aeDetail.project_Id,
            hos_Id = aeDetail.hos_Id,
            patient_Id = aeDetail.patient_Id,
            patientNumber = aeDetail.patientNumber,
            randomNumber = aeDetail.randomNumber,
            patientName = aeDetail.patientName,
            patientNameShort = aeDetail.patientNameShort,
            ae_name = aeDetail.ae_name,
            ctcae_level = values["ctcae_level"] ?: "",
            ctcae_level_string = findOptionName("ctcae_level", values["ctcae_level"]),
            start_time = values["start_time"] ?: "",
            is_continuous = values["is_continuous"],
            end_time = values["end_time"] ?: "",
            is_sae = values["is_sae"],
            sae_notify_time = values["sae_notify_time"] ?: "",
            sae_detail = values["sae_detail"] ?: "",
            sae_detail_string = findOptionName("sae_detail", values["sae_detail"]),
            sae_detail_other = values["sae_detail_other"] ?: "",
            time_death = values["time_death"] ?: "",
            relation_to_study_drug = values["relation_to_study_drug"] ?: "",
            relation_to_study_drug_string = findOptionName("relation_to_study_drug", values["relation_to_study_drug"]),
            action_on_study_drug = values["action_on_study_drug"] ?: "",
            action_on_study_drug_string = findOptionName("action_on_study_drug", values["action_on_study_drug"]),
            treatment_measures = values["treatment_measures"] ?: "",
            outcome = values["outcome"],
            outcome_string = findOptionName("outcome", values["outcome"]),
            sequelae = values["sequelae"] ?: "",
            sequelae_string = findOptionName("sequelae", values["sequelae"]),
            remarks = values["remarks"] ?: "",
            record_file = recordFilePath.keys.joinToString(","),
            record_file_list = recordFilePath,
            event_property = values["event_property"] ?: "",
            event_property_string = findOptionName("event_property", values["event_property"])
        )
    }

    /**
     * Returns null when the value is null or empty, the field has no config or no options, or no
     * option value matches.
     */
    private fun findOptionName(fieldId: String, optionValue: String?): String? {

        if (optionValue.isNullOrEmpty()) return null
        val config = fieldConfigs[fieldId] ?: return null
        return config.options?.find { it.optionValue == optionValue }?.optionName
    }

    /**
     * is_sae "1" shows the SAE group, sae_detail "1" shows time_death and "6" shows
     * sae_detail_other, outcome "1" shows sequelae, and is_continuous "0" shows end_time. Any
     * other value hides the dependent field, and any other id changes nothing.
     */
    fun handleFieldDependencies(changedFieldId: String, value: String) {
        L.d(LOG_TAG, "handleFieldDependencies: $changedFieldId = $value")
        when (changedFieldId) {
            "is_sae" -> {
                // Hiding the SAE group also hides time_death and sae_detail_other. Showing it
                // restores those two from the current sae_detail value.
                val isShow = value == "1"
                setGroupVisible("sae_info", isShow)
                if (!isShow) {
                    setFieldVisible("time_death", false)
                    setFieldVisible("sae_detail_other", false)
                } else {
                    // Runs the sae_detail branch with the stored value so the two sub-fields match
                    // it when the group reappears; a stored "" hides both.
                    handleFieldDependencies("sae_detail", fieldValues["sae_detail"] ?: "")
                }
                L.d(LOG_TAG, "is_sae changed: sae group visibility = $isShow")
            }
            "sae_detail" -> {
                val isShow = value == "1"
                val isOther = value == "6"
                setFieldVisible("time_death", isShow)
                setFieldVisible("sae_detail_other", isOther)
                L.d(LOG_TAG, "sae_detail changed: time_death = $isShow, sae_detail_other = $isOther")
            }
            "outcome" -> {
                val isShow = value == "1"
                setFieldVisible("sequelae", isShow)
                L.d(LOG_TAG, "outcome changed: sequelae visibility = $isShow")
            }
            "is_continuous" -> {
                val isShow = value == "0"
                setFieldVisible("end_time", isShow)
                L.d(LOG_TAG, "is_continuous changed: end_time visibility = $isShow")
            }
        }
    }

    /**
     * Applies the same rules as handleFieldDependencies to the stored values in one pass. A
     * missing value never equals "0" or "1", so end_time, the SAE group and sequelae start hidden
     * when their controlling field is unset.
     */
    fun initFieldVisibility() {
        L.d(LOG_TAG, "initFieldVisibility started")
        val isContinuous = fieldValues["is_continuous"]
        val isSae = fieldValues["is_sae"]
        val saeDetail = fieldValues["sae_detail"]
        val outcome = fieldValues["outcome"]
        L.d(LOG_TAG, "Init field visibility - isContinuous: $isContinuous, isSae: $isSae, saeDetail: $saeDetail, outcome: $outcome")
        // 结束时间：is_continuous 为"0"时显示
        setFieldVisible("end_time", isContinuous == "0")
        // SAE 分组：is_sae 为"1"时显示
        val shouldShowSaeGroup = isSae == "1"
        // The sub-fields are shown only when the group is shown and sae_detail is set; a stored
        // sae_detail with is_sae not "1" still hides both.
        setGroupVisible("sae_info", shouldShowSaeGroup)
        // 如果要显示SAE分组，再根据sae_detail决定子字段的可见性
        if (shouldShowSaeGroup && !saeDetail.isNullOrEmpty()) {
            // 根据sae_detail的值决定子字段的可见性
            // sae_detail = 1: 显示死亡时间(time_death)，隐藏其他(sae_detail_other)
            // sae_detail = 6: 显示其他(sae_detail_other)，隐藏死亡时间(time_death)
            val showTimeDeathField = saeDetail == "1"
            val showOtherField = saeDetail == "6"
            setFieldVisible("time_death", showTimeDeathField)
            setFieldVisible("sae_detail_other", showOtherField)
        } else {
            // SAE分组隐藏时，所有子字段都隐藏
            setFieldVisible("time_death", false)
            setFieldVisible("sae_detail_other", false)
        }
        // 后遗症：outcome 为"1"时显示
        setFieldVisible("sequelae", outcome == "1")
        L.d(LOG_TAG, "initFieldVisibility completed")
    }
}
