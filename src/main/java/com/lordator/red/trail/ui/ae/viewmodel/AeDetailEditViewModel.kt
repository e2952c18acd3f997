/*
 * Keeps the AE detail form as one mutable list of AeFieldConfig entries, loaded once at
 * construction with patient_number removed, and replaces entries in place with copies whenever a
 * value, file list or visibility flag changes. Edits arrive through updateFieldValue, addImageData
 * and deleteFile, and each raises dataChanged. The controlling fields is_continuous, is_sae,
 * sae_detail and outcome decide which dependent fields are visible. initFieldVisibility sets all
 * of them from stored values, and updateFieldVisibility adjusts them after a single edit. Both
 * flags are only raised here, so observers must call the matching reset method, and
 * LiveData.setValue requires the main thread.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import ae.fenbeno.AeFieldConfigLoader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.AeFieldConfig
import com.lordator.red.trail.ui.ae.model.AeFileItem
import com.lordator.red.trail.ui.ae.model.ImageUploadItem

/**
 * AE详情编辑页ViewModel
 */
class AeDetailEditViewModel : BaseViewModel() {
    
    companion object {
        /**
         * Tag shared by every log line written from this view model.
         */
        const val TAG = "AeDetailEditViewModel"
    }

    /**
     * 字段配置列表
     */
    val fieldConfigs = AeFieldConfigLoader.parseFieldConfigs()
        .filter { it.fieldId != "patient_number" }
        .toMutableList()

    /**
     * 获取可见的字段配置列表
     */
    fun getVisibleFieldConfigs(): List<AeFieldConfig> {
        // Builds a new filtered list on each call, so the result is a snapshot: later edits
        // replace entries in fieldConfigs and do not appear in a list already returned.
        val visible = fieldConfigs.filter { it.isVisible }
        android.util.Log.d(TAG, "fieldConfigs getter: returning ${visible.size}/${fieldConfigs.size} visible fields")
        return visible
    }

    /**
     * 数据变更状态
     */
    private val _dataChanged = MutableLiveData<Boolean>(false)
    /**
     * Read-only view that stays true after the first real edit until resetDataChanged sets it back
     * to false.
     */
    val dataChanged: LiveData<Boolean> = _dataChanged

    /**
     * 可见性变更状态（用于触发UI更新）
     */
    private val _visibilityChanged = MutableLiveData<Boolean>(false)
    /**
     * Only ever set to true here, and LiveData dispatches even a repeated true, so observers
     * should re-read getVisibleFieldConfigs on each emission and then call resetVisibilityChanged.
     */
    val visibilityChanged: LiveData<Boolean> = _visibilityChanged

    /**
     * 更新字段值（仅处理字符串值）
     */
    fun updateFieldValue(fieldId: String, value: Any, triggerVisibilityUpdate: Boolean = true) {
        // Non-String values are dropped without a log or flag change, and an unknown fieldId is
        // dropped the same way by the -1 check below.
        if (value is String) {
            val index = fieldConfigs.indexOfFirst { it.fieldId == fieldId }
            if (index != -1) {
                val config = fieldConfigs[index]
                // Writing the same string again is a no-op, so dataChanged is raised only for a
                // real change and visibility is not recomputed.
                if (config.fieldValue != value) {
                    // The entry is replaced by a copy rather than mutated, so a list returned
                    // earlier by getVisibleFieldConfigs keeps the old object.
                    val updatedConfig = config.copy(fieldValue = value)
                    fieldConfigs[index] = updatedConfig
                    android.util.Log.d(TAG, "updateFieldValue: fieldId=$fieldId, value=$value, triggerVisibilityUpdate=$triggerVisibilityUpdate")
                    _dataChanged.value = true
                    
                    // fieldType = 4 的字段需要触发可见性更新
                    if (triggerVisibilityUpdate && config.fieldType == 4) {
                        // The field's own id is passed as the changed id, and only is_continuous,
                        // is_sae, sae_detail and outcome have rules there, so a fieldType 4 field
                        // with any other id changes nothing. Passing false lets values be set
                        // first and visibility computed afterwards in one pass by
                        // initFieldVisibility.
                        updateFieldVisibility(fieldId, value)
                    }
                }
            }
        }
    }

