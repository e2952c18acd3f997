/*
 * Holds one task's result for a hospital and project, with a description, recording time and file
 * groups.
 */
package com.lordator.red.trail.bean

/**
 * Every field defaults to null, so isSubmit has three states: null, false or true.
 */
data class CTMSTaskResult(var hospitalId: Int?=null,
                           var projectId: String? = null,
                           var recordingTime: String? = null,
                           var resultDesc: String? = null,
                           var taskFile: List<CTMSTaskFiles>? = null,
                           var taskId: Int? = null,
                           var isSubmit: Boolean?=null
)
