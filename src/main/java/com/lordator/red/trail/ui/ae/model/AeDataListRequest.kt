package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE 数据集请求
 */
data class AeDataListRequest(
    val projectId: String, // 项目Id
    val userId: String, // 用户Id
    val hosIds: List<String> = emptyList(), // 机构Id列表
    val pageIndex: Int = 1, // 当前页码（从1开始）
    val pageSize: Int = 10, // 每页数量
    val patientId: String? = null, // 受试者编号
    val excludeInvalid: Int = 1 // 是否排除无效AE
) : BaseBean()