    /**
     * 添加图片数据
     */
    fun addImageData(fieldId: String, images: List<AeFileItem>) {
        val index = fieldConfigs.indexOfFirst { it.fieldId == fieldId }
        if (index != -1) {
            val config = fieldConfigs[index]
            // A null fileList counts as empty, so the first add creates the list. Items are not
            // checked for duplicates, so adding the same item twice stores it twice.
            val existingImages = config.fileList?.toMutableList() ?: mutableListOf()
            existingImages.addAll(images)
            
            // Stored back as a read-only copy so the config does not share the mutable working
            // list.
            val updatedConfig = config.copy(fileList = existingImages.toList())
            fieldConfigs[index] = updatedConfig
            
            android.util.Log.d(TAG, "addImageData: fieldId=$fieldId, added=${images.size}, total=${existingImages.size}")
            _dataChanged.value = true
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(fieldId: String, value: Any) {
        // Only ImageUploadItem carries an id to match. Any other value returns before the list is
        // searched or dataChanged is raised.
        val fileId = when (value) {
            is ImageUploadItem -> value.fileId
            else -> return
        }

        val index = fieldConfigs.indexOfFirst { it.fieldId == fieldId }
        if (index != -1) {
            val config = fieldConfigs[index]
            // Keeps every entry whose originalUrl differs from the item's fileId. A null fileList
            // stays null, and dataChanged is raised even when nothing matched.
            val updatedFileList = config.fileList?.filter { it.originalUrl != fileId }
            
            val updatedConfig = config.copy(fileList = updatedFileList)
            fieldConfigs[index] = updatedConfig
            
            android.util.Log.d(TAG, "deleteFile: fieldId=$fieldId, remaining files=${updatedFileList?.size}")
            _dataChanged.value = true
        }
    }


    /**
     * 初始化字段可见性（在初始化时根据判断字段的值更新可见性）
     */
    fun initFieldVisibility() {
        // 首先重置所有固定显示的基础字段为可见（除了依赖字段）
        val dependentFields = setOf(
            "end_time",        // 依赖 is_continuous
            "sae_detail",          // 依赖 is_sae
            "event_property",      // 依赖 is_sae
            "time_death",          // 依赖 sae_detail (值为1时显示)
            "sae_detail_other",    // 依赖 sae_detail (值为6时显示)
            "sequelae"            // 依赖 outcome (值为1时显示)
        )
        
        // In this first pass every field outside dependentFields is forced visible. Dependents are
        // skipped here because each one is set explicitly by the steps below.
        fieldConfigs.forEachIndexed { index, field ->
            if (field.fieldId !in dependentFields && !field.isVisible) {
                // 基础字段一律可见
                fieldConfigs[index] = field.copy(isVisible = true)
                android.util.Log.d(TAG, "Init: Reset basic field ${field.fieldId} visibility to true")
            }
        }
        
        // 查找各个判断字段的值
        val isContinuous = fieldConfigs.find { it.fieldId == "is_continuous" }?.fieldValue
        // Each lookup gives null when the controlling field is absent or has a null value. Every
        // rule below then evaluates to false and hides its dependent.
        val isSae = fieldConfigs.find { it.fieldId == "is_sae" }?.fieldValue
        val saeDetail = fieldConfigs.find { it.fieldId == "sae_detail" }?.fieldValue
        val outcome = fieldConfigs.find { it.fieldId == "outcome" }?.fieldValue
        
        android.util.Log.d(TAG, "Init field visibility - isContinuous: $isContinuous, isSae: $isSae, saeDetail: $saeDetail, outcome: $outcome")
        
        // 1. 处理 is_continuous 的依赖：end_time
        val isContinuousIndex = fieldConfigs.indexOfFirst { it.fieldId == "end_time" }
        if (isContinuousIndex != -1) {
            // end_time shows only for the exact string "0". Null, "" or "1" all hide it.
            val endTimeVisible = !isContinuous.isNullOrEmpty() && isContinuous == "0"
            val field = fieldConfigs[isContinuousIndex]
            fieldConfigs[isContinuousIndex] = field.copy(isVisible = endTimeVisible)
            android.util.Log.d(TAG, "Init: end_time visibility = $endTimeVisible (based on is_continuous = $isContinuous)")
        }
        
        // 2. 处理 is_sae 的依赖：sae_detail + event_property
        val isSaeBool = !isSae.isNullOrEmpty() && isSae == "1"
        
        // sae_detail跟随is_sae，值为1时显示
        val saeDetailIndex = fieldConfigs.indexOfFirst { it.fieldId == "sae_detail" }
        // sae_detail and event_property share isSaeBool, which is true only when is_sae is exactly
        // "1".
        if (saeDetailIndex != -1) {
            val field = fieldConfigs[saeDetailIndex]
            fieldConfigs[saeDetailIndex] = field.copy(isVisible = isSaeBool)
            android.util.Log.d(TAG, "Init: sae_detail visibility = $isSaeBool (based on is_sae = $isSae)")
        }
        
        // event_property跟随is_sae，值为1时显示
        val eventPropertyIndex = fieldConfigs.indexOfFirst { it.fieldId == "event_property" }
        if (eventPropertyIndex != -1) {
            val field = fieldConfigs[eventPropertyIndex]
            fieldConfigs[eventPropertyIndex] = field.copy(isVisible = isSaeBool)
            android.util.Log.d(TAG, "Init: event_property visibility = $isSaeBool (based on is_sae = $isSae)")
        }
        
        // 3. 处理 sae_detail 的依赖：time_death + sae_detail_other (仅在SAE=1时)
        if (isSaeBool && !saeDetail.isNullOrEmpty()) {
            // time_death 显示条件：sae_detail = "1"
            val timeDeathIndex = fieldConfigs.indexOfFirst { it.fieldId == "time_death" }
            // Worked case: is_sae "1" with sae_detail "6" hides time_death and shows
            // sae_detail_other. is_sae "0" with the same sae_detail falls to the else branch,
            // which hides both.
            if (timeDeathIndex != -1) {
                val timeDeathVisible = saeDetail == "1"
            val field = fieldConfigs[timeDeathIndex]
            fieldConfigs[timeDeathIndex] = field.copy(isVisible = timeDeathVisible)
                android.util.Log.d(TAG, "Init: time_death visibility = $timeDeathVisible (based on sae_detail = $saeDetail)")
            }
            
            // sae_detail_other 显示条件：sae_detail = "6"
            val saeDetailOtherIndex = fieldConfigs.indexOfFirst { it.fieldId == "sae_detail_other" }
            if (saeDetailOtherIndex != -1) {
                val saeDetailOtherVisible = saeDetail == "6"
            val field = fieldConfigs[saeDetailOtherIndex]
            fieldConfigs[saeDetailOtherIndex] = field.copy(isVisible = saeDetailOtherVisible)
                android.util.Log.d(TAG, "Init: sae_detail_other visibility = $saeDetailOtherVisible (based on sae_detail = $saeDetail)")
            }
        } else {
            // 如果不是SAE或没有sae_detail值，隐藏相关字段
            listOf("time_death", "sae_detail_other").forEach { fieldId ->
                val index = fieldConfigs.indexOfFirst { it.fieldId == fieldId }
                // A missing id is skipped, so the else branch copes with a config set that lacks
                // these fields.
                if (index != -1) {
            val field = fieldConfigs[index]
            fieldConfigs[index] = field.copy(isVisible = false)
                    android.util.Log.d(TAG, "Init: $fieldId visibility = false (SAE not enabled or no sae_detail value)")
                }
            }
        }
        
        // 4. 处理 outcome 的依赖：sequelae
        val sequelaeIndex = fieldConfigs.indexOfFirst { it.fieldId == "sequelae" }
        if (sequelaeIndex != -1) {
            // sequelae shows only when outcome is exactly "1".
            val sequelaeVisible = !outcome.isNullOrEmpty() && outcome == "1"
            val field = fieldConfigs[sequelaeIndex]
            fieldConfigs[sequelaeIndex] = field.copy(isVisible = sequelaeVisible)
            android.util.Log.d(TAG, "Init: sequelae visibility = $sequelaeVisible (based on outcome = $outcome)")
        }
        
        // Raised unconditionally, even when no flag actually changed, so observers always refresh
        // once after initialization.
        _visibilityChanged.value = true
    }

    /**
     * 更新字段可见性（基于判断字段的值变化）
     */
    fun updateFieldVisibility(changedFieldId: String, value: String) {
        android.util.Log.d(TAG, "updateFieldVisibility called: fieldId=$changedFieldId, value=$value")

        // Each branch compares the wanted flag with the dependent's current one and writes only on
        // a difference, so repeating a value leaves visibilityChanged untouched. An id with no
        // branch does nothing.
        when (changedFieldId) {
            "is_continuous" -> {
                // 当 is_continuous 变化时，更新 end_time 的可见性
                val endTimeIndex = fieldConfigs.indexOfFirst { it.fieldId == "end_time" }
                if (endTimeIndex != -1) {
                    val shouldBeVisible = value == "0" // value == "0"时显示结束时间
                    val field = fieldConfigs[endTimeIndex]
                    if (field.isVisible != shouldBeVisible) {
                        fieldConfigs[endTimeIndex] = field.copy(isVisible = shouldBeVisible)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "is_continuous changed: end_time visibility = $shouldBeVisible")
                    }
                }
            }
            
            "is_sae" -> {
                // 当 is_sae 变化时，检查是否应该显示相关字段
                val isSaeEnabled = value == "1"
                
                // 1. sae_detail 跟随 is_sae，值为1时显示
                val saeDetailIndex = fieldConfigs.indexOfFirst { it.fieldId == "sae_detail" }
                if (saeDetailIndex != -1) {
                    val field = fieldConfigs[saeDetailIndex]
                    // Like event_property below, sae_detail follows is_sae directly: "1" shows it
                    // and any other string hides it.
                    if (field.isVisible != isSaeEnabled) {
                        fieldConfigs[saeDetailIndex] = field.copy(isVisible = isSaeEnabled)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "is_sae changed: sae_detail visibility = $isSaeEnabled")
                    }
                }
                
                // 2. event_property 跟随 is_sae，值为1时显示
                val eventPropertyIndex = fieldConfigs.indexOfFirst { it.fieldId == "event_property" }
                if (eventPropertyIndex != -1) {
                    val field = fieldConfigs[eventPropertyIndex]
                    if (field.isVisible != isSaeEnabled) {
                        fieldConfigs[eventPropertyIndex] = field.copy(isVisible = isSaeEnabled)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "is_sae changed: event_property visibility = $isSaeEnabled")
                    }
                }
                
                if (isSaeEnabled) {
                    // Re-runs the sae_detail branch with the stored sae_detail value, falling back
                    // to "" when the field or its value is missing. Because "" matches neither "1"
                    // nor "6", both time_death and sae_detail_other end up hidden in that case.
                    updateFieldVisibility("sae_detail", fieldConfigs.find { it.fieldId == "sae_detail" }?.fieldValue ?: "")
                }
                
                // 3. 如果 SAE 关闭，隐藏相关联的 SAE 子字段
                if (!isSaeEnabled) {
                    // Turning is_sae off hides time_death and sae_detail_other; turning it back
                    // on restores them from the current sae_detail value above.
                    val timeDeathIndex = fieldConfigs.indexOfFirst { it.fieldId == "time_death" }
                    if (timeDeathIndex != -1) {
                        val field = fieldConfigs[timeDeathIndex]
                        // Writes only when currently visible, so turning is_sae off a second time
                        // does not raise visibilityChanged again for these fields.
                        if (field.isVisible) {
                            fieldConfigs[timeDeathIndex] = field.copy(isVisible = false)
                            _visibilityChanged.value = true
                        }
                    }
                    
                    val saeDetailOtherIndex = fieldConfigs.indexOfFirst { it.fieldId == "sae_detail_other" }
                    if (saeDetailOtherIndex != -1) {
                        val field = fieldConfigs[saeDetailOtherIndex]
                        if (field.isVisible) {
                            fieldConfigs[saeDetailOtherIndex] = field.copy(isVisible = false)
                            _visibilityChanged.value = true
                        }
                    }
                }
            }
            
            "sae_detail" -> {
                // 当 sae_detail 变化时，更新 time_death 和 sae_detail_other 的可见性
                val timeDeathIndex = fieldConfigs.indexOfFirst { it.fieldId == "time_death" }
                if (timeDeathIndex != -1) {
                    // Decided from the new value alone, without reading is_sae: "1" shows
                    // time_death and anything else hides it.
                    val shouldBeVisible = value == "1"
                    val field = fieldConfigs[timeDeathIndex]
                    if (field.isVisible != shouldBeVisible) {
                        fieldConfigs[timeDeathIndex] = field.copy(isVisible = shouldBeVisible)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "sae_detail changed: time_death visibility = $shouldBeVisible")
                    }
                }
                
                val saeDetailOtherIndex = fieldConfigs.indexOfFirst { it.fieldId == "sae_detail_other" }
                if (saeDetailOtherIndex != -1) {
                    // sae_detail_other shows only for "6", so one sae_detail value never shows
                    // both time_death and sae_detail_other at once.
                    val shouldBeVisible = value == "6"
                    val field = fieldConfigs[saeDetailOtherIndex]
                    if (field.isVisible != shouldBeVisible) {
                        fieldConfigs[saeDetailOtherIndex] = field.copy(isVisible = shouldBeVisible)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "sae_detail changed: sae_detail_other visibility = $shouldBeVisible")
                    }
                }
            }
            
            "outcome" -> {
                // 当 outcome 变化时，更新 sequelae 的可见性
                val sequelaeIndex = fieldConfigs.indexOfFirst { it.fieldId == "sequelae" }
                if (sequelaeIndex != -1) {
                    // Same exact-match rule as in initFieldVisibility: only "1" shows sequelae.
                    val shouldBeVisible = value == "1"
                    val field = fieldConfigs[sequelaeIndex]
                    if (field.isVisible != shouldBeVisible) {
                        fieldConfigs[sequelaeIndex] = field.copy(isVisible = shouldBeVisible)
                        _visibilityChanged.value = true
                        android.util.Log.d(TAG, "outcome changed: sequelae visibility = $shouldBeVisible")
                    }
                }
            }
        }
    }

    /**
     * 重置数据变更状态
     */
    fun resetDataChanged() {
        // Called by the observer after it has handled a change. Until then dataChanged stays true,
        // whatever further edits happen.
        _dataChanged.value = false
    }
    
    /**
     * 重置可见性变更状态
     */
    fun resetVisibilityChanged() {
        // Clears the flag so that the next rule that rewrites a visibility flag emits a fresh
        // true.
        _visibilityChanged.value = false
    }

}
