/*
 * Task list response whose TaskData array maps to TaskBean entries.
 */
package com.lordator.red.trail.bean.task

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class TaskResultBean : BaseBean() {
    @SerializedName("TaskData")
    var taskData: List<TaskBean>? = null

    /**
     * Has no annotation, so Gson matches it by the name MessageFlag as written.
     */
    var MessageFlag = 0
}
