package com.lordator.red.trail.bean

/**
 * 中心当前任务
 */
data class CurrentTaskData(
    var date: String,
    var taskList: List<CTMSCenterTaskListData>?
)
