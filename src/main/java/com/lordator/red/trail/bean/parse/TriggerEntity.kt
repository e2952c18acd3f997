/*
 * Gson-mapped trigger value for one field, carrying its row, table, unit and data ids.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class TriggerEntity: BaseBean() {
    @SerializedName("FieldId")
    var fieldId:String?=null
    @SerializedName("Value")
    var value:String?=null
    @SerializedName("RowId")
    var rowId:String?=null
    @SerializedName("TableId")
    var tableId:String?=null
    @SerializedName("Unit")
    var unit:String?=null
    var mongoId:String?=null
    @SerializedName("DataId")
    var dataId:String? = null
}
