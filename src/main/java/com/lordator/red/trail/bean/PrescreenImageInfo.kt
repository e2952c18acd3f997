/*
 * Holds one pre-screened image record that Gson fills from JSON keys such as Project_Id and
 * Img_Url; every field is nullable, so an absent key yields null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy() cover all ten fields.
 */
data class PrescreenImageInfo(
    @SerializedName("Project_Id")
    val projectId: String?,
    @SerializedName("Visit_Id")
    val visitId: String?,
    @SerializedName("Data_Id")
    val dataId: String?,
    @SerializedName("Patient_Id")
    val patientId: String?,
    @SerializedName("Img_Url")
    val imgUrl: String?,
    // 影像状态
    @SerializedName("Status")
    val status: Int? ,
    @SerializedName("FileId")
    val fileId: String? ,
    @SerializedName("Create_Time")
    val createTime: String? ,
    // 图像日期
    @SerializedName("CheckDate")
    val checkDate: String?  ,
    // 预筛选结果
    @SerializedName("LabelList")
    val labelList: List<String>? ,
) : BaseBean()
