package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

import java.util.UUID

class InputTableValueBean : BaseBean() {
    // 首次读取时生成行 id
    var rowid: String? = null
        get() {
            // Generated once on the first read, so reads never return null; setting null makes the
            // next read create a new id.
            if (field == null) {
                field = UUID.randomUUID().toString()
            }
            return field
        }


    var RowStatus = 0

    var IsInvalid = 0
    var FieldCollection: List<ColumnValue>? = null

    var StatusList: List<StatusBean>? = null
    var title: String? = null
    var isLocalData = false // 添加标志，判断是否为暂存数据
    override fun toString(): String {
        return "InputTableValueBean(rowid=$rowid, FieldCollection=$FieldCollection, title=$title),IsInvalid=$IsInvalid"
    }
}
