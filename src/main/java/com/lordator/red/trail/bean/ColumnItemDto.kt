/*
 * Gson-mapped, immutable description of one input column: its id, name, input type, unit, field
 * name, entered value and key, each read from a PascalCase JSON key.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable and have no defaults, so Kotlin callers must pass every one.
 */
data class ColumnItemDto(
    // 栏位id
    @SerializedName("ColumnId")
    val columnId: String?,
    // 栏位名称
    @SerializedName("ColumnName")
    val columnName: String?,
    @SerializedName("FieldInputType")
    val fieldInputType: Int?,
    // 单位
    @SerializedName("CurrentUnit")
    val currentUnit: String?,
    @SerializedName("FieldName")
    val fieldName: String?,
    // 输入值
    @SerializedName("InputValue")
    val inputValue: String?,
    @SerializedName("InputKey")
    val inputKey: String?,
    @SerializedName("DVPDesc")
    val dvpDesc: String?,
    ) : BaseBean()
