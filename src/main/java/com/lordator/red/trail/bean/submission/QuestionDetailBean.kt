/*
 * Models one question raised on a form cell, located by project, visit, data, table, row and
 * column ids. It carries the question's type, status, creator, target role or user, description,
 * deletion marks and an attached QuestionTips badge. Fields without @SerializedName take their
 * JSON key from their own capitalised names.
 */
package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class QuestionDetailBean : BaseBean() {
    var BackDescription: String? = null// 撤回栏位
    @SerializedName("ProjectId")
    var projectId: String? = null
    @SerializedName("VisitId")
    var visitId: String? = null
    @SerializedName("DataId")
    var dataId: String? = null
    @SerializedName("TableId")
    var tableId: String? = null
    @SerializedName("RowId")
    var rowId: String? = null
    @SerializedName("ColumnId")
    var columnId: String? = null
    @SerializedName("QuestionId")
    var questionId: String? = null
    var ConfirmId: String? = null
    var ToRole:String? = null
    var ToUser: String? = null
    @SerializedName("QuestionType")
    var questionType: Int = 0
    var QuestionTypeChild: String? = null
    var QuestionStatus: Int = 0
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("CreateUser")
    var createUser: String? = null
    var CreateRole: String? = null
    @SerializedName("QuestionDes")
    var questionDes: String? = null
    var BackUser: String? = null
    /**
     * Read from the key IsDelete as a Boolean. It is separate from isDeleted, which reads the
     * IsDeleted key as an Int, and the two are kept independently.
     */
    var IsDelete: Boolean = false
    @SerializedName("IsDeleted")
    var isDeleted: Int = 0
    @SerializedName("Id")
    var id: String? = null
    var UpdateTime: String? = null
    var UpdateUser: String? = null
    var DvpId: String? = null
    var DefRoleId: String? = null
    @SerializedName("PatientId")
    var patientId: String? = null
    /**
     * A primitive Long, so it stays 0 when the key is missing or null.
     */
    @SerializedName("Timestamp")
    var timestamp: Long = 0
    @SerializedName("RoleTypeStr")
    var roleTypeStr: String? = null
    @SerializedName("QuestionTypeStr")
    var questionTypeStr: String? = null

    /**
     * 是否为数据实体
     */
    var IsDataEntity: Boolean = false
    @SerializedName("RoleType")
    var roleType: Int = 0

    /**
     * 问题小按钮
     */
    @SerializedName("QuestionTips")
    var questionTips: QuestionTips? = null
}
