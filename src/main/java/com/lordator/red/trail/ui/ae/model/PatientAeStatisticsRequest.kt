/*
 * Holds the patient, project and adverse-event name and id sent together in a statistics request.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class PatientAeStatisticsRequest(
    val patientId: String,
    val projectId: String,
    val aeName: String,
    val aeId: Int
): BaseBean()
