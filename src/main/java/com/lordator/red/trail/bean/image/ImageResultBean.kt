/*
 * Maps the FileSize JSON object to a nested holder whose long value defaults to 0.
 */
package com.lordator.red.trail.bean.image

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class ImageResultBean :BaseBean(){

    @SerializedName("FileSize")
    var fileSize: ImageResultSizeBean? = null

    class ImageResultSizeBean : BaseBean() {
        var value = 0L
    }
}
