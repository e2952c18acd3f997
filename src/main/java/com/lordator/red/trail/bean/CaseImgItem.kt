/*
 * Describes one case image with its module, URLs and approval state, mapped from JSON keys that
 * mix styles such as Img_Url and ImgId and must match exactly.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class CaseImgItem(
    @SerializedName("Remark")
    val remark: String?,
    @SerializedName("ModuleId")
    val moduleId: String?,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("Img_Url")
    val imgUrl: String?,
    @SerializedName("Patient_Id")
    val patientId: String?,
    @SerializedName("ApproveTypeStr")
    val approveTypeStr: String?,
    @SerializedName("ModuleName")
    val moduleName: String?,
    @SerializedName("ImgId")
    val imgId: String?,
    @SerializedName("ApproveStatus")
    val approveStatus: Int? = -1,
    @SerializedName("Approve_Type")
    val approveType: Int? = -1
) : BaseBean()
