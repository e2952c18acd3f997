package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Only randomNumber, is_continuous, is_sae, outcome and the *_string alias fields may be null.
 * Every other field needs a non-null value, even where it does not apply. As a data class,
 * equality compares every field, including id and record_file_list.
 */
data class UpdateAeInfoRequest(
    val id : Int,
    val project_Id: String,//	项目ID
    val hos_Id: String,//	医院ID
    val patient_Id: String,//	受试者ID
    val patientNumber: String,//	受试者编号
    val randomNumber: String?,//	随机号
    val patientName: String,//	受试者姓名
    val patientNameShort: String,//	受试者姓名首字母
    val ae_name: String,//	不良事件名称
    val ctcae_level: String,//	CTCAE级别编码
    val ctcae_level_string: String?,//	CTCAE级别别名
    val start_time: String,//	开始时间
    val is_continuous: String?,//	是否持续
    val end_time: String,//	结束时间
    val is_sae: String?,//	是否严重
    val sae_notify_time: String,//	SAE通知时间
    val sae_detail: String,//	严重不良事件细节
    val sae_detail_string: String?,//	严重不良事件细节别名
    val sae_detail_other: String,//	严重不良事件细节（其他）
    val time_death: String,//	死亡时间
    val relation_to_study_drug: String,//	与试验药物的相关性
    val relation_to_study_drug_string: String?,//	与试验药物的相关性别名
    val action_on_study_drug: String,//	对试验药物采取的措施
    val action_on_study_drug_string: String?,//	对试验药物采取的措施（别名）
    val treatment_measures: String,//	处理措施
    val outcome: String?,//	转归
    val outcome_string: String?,//	转归（别名）
    val sequelae:String,//	后遗症
    val sequelae_string: String?,//	后遗症（别名）
    val remarks: String,//	备注
    val record_file: String,//	记录文件
    val record_file_list: Map<String, String>,//	记录文件列表
    val event_property: String,//	事件性质
    val event_property_string: String?,//	事件性质别名

) : BaseBean()
