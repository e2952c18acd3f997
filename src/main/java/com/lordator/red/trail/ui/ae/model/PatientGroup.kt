/*
 * Groups one patient's pending adverse-event items with the patient's identifying fields and the
 * date of their most recent event.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @Description: 按患者分组的待处理不良事件
 */
data class PatientGroup(
    val projectId: String,
    val patientId: String,
    val patientNumber: String,
    val randomNumber: String?,
    val patientName: String,
    val patientNameShort: String,
    val patientPendingAe: List<AeProcessingItem>,
    val latestAeTime:  String?, // 最近一次出现不良事件日期
) : BaseBean() {
    /**
     * Rebuilt on every read by joining name and number with one space, so "X" and "P01" give "X
     * P01".
     */
    val displayName: String get() = "$patientName $patientNumber"
}
