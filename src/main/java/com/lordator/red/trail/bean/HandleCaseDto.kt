/*
 * Gson fills this from one JSON object using the annotated keys. It groups the pre-screen module
 * list, the visit image list and the visit patient.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class HandleCaseDto(
    @SerializedName("PrescreenModuleList")
    val preScreenModuleList: List<CaseModuleItem>,
    @SerializedName("VisitImgList")
    val visitImgList: List<CaseImgItem>,
    @SerializedName("PrescreenVisitPatient")
    val preScreenVisitPatient: PreScreenVisitPatient
) : BaseBean()
