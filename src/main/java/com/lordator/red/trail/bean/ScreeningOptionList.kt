/*
 * Groups ScreeningOption choices under a type code and desc; list defaults to null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class ScreeningOptionList(
    var type: Int?,
    var desc: String?,
    var list: List<ScreeningOption>? = null,
) : BaseBean()
