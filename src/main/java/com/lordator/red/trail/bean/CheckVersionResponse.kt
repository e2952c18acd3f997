package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
/**
 * 通过接口检查版本信息
 */
data class CheckVersionResponse(
    @SerializedName("IsUpdate")
    val isUpdate: Int? = null,
    @SerializedName("NewVersion")
    val newVersion: String? = null,
    @SerializedName("UpdateDesc")
    val updateDesc: String? = null,
) {

}
