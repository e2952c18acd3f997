/*
 * Filters SAE reports by event, project and patient; omitted paging yields page 1 with 20 items.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class SaeReportListRequest(
    val aeId: String,
    val projectId: String,
    val patientId: String,
    val page: Int = 1,
    val pageSize: Int = 20
) : BaseBean()
