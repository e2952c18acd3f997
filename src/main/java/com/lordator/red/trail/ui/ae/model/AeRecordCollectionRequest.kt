/*
 * Carries the AE id and project id, both as strings.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class AeRecordCollectionRequest(
    val aeId: String,
    val projectId: String
) : BaseBean()
