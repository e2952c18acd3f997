/*
 * Wraps a report list reply with a status code; message and data are both nullable.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class SaeReportListResponse(
    val code: Int,
    val message: String?,
    val data: List<SaeReportItem>?
) : BaseBean()
