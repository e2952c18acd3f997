/*
 * Data class whose property names match the JSON keys directly; every parameter defaults to null,
 * so it has a no-arg constructor.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

data class SelectRule(var AllMatchColumnIds: MutableList<String>? = null, var MatchChilds: List<MatchChilds>? = null,
    var ParentColumnId: String? = null, var ParentColumnName: String? = null) : BaseBean()
