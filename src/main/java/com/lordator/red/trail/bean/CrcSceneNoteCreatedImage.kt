/*
 * Gson-mapped image entry, used as CrcSceneNoteActionResult.images, that reads camelCase or
 * PascalCase keys.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteCreatedImage : BaseBean() {
    @SerializedName(value = "imageId", alternate = ["ImageId"])
    var imageId: String? = null

    /**
     * Null means the key was absent, which is distinct from an explicit false.
     */
    @SerializedName(value = "needManualAssign", alternate = ["NeedManualAssign"])
    var needManualAssign: Boolean? = null

    @SerializedName(value = "status", alternate = ["Status"])
    var status: String? = null
}
