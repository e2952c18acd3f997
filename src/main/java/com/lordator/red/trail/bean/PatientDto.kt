/*
 * Maps a patient's JSON record through Gson, covering identity, prescreen, hospital, visit and
 * follow-up fields. Its identity keys are underscored, such as Patient_Id and Reserve_Number, so
 * JSON shaped for PatientBaseInfo leaves them null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * PrescreenStatus and Prescreen_Status are separate keys: the first fills a nullable string, and
 * the second fills an Int that stays 0 when the key is absent. Sex is a string here, whereas
 * PatientBaseData reads it as a number.
 */
data class PatientDto(
    @SerializedName("Patient_Id")
    val patientId: String?,
    @SerializedName("Patient_Name")
    val patientName: String?,
    @SerializedName("Patient_Number")
    val patientNumber: String?,
    @SerializedName("Reserve_Number")
    val reserveNumber: String?,
    @SerializedName("Patient_Source")
    val patientSource: String?,
    @SerializedName("PrescreenStatus")
    val prescreenStatusStr: String?,
    @SerializedName("Prescreen_Status")
    val prescreenStatus: Int = 0,
    @SerializedName("Patient_Stage_status")
    val patientStageStatus: Int?,
    @SerializedName("Age")
    val age: String?,
    @SerializedName("HosName")
    val hosName: String?,
    @SerializedName("HosNo")
    val hosNo: String?,
    @SerializedName("HosId") // 医院id
    val hosId: String?,
    @SerializedName("MongoId")
    val mongoId: String?,
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("Reminder") //提醒事项
    val reminder: String?,
    @SerializedName("FollowUp_Situation") //随访情况
    val followUpSituationStr: String?,
    @SerializedName("Sex") //性别
    val sex: String?,
    @SerializedName("IsAIUnderAnalysis")
    val isAIUnderAnalysis: Int?,
) : BaseBean() {

}
