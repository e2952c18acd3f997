/*
 * Carries patient name and sex in two forms each (picture-prefixed and plain), plus picture
 * exceptions, all as mutable nullable strings mapped by Gson.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * The empty-string defaults apply only to Kotlin calls that omit those arguments;
 * pictureExceptions has no default, so every caller must pass it.
 */
data class PatientNameInfo(
    @SerializedName("PicturePatientName")
    var picturePatientName: String? = "",
    @SerializedName("PatientName")
    var patientName: String? = "",
    @SerializedName("PictureSex")
    var pictureSex: String? = "",
    @SerializedName("PatientSex")
    var patientSex: String? = "",
    @SerializedName("PictureExceptions")
    var pictureExceptions: String?
) : BaseBean() {
}
