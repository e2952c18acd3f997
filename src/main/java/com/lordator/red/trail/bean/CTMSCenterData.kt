/*
 * Data class for one center: hospitalId91 is the only nullable field, the rest are required.
 */
package com.lordator.red.trail.bean

data class CTMSCenterData(
    var hospitalId: String,
    var sysHospitalId: String,
    var hospitalId91: String?,
    var hospitalName: String,
    var hospitalNo: String,
    var projectId: String,
    var researchers: String,
    var disableStatus: Int
)
