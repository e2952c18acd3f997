/*
 * One table cell's text, flagged when it is a title cell.
 */
package com.lordator.red.trail.bean.follow.special

import com.lordator.red.trail.bean.base.BaseBean

class SpecialTableModel(
    var isTitle: Boolean = false,
    var value: String? = null
) : BaseBean()
