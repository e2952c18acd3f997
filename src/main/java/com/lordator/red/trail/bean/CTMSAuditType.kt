package com.lordator.red.trail.bean

/**
 *稽查类型
 **/
data class CTMSAuditType(
    val disabled: Boolean? = null,
    val group: CTMSAuditTypeGroup? = null,
    val selected: Boolean? = null,
    val text: String? = null,
    val value: String? = null
)
