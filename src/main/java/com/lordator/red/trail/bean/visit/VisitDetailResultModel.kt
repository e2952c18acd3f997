/*
 * Wraps a nullable list of VisitDetailModel patient records.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitDetailResultModel:BaseBean() {
    var patientRecords:MutableList<VisitDetailModel>? =null
}
