package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE 数据集响应
 */
data class AeDataListResponse(
    val data: List<AeDataItem>,
    val currentPageIndex: Int,
    val currentPageSize: Int,
    val currentTotalCount: Int,
    val totalCount: Int
) : BaseBean()
