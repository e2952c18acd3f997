/*
 * Gson model holding the string sent under the "DataJson" key, or null when it is absent.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ModuleJson(
    @SerializedName("DataJson")
    var moduleJson: String?,
) : BaseBean()
