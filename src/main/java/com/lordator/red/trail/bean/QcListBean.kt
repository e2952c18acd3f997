package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.task.NewPatientMode

/**
 * copy() keeps the same TaskList, so edits to it show in both copies.
 */
data class QcListBean(
    var TaskList: MutableList<NewPatientMode>,
) : BaseBean()
