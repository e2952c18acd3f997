/*
 * Describes one option with display text, a value string, and boolean disabled and selected
 * states.
 */
package com.lordator.red.trail.bean

data class PayNode(
    val disabled: Boolean,
    val selected: Boolean,
    val text: String,
    val value: String
)
