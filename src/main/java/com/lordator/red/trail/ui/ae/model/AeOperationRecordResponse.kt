/*
 * Wraps a status code, optional message and nullable list of AeOperationRecord entries.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class AeOperationRecordResponse(
    val code: Int,
    val message: String?,
    val data: List<AeOperationRecord>?
) : BaseBean()
