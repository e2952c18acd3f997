/*
 * Wraps one optional message string in an immutable event value for the patient list.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class RefreshPatientListEvent(val msg: String?) : BaseBean()
