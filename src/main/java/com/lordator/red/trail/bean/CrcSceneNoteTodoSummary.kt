package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * total and items may each be null, and nothing here checks one against the other.
 */
class CrcSceneNoteTodoSummary : BaseBean() {
    var displayType: String? = null

    var total: Int? = null

    var items: List<CrcSceneNoteTodoItem>? = null

}
