/*
 * Holds one page of patient groups along with paging and total counts.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class AeResponseData( val data: List<PatientGroup>, val currentPageIndex: Int, val currentPageSize: Int, val currentTotalCount: Int, val totalCount: Int ) : BaseBean()
