/*
 * Recognition output nested in a photo item: raw text, name, sex and extracted fields as a
 * string-to-string map.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteRecognized : BaseBean() {
    var text: String? = null

    var name: String? = null

    var sex: String? = null

    @SerializedName(value = "extractedFields", alternate = ["ExtractedFields"])
    var extractedFields: Map<String, String>? = null
}
