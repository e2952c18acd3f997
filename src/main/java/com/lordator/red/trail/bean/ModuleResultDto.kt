/*
 * Carries one module's id, name, integer entry type and standard items, each nullable and bound by
 * Gson to a PascalCase JSON key.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ModuleResultDto(
    @field:SerializedName("ModuleId")
    val moduleId: String?,
    @field:SerializedName("ModuleName")
    val moduleName: String?,
    @field:SerializedName("EntryType")
    val entryType: Int?,
    @field:SerializedName("List")
    val list:List<StandardItemDto>?
): BaseBean()
