/*
 * Holds one page of HgPatient records with its paging counters; every field may be null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class HgPatientList(
    val data: List<HgPatient>?,
    val totalReadCount: Int?,
    val totalPageCount: Int?,
    val currentPage: Int?,
    val pageSize: Int?,
) : BaseBean()
