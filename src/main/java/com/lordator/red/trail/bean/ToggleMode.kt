/*
 * Patient record extending BaseBean whose eleven fields are all mutable and nullable, so readers
 * must null-check each one before use.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class ToggleMode(
    var sex: String?,
    var age: String?,
    var patientName: String?,
    var mobile: String?,
    var phone: String?,
    var nextVisitTime: String?,
    var patientId: String?,
    var hosId: String?,
    var patientNumber: String?,
    var isDeleted: Int?,
    var dataId: String?

) : BaseBean()
