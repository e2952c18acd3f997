package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Any-typed fields are non-null and unchecked, so readers must cast them. As a data class, equals
 * and hashCode compare every field, including those Any values.
 */
data class QcBean(
    val ColumnId: String,
    val ColumnName: String,
    val ColumnType: Int,
    val CreateDate: String,
    val CreateTime: String,
    val CreateUser: String,
    val DataId: String,
    val DataStatus: Int,
    val HosID: String,
    val HosName: String,
    val Id: String,
    val IsEdit: Int,
    val ModuleId: String,
    val ModuleName: String,
    val OperateTime: String,
    val PatientId: String,
    val PatientName: String,
    val PatientNumber: Any,
    val QStatus: Int,
    val QuestionStatus: Int,
    val QuestionType: String,
    val QuestionTypeStr: String,
    val QuestionUser: Any,
    val ReplyRemark: Any,
    val ReplyTime: Any,
    val ReplyTimeStr: Any,
    val ReplyUser: Any,
    val RoleType: String,
    val RowId: Any,
    val VisitHosId: String,
    val VisitId: String,
    val VisitName: String
) : BaseBean()
