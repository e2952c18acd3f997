/*
 * Wraps one optional message string in an immutable event value for the patient image list.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class RefreshPatientImageListEvent(val msg: String?) : BaseBean()
