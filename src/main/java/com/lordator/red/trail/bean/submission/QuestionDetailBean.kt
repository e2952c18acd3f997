package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class QuestionDetailBean : BaseBean() {
    var BackDescription: String? = null// 撤回栏位
    var ProjectId: String? = null
    var VisitId: String? = null
    var DataId: String? = null
    var TableId: String? = null
    var RowId: String? = null
    var ColumnId: String? = null
    var QuestionId: String? = null
    var ConfirmId: String? = null
    var ToRole:String? = null
    var ToUser: String? = null
    var QuestionType: Int = 0
    var QuestionTypeChild: String? = null
    var QuestionStatus: Int = 0
    var CreateTime: String? = null
    var CreateUser: String? = null
    var CreateRole: String? = null
    var QuestionDes: String? = null
    var BackUser: String? = null
    /**
     * IsDelete and IsDeleted are separate keys that bind independently, so filling one leaves the
     * other at its default.
     */
    var IsDelete: Boolean = false
    var IsDeleted: Int = 0
    var Id: String? = null
    var UpdateTime: String? = null
    var UpdateUser: String? = null
    var DvpId: String? = null
    var DefRoleId: String? = null
    var PatientId: String? = null
    /**
     * Stays 0 when the key is absent.
     */
    var Timestamp: Long = 0
    var RoleTypeStr: String? = null
    var QuestionTypeStr: String? = null

    /**
     * 是否为数据实体
     */
    var IsDataEntity: Boolean = false
    var RoleType: Int = 0

    /**
     * 问题小按钮
     */
    @SerializedName("QuestionTips")
    var questionTips: QuestionTips? = null
}
