/*
 * Gson-mapped project column that carries the entered value and its key, the current unit, and
 * nested ColumnItemDto and ImgItemDto lists.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Unlike StandardDto, no field here has a default, including fieldInputType, so Kotlin callers
 * must pass all eight values; any of them may be null.
 */
data class StandardItemDto(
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
    val fieldInputType: Int?,
    /**
     * 当前单位
     */
    @SerializedName("CurrentUnit")
    val currentUnit: String?,
    /**
     * 输入值
     */
    @SerializedName("InputValue")
    val inputValue: String?,
    /**
     * 输入键
     */
    @SerializedName("InputKey")
    val inputKey: String?,
    /**
     * 项目目录集合
     */
    @SerializedName("ColumnList")
    val columnList: List<ColumnItemDto>?,
    /**
     * 图片集合
     */
    @SerializedName("ImgList")
    val imgList: List<ImgItemDto>?
) : BaseBean()
