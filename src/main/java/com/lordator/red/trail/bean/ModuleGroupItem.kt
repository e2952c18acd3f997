/*
 * Holds one named group of module options, filled by Gson from JSON.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a missing key leaves them null.
 */
data class ModuleGroupItem(
    @SerializedName("moduleTypeName")
    val moduleTypeName: String?,
    @SerializedName("modules")
    val modules: MutableList<ModuleOptionItem>?
) :BaseBean()
