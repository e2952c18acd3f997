/*
 * Wraps the JSON "TaskList" array, which Gson reads into a mutable list of NewPatientMode entries.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.task.NewPatientMode

data class QcListBean(
    @SerializedName("TaskList")
    var taskList: MutableList<NewPatientMode>,
) : BaseBean()
