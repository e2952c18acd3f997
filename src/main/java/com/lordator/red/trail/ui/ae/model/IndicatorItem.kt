/*
 * Pairs a mutable name with a value, both non-null strings.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

data class IndicatorItem (
    var name: String,
    var value: String
): BaseBean()
