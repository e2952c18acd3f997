/*
 * Holds a PDF id, its parse status as code and text, the linked project, patient, visit, module
 * and data ids, and an existence flag.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, isExist false and the rest null, so the object can be built with
 * no arguments.
 */
data class AddQuickEntryPdfResult(
    @SerializedName("PdfId")
    var pdfId: String? = null,
    @SerializedName("ParseStatus")
    var parseStatus: Int? = null,
    @SerializedName("ParseStatusText")
    var parseStatusText: String? = null,
    @SerializedName("ProjectId")
    var projectId: String? = null,
    @SerializedName("PatientId")
    var patientId: String? = null,
    @SerializedName("VisitId")
    var visitId: String? = null,
    @SerializedName("ModuleId")
    var moduleId: String? = null,
    @SerializedName("DataId")
    var dataId: String? = null,
    /** 受试者是否存在 */
    @SerializedName("IsExist")
    var isExist: Boolean? = false,
): BaseBean()
