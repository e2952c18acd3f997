/*
 * Carries only the DataId that Gson reads from a JSON response.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class VisitCopyData : BaseBean() {
    @SerializedName("DataId")
    var dataId: String? = null
}
