/*
 * Represents one row of table input: its column values, statuses, invalid flag and row status,
 * plus a title and a flag for locally saved rows.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

import java.util.UUID

class InputTableValueBean : BaseBean() {
    // 首次读取时生成行 id
    var rowid: String? = null
        get() {
            // The id is made on first read and then kept, so every later read of the same row
            // returns the same UUID.
            if (field == null) {
                field = UUID.randomUUID().toString()
            }
            return field
        }


    @SerializedName("RowStatus")
    var rowStatus = 0

    @SerializedName("IsInvalid")
    var isInvalid = 0
    @SerializedName("FieldCollection")
    var fieldCollection: MutableList<ColumnValue>? = null

    @SerializedName("StatusList")
    var statusList: MutableList<StatusBean>? = null
    var title: String? = null
    var isLocalData = false // 添加标志，判断是否为暂存数据
    override fun toString(): String {
        // Reading rowid here goes through its getter, so printing a row also assigns its id if it
        // had none.
        return "InputTableValueBean(rowid=$rowid, FieldCollection=$fieldCollection, title=$title),IsInvalid=$isInvalid"
    }
}
