package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * @property text 选项文本
 * @property value 选项值
 */
data class ScreeningOption(
    /** Json:Text 选项文本*/
    @field:SerializedName(value = "Text")
    val text: String,
    /** Json:Value 选项值*/
    @field:SerializedName(value = "Value")
    val value: String,
    /** 是否选中*/
    var isChecked: Boolean = false
) : BaseBean()
