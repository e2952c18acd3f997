/*
 * Maps one JSON field entry through Gson into four nullable strings: column id, column name, input
 * value and description.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PatientModuleFieldItem(
    @SerializedName("ColumnId")
    val columnId: String?,
    @SerializedName("ColumnName")
    val columnName: String?,
    @SerializedName("InputValue")
    val inputValue: String?,
    @SerializedName("FieldDesc")
    val fieldDesc: String?
) : BaseBean()
