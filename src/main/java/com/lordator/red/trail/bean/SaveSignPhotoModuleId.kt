/*
 * Single-field wrapper read from and written to JSON under the key moduleId.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class SaveSignPhotoModuleId(
    @SerializedName("moduleId")
    val moduleId: String
) : BaseBean()
