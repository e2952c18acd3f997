/*
 * Holds the details of one task, including its audit, result, hospital and assistance-task values,
 * as immutable properties. Every property is nullable and defaults to null, so an instance can be
 * built with no arguments. Attachments are held in three separate lists of CTMSTaskDescFile.
 */
package com.lordator.red.trail.bean

/**
 * As a data class, its equality, hashCode, toString and copy cover all these properties.
 */
data class CTMSTaskDetails(
    val auditDesc: String? = null,
    val auditStatus: Int? = null,
    val auditStatusString: String? = null,
    val completionTime: String? = null,
    val expectedResults: String? = null,
    val noticeDate: String? = null,
    val taskAddress: String? = null,
    val taskDesc: String? = null,
    val taskDescFile: List<CTMSTaskDescFile>? = null,
    val taskName: String? = null,
    val taskObject: String? = null,
    val taskResultDesc: String? = null,
    val taskResultDescFile: List<CTMSTaskDescFile>? = null,
    val researcherTemplateAndExpectedResultsFile: List<CTMSTaskDescFile>? = null,
    val taskType: String? = null,
    val hospitalName: String? = null,
    val taskAddressType: Int? = null,
    val projectId: String? = null,
    val customId: String? = null,
    val hospitalId: String? = null,
    val edcProjectId: String? = null,
    val assistanceTaskStatus: Int? = null,
    val assistanceTaskStatusDesc: String? = null,
    val assistanceTaskId: Int? = null,
    val assistanceTaskType: String? = null,
    val assistanceTaskExecutorId: Int? = null,
)
