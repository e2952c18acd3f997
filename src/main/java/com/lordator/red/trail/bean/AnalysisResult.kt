package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 智能报告解析结果
 */
data class AnalysisResult(
    @SerializedName("UpdateCount")
    var updateCount: Int?,
    @SerializedName("PatientName")
    var patientName: String?,
    @SerializedName("PatientFullName")
    var patientFullName: String?,
    @SerializedName("PatientSex")
    var patientSex: String?,
    @SerializedName("VisitName")
    var visitName: String?,
    @SerializedName("StartDate")
    var startDate: String?,
    @SerializedName("EndDate")
    var endDate: String?,
    @SerializedName("PrescreenField")
    var resultFieldList: List<AnalysisResultItem>?,
    @SerializedName("ImgList")
    var imgList: List<QuestionImgList>?,
    @SerializedName("PatientInDate")
    var patientInDate: String?,
) : BaseBean()
