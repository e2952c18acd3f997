package com.lordator.red.trail.bean.feed

import com.lordator.red.trail.bean.base.BaseBean

class FeedBean : BaseBean() {
    /**
     * The capitalized name Data matches the JSON key, since Gson maps by field name.
     */
    var Data: List<String>? = null
}
