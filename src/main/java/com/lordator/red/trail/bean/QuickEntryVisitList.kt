package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 *快速录入模块
 */
data class QuickEntryVisitList(
    //工单姓名子项
    @SerializedName("FirstText")
    val firstText: String?,
    //工单性别子项
    @SerializedName("SecondText")
    val secondText: String?,
    //患者Id
    @SerializedName("PatientId")
    val patientId: String?,
    //患者姓名
    @SerializedName("PatientName")
    val patientName: String?,
    //患者名简称
    @SerializedName("PatientNameShort")
    val patientNameShort: String?,
    //就诊卡号
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
    //手机号
    @SerializedName("Phone")
    val phone: String?,
    //PrescreenStatusStr
    @SerializedName("PrescreenStatus")
    val prescreenStatusStr: String?,
    //问卷状态
    @SerializedName("Prescreen_Status")
    val prescreenStatus: Int = 0,
    //已过天数
    @SerializedName("DayPeding")
    val dayPending: Int = 0,
    //访视Id
    @SerializedName("VisitId")
    val visitId: String?,
    //年龄
    @SerializedName("Age")
    val age: String? = "",
    //性别
    @SerializedName("Sex")
    val sex: String? = "",
    //访视列表
    @SerializedName("VisitTypeList")
    val visitTypeList: List<QuickEntryVisitTypeList>?,
    @SerializedName("HosId")
    val hosId: String?,
    @SerializedName("ModuleId")
    val moduleId: String?,
) : BaseBean()
