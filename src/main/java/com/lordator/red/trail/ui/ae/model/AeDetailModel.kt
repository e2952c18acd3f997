/*
 * Holds one adverse event detail record: patient identity, grading, timing, serious-event data,
 * outcome, workflow status, sync results and possible duplicates, with paired code and
 * display-string fields. Its helper methods turn the status codes into flags for which sections to
 * show.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE详情数据模型
 */
data class AeDetailModel(
    // 基础信息
    val id: Int,
    val project_Id: String,
    val hos_Id: String,
    val patient_Id: String,
    val patientNumber: String,
    val randomNumber: String?,
    val patientName: String,
    val patientNameShort: String,
    
    // AE核心信息
    val ae_name: String,
    val ctcae_level: Int?,
    val ctcae_level_string: String?,
    val start_time: String,
    val start_time_string: String?,
    val is_continuous: Int?,
    val end_time: String?,
    val end_time_string: String?,
    
    // SAE信息
    val is_sae: Int?,
    val sae_notify_time: String?,
    val sae_notify_time_string: String?,
    val sae_detail: Int?,
    val sae_detail_string: String?,
    val sae_detail_other: String?,
    val time_death: String?,
    val time_death_string: String?,
    
    // 其他详情
    val relation_to_study_drug: Int?,
    val relation_to_study_drug_string: String?,
    val action_on_study_drug: Int?,
    val action_on_study_drug_string: String?,
    val treatment_measures: String?,
    val event_description: String?,
    val file_path: String?,
    
    // 转归
    val outcome: Int?,
    val outcome_string: String?,
    val sequelae: Int?,
    val sequelae_string: String?,
    val remarks: String?,
    
    // 状态信息
    val ae_status: Int,
    val ae_status_string: String,
    val reason: String?,
    
    // 各种状态标识
    val sae_report_status: Int?,
    val ae_record_collection_status: Int?,
    val ae_is_continuous_status: Int?,
    
    // 文件相关
    val record_file: String?,
    val record_file_list: Map<String, String>?,
    
    // 事件相关
    val event_property: Int?,
    val event_property_string: String?,
    
    // 医院及患者信息
    val hos_name: String?,
    val sex: String?,
    val patient_gender: Int?,
    val age: String?,
    
    // 表单更新信息
    val form_udpate_time: String?,
    val form_udpate_time_string: String?,
    
    // 同步数据相关字段
    val sync_status: Int?,
    val sync_status_string: String?, // 同步状态描述
    val sync_data_id: String?,
    val sync_msg: String?,
    val duplicate_ae_list: List<DuplicateAeItem>?
) : BaseBean() {
    
    // 判断是否需要显示 AE 记录收集
    fun shouldShowAeRecordCollection(): Boolean {
        // True only when ae_status is 2 and collection is not marked 1. A null collection status
        // counts as not collected, so ae_status 2 with null gives true, and with 1 gives false.
        return ae_status == 2 && (ae_record_collection_status == null || ae_record_collection_status != 1)
    }
    
    // 判断是否需要显示 EDC 数据 tab
    fun shouldShowEdcDataTab(): Boolean {
        // Depends only on the collection status, not on ae_status. When it is 1 this returns true
        // and the collection check above returns false.
        return ae_record_collection_status == 1
    }
    
    // 判断是否需要显示 SAE 报告
    fun shouldShowSaeReport(): Boolean {
        // A null is_sae gives false. A null or non-1 report status counts as not yet reported, so
        // ae_status 2, is_sae 1 and report status 0 gives true.
        return ae_status == 2 && is_sae == 1 && (sae_report_status == null || sae_report_status != 1)
    }
    
    // 获取文件列表
    fun getRecordFileList(): List<String> {
        // Returns only the map's values, in its iteration order, and drops the keys. A null map
        // gives an empty list.
        return record_file_list?.values?.toList() ?: emptyList()
    }
}
