/*
 * Gson-mapped holder for one project column: its id, display name and input type, read from
 * PascalCase JSON keys.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * The 0 default applies only to Kotlin constructor calls that omit fieldInputType.
 */
data class StandardDto(
    /**
     * 项目列id
     */
    @SerializedName("ColumnId")
    val columnId: String?,
    /**
     * 项目列名称
     */
    @SerializedName("ColumnName")
    val columnName: String?,
    /**
     * 项目类型
     */
    @SerializedName("FieldInputType")
    val fieldInputType: Int? = 0,
) : BaseBean()
