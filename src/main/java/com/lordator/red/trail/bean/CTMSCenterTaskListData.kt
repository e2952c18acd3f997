/*
 * Groups a project's name and start and end times with its task list, which may be null.
 */
package com.lordator.red.trail.bean

data class CTMSCenterTaskListData(
    var projectId: String,
    var projectName: String,
    var startTime: String,
    var endTime: String,
    var getCenterTaskListModel: MutableList<CTMSCenterTaskData>?
)
