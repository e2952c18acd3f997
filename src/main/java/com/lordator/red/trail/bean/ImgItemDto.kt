/*
 * Holds one image record for Gson; most fields read the JSON keys in @SerializedName, while the
 * two recognition fields match their own property names.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys keep values such as -1 for recogResultType.
 */
data class ImgItemDto(
    //图片显示地址
    @SerializedName("ImgUrl")
    val imgUrl: String? = null,
    //文件ID
    @SerializedName("FileId")
    val fileId: String? = null,
    @SerializedName("ModuleId")
    val moduleId: String? = null,
    @SerializedName("UploadDate")
    val uploadDate: String? = null,
    @SerializedName("ModuleName")
    val moduleName: String? = null,
    @SerializedName("ImgId")
    val imgId: String? = null,
    @SerializedName("ImgNumber")
    val imgNumber: Int? = null,
    //识别结果文本
    val recogResultStr: String? = null,
    //识别结果类型
    val recogResultType: Int? = -1
) : BaseBean()
