package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class SearchOptionBean : BaseBean() {
    /**
     * Starts null rather than empty, so both cases need handling.
     */
    var Option: List<Option>? = null
}
