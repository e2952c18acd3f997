/*
 * Holds one module menu entry parsed from JSON by Gson. Each annotated property is filled from the
 * key named in its @SerializedName, and every one is nullable, so a missing key leaves null rather
 * than failing. Entries nest through childModuleMenu, which forms a tree of this same type with no
 * depth limit. isExpend has no annotation, so Gson can only match it by its own field name, and it
 * otherwise starts false.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only dataId, isNeedUploadImg and isExpend are var and can change after parsing. As a data class,
 * equals, hashCode and copy use every constructor property, including isExpend, so toggling it
 * makes two otherwise equal entries compare unequal.
 */
data class ModuleMenu(
    @SerializedName("ModuleIsEdit") val moduleIsEdit: Int?,
    @SerializedName("VisitId") val visitId: String?,
    @SerializedName("DataId") var dataId: String?,
    @SerializedName("MongoId") val mongoId: String?,
    @SerializedName("ModuleId") val moduleId: String?,
    @SerializedName("ModuleName") val moduleName: String?,
    @SerializedName("ModuleMapName") val moduleMapName: String?,
    @SerializedName("ModuleIconName") val moduleIconName: String?,
    @SerializedName("ModuleStatus") val moduleStatus: Int?,
    @SerializedName("StatusList") val statusList: List<String>?,
    @SerializedName("ModuleIcon") val moduleIcon: String?,
    @SerializedName("IsCurrent") val isCurrent: Boolean?,
    @SerializedName("TargetColStatus") val targetColStatus: Int?,
    @SerializedName("IsHidden") val isHidden: Boolean?,
    @SerializedName("HasValue") val hasValue: Boolean?,
    @SerializedName("HasImg") val hasImg: Boolean?,
    @SerializedName("CheckModuleType") val checkModuleType: Int?,
    @SerializedName("OutDataModuleType") val outDataModuleType: Int?,
    @SerializedName("IsHasColumnModuleConfig") val isHasColumnModuleConfig: Int?,
    @SerializedName("MenuId") val menuId: String?,
    @SerializedName("MenuName") val menuName: String?,
    @SerializedName("MenuSort") val menuSort: Int?,
    @SerializedName("ModuleRemindInfo") val moduleRemindInfo: String?,
    @SerializedName("ChildModuleMenu") val childModuleMenu: List<ModuleMenu>?,
    @SerializedName("IsModuleSubmit") val isModuleSubmit: Boolean?,
    @SerializedName("IsShowSubmit") val isShowSubmit: Int?,
    @SerializedName("ActivityName") val activityName: String?,
    @SerializedName("IsQuestionnaire") val isQuestionnaire: Int?,
    @SerializedName("IsKeyIndicator") val isKeyIndicator: Int?,
    @SerializedName("IsLocked") val isLocked: Int?,
    @SerializedName("IsAddMore") val isAddMore: Int?,
    @SerializedName("IsInvalid") val isInvalid: Int?,
    @SerializedName("LableIds") val lableIds: String?,
    @SerializedName("IsNeedUploadImg") var isNeedUploadImg: Int?,
    @SerializedName("IsHaveTips") val isHaveTips: Int?,
    @SerializedName("PrescreenImageInfos") val prescreenImageInfos: List<PrescreenImageInfo>?,
    var isExpend: Boolean = false
) : BaseBean()
