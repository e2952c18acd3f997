/*
 * Wraps the JSON Option array; the list stays null when the key is absent.
 */
package com.lordator.red.trail.bean.parse


import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class SearchOptionBean : BaseBean() {
    @SerializedName("Option")
    var option: List<Option>? = null
}
