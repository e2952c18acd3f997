/*
 * Wraps one page of hospital records with the page index, page size and total counts.
 */
package com.lordator.red.trail.bean.parse

data class HospitalsBean(
    val data: List<HospitalBean>,
    val pageIndex: Int,
    val pageSize: Int,
    val totalPageCount: Int,
    val totalReadCount: Int
)
