/*
 * Describes one node of a patient's visit tree as Gson fills it: a node can hold child nodes of
 * the same type, so visits and their sub-entries nest to any depth. Most fields map capitalised
 * JSON keys; status flags are Ints that stay 0 when a key is absent, while a few fields carry no
 * annotation.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class PatientDetailBean:BaseBean() {
    /**
     * Recursive: each child may carry its own children, and this is null when the key is absent or
     * null.
     */
    @SerializedName("Children")
    var children: List<PatientDetailBean>? = null
    @SerializedName("Completion")
    var completion = 0
    @SerializedName("DataId")
    var dataId: String? = null
    @SerializedName("ModuleId")
    var moduleId: String? = null
    @SerializedName("LinkUrl")
    var linkUrl: String? = null
    @SerializedName("VisitCode")
    var visitCode: String? = null
    @SerializedName("VistName")
    var vistName: String? = null
    /**
     * Unannotated, so Gson maps it from the key hosId, not HosId.
     */
    var hosId: String? = null
    @SerializedName("JumpUrl")
    var jumpUrl: String? = null
    @SerializedName("SignatureId")
    var signatureId: String? = null
    /**
     * Kept as a String, unlike the Int flags around it.
     */
    @SerializedName("IsUnplan")
    var isUnplan: String? = null
    @SerializedName("IsBeyondRange")
    var isBeyondRange: String? = null
    @SerializedName("UnplanRemind")
    var unplanRemind: String? = null
    @SerializedName("VisitDateRange")
    var visitDateRange: String? = null
    @SerializedName("IsLocked")
    var isLocked = 0
    @SerializedName("EditStatus")
    var editStatus = 0
    @SerializedName("VisitDate")
    var visitDate: String? = null
    @SerializedName("MongoId")
    var mongoId: String? = null
    @SerializedName("ElseVisit")
    var elseVisit = 0//其他随机回访：1，普通回访：0
    @SerializedName("StatusList")
    var statusList: List<StatusBean>? = null
    @SerializedName("IsHaveImg")
    var isHaveImg = 0
    @SerializedName("NodeType")
    var nodeType = 0      //1: parent  0:child
    @SerializedName("VisitId")
    var visitId: String? = null
    /**
     * isExpanded and isQuickEntry carry no annotation; both start false and change only if set in
     * code or sent under these exact keys.
     */
    var isExpanded = false
    var isQuickEntry = false  //访视记录快速录入flag
    @SerializedName("VisitType")
    var visitType = 0   //随机访视：1，二级节点：2

    //门诊随访
    @SerializedName("TransformState")
    var transformState: Int = 0
    @SerializedName("DataStatus")
    var dataStatus = 0

    //将家人的字段写在这里
    @SerializedName("FamilyMemberRandomNo")
    var familyMemberRandomNo: String? = null
    @SerializedName("FamilyMemberId")
    var familyMemberId: String? = null
    @SerializedName("FamilyMemberName")
    var familyMemberName: String? = null
    @SerializedName("FamilyMemberRole")
    var familyMemberRole: String? = null
    //供干预置顶
    @SerializedName("ShowColor")
    var showColor: String? = null
    @SerializedName("TelFollowEditable")
    var telFollowEditable = 0 // 可以编辑
}
