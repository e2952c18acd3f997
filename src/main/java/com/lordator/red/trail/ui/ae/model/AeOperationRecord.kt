package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Only operation_Role and remark are nullable, so every other field must be supplied. Time is held
 * three ways: operation_Time, operation_Time_String and the Long timestamp.
 */
data class AeOperationRecord(
    val id: String,                // 主键id
    val project_Id: String,        // 项目id
    val patient_Id: String,        // 患者id
    val ae_Id: Int,                // AE ID
    val operation_Time: String,    // 操作时间
    val operation_Time_String: String, // 操作时间字符串
    val operation_User: String,    // 操作用户ID
    val operation_User_Name: String, // 操作用户姓名
    val operation_Role: String?,   // 操作角色（可为空）
    val operation_Type: Int,       // 操作类型
    val operation_Type_String: String, // 操作类型字符串
    val remark: String?,           // 备注（可为空）
    val timestamp: Long,           // 时间戳
    val source: Int,               // 来源
    val deviceVersion: String      // 设备版本
) : BaseBean()
