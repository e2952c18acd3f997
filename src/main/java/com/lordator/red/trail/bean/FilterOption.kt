/*
 * Mutable filter option with an id, name, type and ScreeningOption lists.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Both lists default to null rather than empty, so callers must null-check.
 */
data class FilterOption constructor(
    var optionId: String?,
    var optionName: String?,
    var optionType: Int?,
    var sourceDataList: List<ScreeningOption>? = null,
    var selectedOptions: List<ScreeningOption>? = null
) : BaseBean()
