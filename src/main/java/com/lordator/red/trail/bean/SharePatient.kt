/*
 * Pairs a patient id with a reserve number, both defaulting to empty strings.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class SharePatient(
    val patientId: String = "",
    val reserveNumber: String = ""
) : BaseBean()
