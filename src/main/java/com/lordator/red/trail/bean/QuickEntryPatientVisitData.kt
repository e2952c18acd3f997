/*
 * Holds one visit record parsed from JSON with Gson, each property bound to the key named in its
 * @SerializedName, so the key "VistName" fills visitName and "Islostfollow" fills isLostFollow.
 * Flags and counts arrive as Int? rather than Boolean, and dates as raw strings, left for callers
 * to interpret.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null rather than failing the
 * parse. Only moduleMenus, isNeedUploadImg and isExpend are var and can change after parsing;
 * isExpend has no annotation, so Gson matches it by its field name. As a data class, equals and
 * hashCode cover all of these, isExpend included, so flipping it makes two otherwise equal records
 * differ.
 */
data class QuickEntryPatientVisitData(
    @SerializedName("VisitId") val visitId: String?,
    @SerializedName("DataId") val dataId: String?,
    @SerializedName("MongoId") val mongoId: String?,
    @SerializedName("VistName") val visitName: String?,
    @SerializedName("TransformState") val transformState: Int?,
    @SerializedName("DataStatus") val dataStatus: Int?,
    @SerializedName("Islostfollow") val isLostFollow: Int?,
    @SerializedName("VisitDate") val visitDate: String?,
    @SerializedName("ViewVisitDate") val viewVisitDate: String?,
    @SerializedName("IsHaveImg") val isHaveImg: Int?,
    @SerializedName("Completion") val completion: Int?,
    @SerializedName("LinkUrl") val linkUrl: String?,
    @SerializedName("JumpUrl") val jumpUrl: String?,
    @SerializedName("VisitType") val visitType: Int?,
    @SerializedName("ElseVisit") val elseVisit: Int?,
    @SerializedName("CycleCount") val cycleCount: Int?,
    @SerializedName("CycleName") val cycleName: String?,
    @SerializedName("HosId") val hosId: String?,
    @SerializedName("DepId") val depId: String?,
    @SerializedName("DocId") val docId: String?,
    @SerializedName("EditStatus") val editStatus: Int?,
    @SerializedName("IsLocked") val isLocked: Int?,
    @SerializedName("SignatureId") val signatureId: String?,
    @SerializedName("sort") val sort: Int?,
    @SerializedName("IsBeyondRange") val isBeyondRange: Int?,
    @SerializedName("VisitDateRange") val visitDateRange: String?,
    @SerializedName("VisitWindow") val visitWindow: String?,
    @SerializedName("NextVisitDate") val nextVisitDate: String?, //下次随访时间
    @SerializedName("VisitDays") val visitDays: Int?,
    @SerializedName("NextVisitTimeAccurate") val nextVisitTimeAccurate: String?, //下次随访-精确到天
    @SerializedName("CreateTime") val createTime: String?,
    @SerializedName("TelFollowEditable") val telFollowEditable: Int?,
    @SerializedName("HasVideo") val hasVideo: Int?,
    @SerializedName("ShowColor") val showColor: String?,
    @SerializedName("ModuleMenus") var moduleMenus: List<ModuleMenu>?,
    @SerializedName("IsNeedUploadImg") var isNeedUploadImg: Int?,
    @SerializedName("IsHaveTips") val isHaveTips: Int?,
    var isExpend: Boolean = false
) : BaseBean()
