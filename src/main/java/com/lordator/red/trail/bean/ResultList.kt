/*
 * Gson-mapped row for one input field: column id and name, unit, field name, entered value and
 * key, input type code and remark.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so any key missing from the JSON leaves that
 * property null.
 */
data class ResultList(
    @SerializedName("ColumnId")
    val columnId: String?,

    @SerializedName("ColumnName")
    val columnName: String?,

    @SerializedName("CurrentUnit")
    val currentUnit: String?,

    @SerializedName("FieldName")
    val fieldName: String?,

    @SerializedName("InputValue")
    val inputValue: String?,

    @SerializedName("InputKey")
    val inputKey: String?,

    @SerializedName("FieldInputType")
    val fieldInputType: Int?,

    @SerializedName("Remark")
    val remark: String?

) : BaseBean()
