/*
 * Pairs a next visit id with its planned date string, both nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class NextPlanDate(
    val nextVisitId: String?,
    val planDate:String?
):BaseBean()
