/*
 * Carries one history record for a form column as Gson maps it from JSON: the column, visit,
 * module and row it concerns, who changed it and when, its old and new value, and its question and
 * change type codes.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class HistoryEntity : BaseBean() {

    @SerializedName("ColumnId")
    var columnId: String? = null
    @SerializedName("QuestionType")
    var questionType: Int = 0
    @SerializedName("Id")
    var id: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("ProjectId")
    var projectId: String? = null
    @SerializedName("RoleName")
    var roleName: String? = null
    @SerializedName("ModuleId")
    var moduleId: String? = null
    var Inputer: Any? = null
    /**
     * Unlike oldValue, this is typed Any, so a numeric new value reads as a Double and a
     * structured one reads as a map.
     */
    @SerializedName("NewValue")
    var newValue: Any? = null
    @SerializedName("OldValue")
    var oldValue: String? = null
    @SerializedName("IsModify")
    var isModify: Int = 0
    @SerializedName("QuestionStr")
    var questionStr: String? = null
    @SerializedName("ToRoleName")
    var toRoleName: String? = null
    @SerializedName("ChangeType")
    var changeType: Int = 0
    @SerializedName("HistoryType")
    var historyType: Int = 0
    @SerializedName("ColumnName")
    var columnName: String? = null
    @SerializedName("Description")
    var description: String? = null
    @SerializedName("RowId")
    var rowId: Any? = null
    @SerializedName("ColumnInputType")
    var columnInputType: Int = 0
    @SerializedName("VisitId")
    var visitId: String? = null
    @SerializedName("DataId")
    var dataId: String? = null
    /**
     * 操作用户
     */
    @SerializedName("OperatorName")
    var operatorName : String? = null
}
