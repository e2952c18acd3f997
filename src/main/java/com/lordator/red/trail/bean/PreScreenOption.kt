package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 选项适配
 */
data class PreScreenOption(

    /**
     * 选项key
     */
    @SerializedName("Option_Key")
    val optionKey: String?,

    /**
     * 适配选项
     */
    @SerializedName("Option_Value")
    val optionValue: String?
) : BaseBean()
