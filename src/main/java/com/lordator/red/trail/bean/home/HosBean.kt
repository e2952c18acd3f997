package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseSearchBean

import kotlin.jvm.JvmOverloads

/**
 * 选择项目的实体类，存储每个项目对应的ID和项目名称
 */
class HosBean @JvmOverloads constructor(
    /**
     * 项目名称
     */
    @SerializedName("Text")
    var text: String? = null,
    /**
     * 项目Id
     */
    @SerializedName("Value")
    var value: String? = null
) : BaseSearchBean()
