/*
 * Pairs a task count with a nullable task list; both can be reassigned.
 */
package com.lordator.red.trail.bean

data class CTMSCenter(
    var taskNumber : Int,
    var taskList : List<CTMSCenterTaskListData>?
)
