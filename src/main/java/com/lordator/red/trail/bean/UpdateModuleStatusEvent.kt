/*
 * Event carrying a mutable parameter map, empty by default, whose values may be null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class UpdateModuleStatusEvent(
    val params:MutableMap<String, Any?> = mutableMapOf()
) : BaseBean()
