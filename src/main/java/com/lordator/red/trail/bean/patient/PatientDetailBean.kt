package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

class PatientDetailBean:BaseBean() {
    /**
     * Children uses the same type, so these beans form a tree. NodeType marks parent or child.
     */
    var Children: List<PatientDetailBean>? = null
    var Completion = 0
    var DataId: String? = null
    var ModuleId: String? = null
    var LinkUrl: String? = null
    var VisitCode: String? = null
    var VistName: String? = null
    var hosId: String? = null
    var JumpUrl: String? = null
    var SignatureId: String? = null
    /**
     * IsUnplan and IsBeyondRange are Strings, not Booleans, so compare them as text.
     */
    var IsUnplan: String? = null
    var IsBeyondRange: String? = null
    var UnplanRemind: String? = null
    var VisitDateRange: String? = null
    var IsLocked = 0
    var EditStatus = 0
    var VisitDate: String? = null
    var MongoId: String? = null
    var ElseVisit = 0//其他随机回访：1，普通回访：0
    var StatusList: List<StatusBean>? = null
    var IsHaveImg = 0
    var NodeType = 0      //1: parent  0:child
    var VisitId: String? = null
    /**
     * These two flags are lowercase Booleans that default to false, unlike the Int flags above.
     */
    var isExpanded = false
    var isQuickEntry = false  //访视记录快速录入flag
    var VisitType = 0   //随机访视：1，二级节点：2

    //门诊随访
    var TransformState: Int = 0
    var DataStatus = 0

    //将家人的字段写在这里
    var FamilyMemberRandomNo: String? = null
    var FamilyMemberId: String? = null
    var FamilyMemberName: String? = null
    var FamilyMemberRole: String? = null
    //供干预置顶
    var ShowColor: String? = null
    var TelFollowEditable = 0 // 可以编辑
}
