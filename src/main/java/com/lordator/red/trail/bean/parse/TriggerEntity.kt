package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class TriggerEntity: BaseBean() {
    var FieldId:String?=null
    /**
     * Value and Unit are kept as separate text; nothing here joins or checks them.
     */
    var Value:String?=null
    var RowId:String?=null
    var TableId:String?=null
    var Unit:String?=null
    var mongoId:String?=null
    var DataId:String? = null
}
