/*
 * Holds four strings that Gson maps by their SerializedName keys, such as DoctorName and FileUrl;
 * none of them is declared nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class QrCodeDto(

    @SerializedName("DoctorName")
    val doctorName: String,

    @SerializedName("HosName")
    val hosName: String,

    @SerializedName("ProjectName")
    val projectName: String,

    @SerializedName("FileUrl")
    val fileUrl: String,

    ): BaseBean()
