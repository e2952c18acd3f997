package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Property names are the JSON keys verbatim. Inputer, NewValue and RowId are Any? and accept any
 * JSON type.
 */
class HistoryEntity : BaseBean() {

    var ColumnId: String? = null
    var QuestionType: Int = 0
    var Id: String? = null
    var CreateTime: String? = null
    var ProjectId: String? = null
    var RoleName: String? = null
    var ModuleId: String? = null
    var Inputer: Any? = null
    var NewValue: Any? = null
    var OldValue: String? = null
    var IsModify: Int = 0
    var QuestionStr: String? = null
    var ToRoleName: String? = null
    var ChangeType: Int = 0
    var HistoryType: Int = 0
    var ColumnName: String? = null
    var Description: String? = null
    var RowId: Any? = null
    var ColumnInputType: Int = 0
    var VisitId: String? = null
    var DataId: String? = null
    /**
     * 操作用户
     */
    var OperatorName : String? = null
}
