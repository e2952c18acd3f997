package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Every field is nullable, so callers must cope with any of them missing. gender (Int) and sex
 * (String) are separate fields with their own codes as noted, and nothing here keeps them in sync.
 */
data class HgPatient(
    val patientId: String?,//患者ID
    val patientNumber: String?,//患者标识号
    val patientName: String?,//患者姓名
    val patientNameShort: String?,//患者姓名简拼
    val dataId: String?,//表单数据唯一标识
    val mongoId: String?,//MongoId
    val visitId: String?,//	就诊ID
    val hosId: String?,//	机构id
    val editStatus: Int?,//	填报状态1填写完毕未同步0正在填写
    val patientFollowUpStatus: Int?,//	随访类型0普通随访1诊所随访
    val patientCompletedStatus: Int?,//	随访状态1完成随访. 0未完成随访
    val isCall: Int?,//	是否需要呼叫0不需要1需要
    val gender: Int?,//	性别 1男性. 2 女性
    val ageDes: String?,//	描述  多少岁
    val followUpRemark: String?,//	无回访的备注
    val patientPhone: String?,//	患者电话
    val sex: String?,// 性别 1 = 男 0 = 女
    val typeList: List<HgPatientType>?,//患者标签
) : BaseBean()
