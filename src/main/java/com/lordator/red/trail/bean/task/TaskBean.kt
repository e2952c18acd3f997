package com.lordator.red.trail.bean.task

import com.lordator.red.trail.bean.base.BaseBean

/**
 * String fields start null and TaskType starts at 0 until assigned.
 */
class TaskBean : BaseBean() {
    var Title: String? = null

    var TaskType = 0

    var SecondaryTitle: String? = null

    var IdentifierValue: String? = null

    var IconUrl: String? = null

    var RedirectUrl: String? = null
}
