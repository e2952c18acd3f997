package com.lordator.red.trail.bean

/**
 * CTMS日历中有任务的日期集合
 */
data class CTMSCalendarPointData(
    var taskDateList: List<String>,
)
