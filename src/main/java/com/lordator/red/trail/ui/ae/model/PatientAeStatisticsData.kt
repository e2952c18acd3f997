package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @Description: 同姓名的操作
 */
data class PatientAeStatisticsData(
    val totalCount: Int,
    val duplicateNameCount: Int,
): BaseBean()
