/*
 * Event payload with a clear-module-id flag, an optional operation code, extra params and a
 * mutable special-module flag.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Each instance gets its own new empty params map unless one is passed in.
 */
data class RefreshPreScreenProcessListEvent(
    val needClearModuleId: Boolean,
    val operation: Int?,
    val params: MutableMap<String, Any?> = mutableMapOf(),
    var isSpecialModule: Boolean = false
) : BaseBean()
