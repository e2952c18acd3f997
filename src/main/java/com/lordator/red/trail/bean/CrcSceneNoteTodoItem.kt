package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Every field is optional; a missing count stays null rather than zero.
 */
class CrcSceneNoteTodoItem : BaseBean() {

    var name: String? = null

    var code: String? = null

    var count: Int? = null

    var icon: String? = null

    var color: String? = null

    var taskType: Int? = null

    var jumpTarget: String? = null

}
