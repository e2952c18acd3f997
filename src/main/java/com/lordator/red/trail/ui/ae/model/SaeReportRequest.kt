/*
 * Identifies one SAE by event, project and patient as strings, with no paging fields.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class SaeReportRequest(
    val aeId: String,
    val projectId: String,
    val patientId: String,
) : BaseBean()
