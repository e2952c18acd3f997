/*
 * Plain mutable data holder pairing a project with a task count, an optional task address and an
 * integer address-type code.
 */
package com.lordator.red.trail.bean

data class CTMSHospitalProjectListData(
    var projectId: String,
    var projectName: String,
    var taskNumber: Int,
    var taskAddress: String?,
    var taskAddressType: Int
)
