package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 模块信息
 */
data class UqePrescreenModuleMsg(
    @SerializedName("Desc") val desc:String?,
    @SerializedName("ModuleMsg") val moduleMsg:ModuleMsg?
):BaseBean()
