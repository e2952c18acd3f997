/*
 * Data class for one image record, so equals, hashCode, toString and copy cover every constructor
 * property.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; ThumbnailUrl,
 * picturePatientInfo, collectPatientName, picExceptions and exceptionLog lack SerializedName, so
 * under Gson's default naming their JSON keys must match those names exactly; copy shares the same
 * picturePatientInfo object rather than cloning it.
 */
data class ImagesDataBean(
    @SerializedName("ImgId")
    var imgId: String? = null,
    @SerializedName("Img_Url")
    var img_Url: String = "",
    @SerializedName("Approve_Type")
    var approve_Type: Int = 0,
    @SerializedName("ApproveStatus")
    var approveStatus: Int = 0,
    @SerializedName("ModuleId")
    var moduleId: String? = null,
    @SerializedName("ApproveTypeStr")
    var approveTypeStr: String? = "",
    @SerializedName("Remark")
    var remark: String? = null,
    @SerializedName("ModuleName")
    var moduleName: String? = null,
    @SerializedName("Patient_Id")
    var patient_Id: String? = null,
    var ThumbnailUrl: String = "",
    @SerializedName("UploadStatus")
    var uploadStatus: Int = 0,
    @SerializedName("Status")
    var status: Int = 0,
    @SerializedName("DrawingName")
    var drawingName: String? = "",
    @SerializedName("DrawingUrl")
    var drawingUrl: String? = "",
    @SerializedName("DrawingData")
    var drawingData: String? = "",
    @SerializedName("ClinicalData")
    var clinicalData: String? = "",
    var picturePatientInfo: PatientNameInfo? = null,
    var collectPatientName: String? = "",
    var picExceptions: Int = 0,
    var exceptionLog: Int = 0
): BaseBean()
