/*
 * Data class for one task; taskId and longTermTask are Int, the others strings.
 */
package com.lordator.red.trail.bean

data class CTMSCenterTaskData(
    var taskId: Int,
    var taskType: String,
    var taskName: String,
    var longTermTask: Int
)
