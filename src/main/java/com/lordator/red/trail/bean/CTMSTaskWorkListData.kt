/*
 * Describes a hospital's task work list entry, with its address type, related hospital ids and
 * project list.
 */
package com.lordator.red.trail.bean

/**
 * No field has a default, so every value must be supplied.
 */
data class CTMSTaskWorkListData(var hospitalId: String,
                                 var hospitalName: String,
                                 var taskAddressType: Int,
                                 var hospitalIds: List<String>,
                                 var hospitalProjectListModel: List<CTMSHospitalProjectListData>) {
}
