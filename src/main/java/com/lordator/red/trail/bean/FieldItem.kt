/*
 * Immutable, all-nullable record of one field's value, unit, reference bounds and type flags.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * The value and low/high bounds are held as strings, not numbers.
 */
data class FieldItem constructor(
    val fieldMapName: String?,
    val currentUnit: String?,
    val refLow: String?,
    val fieldValue: String?,
    val refHigh: String?,
    val refType: String?,
    val isChart: Int?,
    val fieldName: String?,
    val fieldInputType: Int?
) : BaseBean()
