/*
 * Wraps the patient list under the Data key; data is null when that key is absent.
 */
package com.lordator.red.trail.bean.message

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 患者List
 */

class MessageTabResultModel : BaseBean() {
    @SerializedName("Data")
    var data: List<MessageTabModel>? = null
}
