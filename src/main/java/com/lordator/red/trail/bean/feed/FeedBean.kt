package com.lordator.red.trail.bean.feed

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class FeedBean : BaseBean() {
    /**
     * The JSON key is the capitalized Data (see @SerializedName).
     */
    @SerializedName("Data")
    var data: List<String>? = null
}
