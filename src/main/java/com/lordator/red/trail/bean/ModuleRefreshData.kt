/*
 * Holds a module refresh payload read through Gson; capitalized JSON keys map onto nullable
 * fields, so an absent key yields null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ModuleRefreshData(
        @field:SerializedName("Img_Date")
        val imgDate: String?,
        @field:SerializedName("ImgModule")
        val imgModule: String?,
        @field:SerializedName("ModuleInfoList")
        val moduleInfoList: List<ModuleInfo>?,
        @field:SerializedName("Inconformity")
        val inConformity: Int?
):BaseBean()
