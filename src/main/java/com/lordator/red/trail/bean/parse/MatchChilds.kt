/*
 * Pairs a child id with the options that can be selected for it.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

data class MatchChilds(
    var ChildId: String? = null,
    var ChildSelects: List<Option>? = null
) : BaseBean()
