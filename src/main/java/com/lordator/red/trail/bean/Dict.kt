/*
 * Mutable id-value string pair; data-class equality compares both fields.
 */
package com.lordator.red.trail.bean

data class Dict(
    var id: String,
    var value: String
)
