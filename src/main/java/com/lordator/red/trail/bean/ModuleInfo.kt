package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 模块对象
 */

data class ModuleInfo(
    @SerializedName("Remark")
    val remark: String?,
    @SerializedName("ModuleId")
    val moduleId: String?,
    @SerializedName("ModuleName")
    val moduleName: String?,
    @SerializedName("CheckImgCount")
    val checkImgCount: Int?,

    @SerializedName("UploadImg")
    val uploadImg: Int = 0, // 默认值0

    @SerializedName("ModuleStatus")
    val moduleStatus: Int = 0, // 默认值0

    @SerializedName("ModuleMsg")
    val moduleMsg: ModuleMsg?
) : BaseBean()
