/*
 * Wraps a status code, an optional message and nullable PatientAeStatisticsData.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class PatientAeStatisticsResponse(
    val code: Int,
    val message: String?,
    val data: PatientAeStatisticsData?
): BaseBean()
