package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 添加筛选图片入参
 * @property dataId String?   数据ID
 * @property moduleId String?   模块ID
 * @property hosId String?    医院ID
 * @property visitId String?  访随ID
 * @property patientId String?    患者ID
 * @property projectId String?    项目ID
 * @property patientName String?  患者姓名
 * @property reserveNumber String?   预约单号
 * @property imageList List<QuestionImgList>? 图片列表
 * @property isExist Boolean? 是否已存在
 */
data class AddNewPrescreenImg(
    @SerializedName("DataId")
    val dataId:String?,
    @SerializedName("ModuleId")
    val moduleId:String?,
    @SerializedName("HosId")
    val hosId:String?,
    @SerializedName("VisitId")
    val visitId:String?,
    @SerializedName("PatientId")
    val patientId:String?,
    @SerializedName("ProjectId")
    val projectId:String?,
    @SerializedName("PatientName")
    val patientName:String?,
    @SerializedName("Reserve_Number")
    val reserveNumber:String?,
    @SerializedName("AddImgs")
    val imageList:List<QuestionImgList>?,
    @SerializedName("IsExist")
    val isExist:Boolean?
):BaseBean()
