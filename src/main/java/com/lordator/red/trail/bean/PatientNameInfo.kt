package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only pictureExceptions has an explicit key, so renaming the other properties changes the JSON
 * keys they match.
 */
data class PatientNameInfo(
    var PicturePatientName: String? = "",
    var PatientName: String? = "",
    var PictureSex: String? = "",
    var PatientSex: String? = "",
    @SerializedName("PictureExceptions")
    var pictureExceptions: String?
) : BaseBean() {
}
