/*
 * Carries code, optional message and nullable AE standard item list.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class AeStandardNamesResponse(
    val code: Int,
    val message: String?,
    val data: List<AeStandardItem>?
) : BaseBean()
