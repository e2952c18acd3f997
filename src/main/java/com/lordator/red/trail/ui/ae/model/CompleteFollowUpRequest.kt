/*
 * Request carrying only the AE id, as a non-null string.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class CompleteFollowUpRequest(val aeId: String) : BaseBean()
