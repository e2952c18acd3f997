package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 创建 SAE 报告请求参数
 */
data class CreateSaeReportRequest(
    val submission_time: String,      // 递交时间
    val report_type: String,          // 报告类型
    val submission_file: String,      // 递交文件
    val submission_method: String,    // 递交方式
    val voucher_file: String?,        // 凭证文件
    val receipt_file: String?,        // 回执文件
    val projectId: String,            // 项目 ID
    val patient_Id: String,           // 患者 ID
    val userId: String,               // 用户 ID
    val ae_Id: String                 // 关联的AE ID
) : BaseBean()
