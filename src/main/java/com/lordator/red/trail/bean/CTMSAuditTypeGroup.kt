/*
 * Pairs a group name with a disabled flag; both are nullable and default to null.
 */
package com.lordator.red.trail.bean

data class CTMSAuditTypeGroup(
    val disabled: Boolean? = null,
    val name: String? = null
)
