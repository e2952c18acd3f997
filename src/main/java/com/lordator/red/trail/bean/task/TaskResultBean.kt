package com.lordator.red.trail.bean.task

import com.lordator.red.trail.bean.base.BaseBean

class TaskResultBean : BaseBean() {
    /**
     * Null until assigned. MessageFlag starts at 0 when never set.
     */
    var TaskData: List<TaskBean>? = null

    var MessageFlag = 0
}
