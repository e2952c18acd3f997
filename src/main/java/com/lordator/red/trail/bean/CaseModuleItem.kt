/*
 * Names a module by id and name, plus a mutable isChecked flag that starts false.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class CaseModuleItem(
    @SerializedName("ModuleId")
    val moduleId: String,
    @SerializedName("ModuleName")
    val moduleName: String,
    var isChecked: Boolean = false
) : BaseBean()
