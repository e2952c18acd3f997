/*
 * Holds one SAE report, pairing coded values and file fields with display strings and list forms.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Only voucher_file and receipt_file may be null; every list field must be non-null, even when
 * empty.
 */
data class SaeReportItem(
    val id: Int,
    val project_Id: String,
    val ae_Id: Int,
    val patient_Id: String,
    val submission_time: String,
    val report_type: String,
    val report_type_string: String,
    val report_type_list: List<String>,
    val submission_file: String,
    val submission_method: Int,
    val submission_method_string: String,
    val voucher_file: String?,
    val receipt_file: String?,
    val submission_file_list: List<String>,
    val voucher_file_list: List<String>,
    val receipt_file_list: List<String>
) : BaseBean()
