/*
 * Wraps module groups with a visit name and visit id, each filled by Gson from its JSON key or
 * left null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ModuleResponse(
        @field:SerializedName("data")
        val data: List<ModuleGroupItem>?,
        @field:SerializedName("visitName")
        val visitName: String?,
        @field:SerializedName("visitDataId")
        val visitDataId: Int?
):BaseBean()
