package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from PascalCase keys. The class has no no-argument constructor, so Gson skips
 * the constructor defaults: a missing AnalyticalCount stays null rather than 0, and a missing
 * ModuleStatus becomes 0. The unannotated trailing vars hold client-side state, such as whether
 * the result area is expanded, and match JSON keys only by their exact field names.
 */
data class ProcessList(
    @SerializedName(value = "ModuleId")
    val moduleId: String?,      //模块id
    @SerializedName(value = "ModuleName")
    val moduleName: String?,      //模块名称
    @SerializedName(value = "ModuleStatus")
    val moduleStatus: Int,   //模块状态 6=已保存或提交 2=填写中 0=未填写
    @SerializedName(value = "PrescreenTaskType")
    val preScreenTaskType: List<Int>?, //任务类型
    @SerializedName(value = "AssociationStatus")
    val associationStatus: Int,   //关联项 0 没有 1有 2适应性事件
    @SerializedName(value = "Highlight")
    val highlight: Int,   //是否右侧标识箭头 0否 其它是
    @SerializedName(value = "IsSecond")
    val isSecond: Int, //1属于预筛选补充 0不属于
    @SerializedName(value = "ModuleMsg")
    val moduleMsg: ModuleMsg?,
    @SerializedName(value = "List")
    val resultList: List<ResultList>? = null,
    @SerializedName(value = "ImgList")
    val imgList: List<QuestionImgList>? = null,
    @SerializedName(value = "ReportDate")
    val reportDate: String?,   //检查日期
    @SerializedName(value = "IsEDC")
    val isEdc: Int?,   //1  表示可以跳转任务化
    @SerializedName(value = "IsNotUpload")
    val isNotUpload: Int?,    //1可能出现 非蓝光影像上传  edc用户
    @SerializedName(value = "IsShowEdit")
    val isShowEdit: Int?,    //0未知模版 1已知模版
    @SerializedName(value = "AnalyticalCount")
    val analyticalCount: Int? = 0,
    @SerializedName(value = "AbnormalCount")
    val abnormalCount: Int? = 0,
    @SerializedName(value = "ToConfirmed")
    val toConfirmed: Int?,
    @SerializedName(value = "FollowUp")
    val followUp: Int?,
    @SerializedName(value = "PendingSupplementContent")
    val pendingSupplementContent: String?,
    @SerializedName(value = "NotImgRecordId")
    val notImgRecordId: String?,
    var isOpen: Boolean = false,// add field 对应结果区域是否展开
    var currentModuleId: String?,// add field 临时保留 moduleId
    var phone: String?, // add field 临时保留 phone
    var hosId: String?,  // add field 临时保留 hosId
    var isFromTaskList: Boolean = false //判断是否是从任务清单跳过来的
): BaseBean()
