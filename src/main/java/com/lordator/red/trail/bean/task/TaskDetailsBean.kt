/*
 * Wraps a task detail response, mapping the TaskDetailData array to a list of NewPatientMode.
 */
package com.lordator.red.trail.bean.task

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class TaskDetailsBean : BaseBean() {
    @SerializedName("TaskDetailData")
    var taskDetailData: List<NewPatientMode>? = null
}
