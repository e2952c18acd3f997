/*
 * Holds one record read from JSON through Gson, extending BaseBean. Each @SerializedName maps a
 * capitalised JSON key onto a camel-case property. The record links patient, visit, module, column
 * and hospital identifiers to question and reply fields.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

data class QcBean(
    @SerializedName("ColumnId")
    val columnId: String,
    @SerializedName("ColumnName")
    val columnName: String,
    @SerializedName("ColumnType")
    val columnType: Int,
    @SerializedName("CreateDate")
    val createDate: String,
    @SerializedName("CreateTime")
    val createTime: String,
    @SerializedName("CreateUser")
    val createUser: String,
    @SerializedName("DataId")
    val dataId: String,
    @SerializedName("DataStatus")
    val dataStatus: Int,
    val HosID: String,
    @SerializedName("HosName")
    val hosName: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("IsEdit")
    val isEdit: Int,
    @SerializedName("ModuleId")
    val moduleId: String,
    @SerializedName("ModuleName")
    val moduleName: String,
    val OperateTime: String,
    @SerializedName("PatientId")
    val patientId: String,
    @SerializedName("PatientName")
    val patientName: String,
    @SerializedName("PatientNumber")
    val patientNumber: Any,
    val QStatus: Int,
    val QuestionStatus: Int,
    @SerializedName("QuestionType")
    val questionType: String,
    @SerializedName("QuestionTypeStr")
    val questionTypeStr: String,
    val QuestionUser: Any,
    val ReplyRemark: Any,
    val ReplyTime: Any,
    val ReplyTimeStr: Any,
    val ReplyUser: Any,
    @SerializedName("RoleType")
    val roleType: String,
    @SerializedName("RowId")
    val rowId: Any,
    val VisitHosId: String,
    @SerializedName("VisitId")
    val visitId: String,
    @SerializedName("VisitName")
    val visitName: String
) : BaseBean()
