/*
 * Immutable Gson-mapped group of StandardDto entries under one module id and name.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent JSON keys can leave it null.
 */
data class EntryStandard(
    @SerializedName("ModuleId")
    val moduleId: String?,
    @SerializedName("ModuleName")
    val moduleName: String?,
    @SerializedName("List")
    val list: List<StandardDto>?
) : BaseBean()
