/*
 * Holds one audit task's plan, hospital, report and signature data as a value type, recording
 * submitter and reviewer each by name, time, handwritten value and optional file info.
 */
package com.lordator.red.trail.bean

/**
 * Every property defaults to null, so any subset may be supplied and readers must handle absence.
 */
data class CTMSAuditTaskDetails(
    val auditPlanName: String? = null,
    val auditReportId: String? = null,
    val auditTimes: Int? = null,
    val auditTypeName: String? = null,
    val auditWayName: String? = null,
    val hospitalName: String? = null,
    val hospitalNo: String? = null,
    val planEndTime: String? = null,
    val planId: String? = null,
    val planStartTime: String? = null,
    val reportStatus: Int? = null,
    val reportUrl: String? = null,
    val signReviewerHandWritten: String? = null,
    val signReviewerName: String? = null,
    val signReviewerTime: String? = null,
    val signSubmitterHandWritten: String? = null,
    val signSubmitterName: String? = null,
    val signSubmitterTime: String? = null,
    val signSubmitterHandWrittenFileInfo: CTMSTaskDescFile? = null,
    val signReviewerHandWrittenFileInfo: CTMSTaskDescFile? = null,
)
