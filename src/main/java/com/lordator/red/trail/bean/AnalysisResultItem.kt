/*
 * Describes one field of an analysis result as read by Gson. Each annotated property takes the
 * PascalCase JSON key named in its @SerializedName. The last three properties have no annotation,
 * so they match keys by their own Kotlin names.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only fieldValue and newFieldValue are var, so they are the two values that can be reassigned
 * after parsing, and every other property keeps its parsed value. All types are nullable, so
 * callers must handle null for any field, including isImageField despite its default of 0.
 */
data class AnalysisResultItem(
    @SerializedName(value = "ImgId")
    val imgId: String?,
    @SerializedName(value = "FieldId")
    val fieldId: String?,
    @SerializedName(value = "FieldName")
    val fieldName: String?,
    @SerializedName(value = "FieldValue")
    var fieldValue: String?,
    @SerializedName(value = "FieldType")
    val fieldType: Int?,
    @SerializedName(value = "FieldMapName")
    val fieldMapName: String?,
    @SerializedName(value = "EntryFieldId")
    val entryFieldId: String?,
    @SerializedName(value = "EntryModuleId")
    val entryModuleId: String?,
    @SerializedName(value = "EntryFieldName")
    val entryFieldName: String?,
    @SerializedName(value = "EntryValue")
    val entryValue: String?,
    @SerializedName(value = "EntryKey")
    val entryKey: String?,
    @SerializedName(value = "FieldKey")
    val fieldKey: String?,
    @SerializedName(value = "Remark")
    val remark: String?,
    @SerializedName(value = "SelectDatas")
    val selectDatas: List<SelectEditData>?,
    @SerializedName(value = "IsImageField")
    val isImageField: Int? = 0,
    @SerializedName(value = "DateList")
    val dateList: List<DataList>?,
    @SerializedName(value = "IsNeedVerify")
    val isNeedVerify: Int?,
    var newFieldValue: String?,
    val labelToVisitName: String?,
    val labelToModelNames: String?,
) : BaseBean()
