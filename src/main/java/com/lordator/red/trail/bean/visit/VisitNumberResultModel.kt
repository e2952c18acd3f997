/*
 * Wraps a list of VisitNumberModel entries read from key patientVisits.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitNumberResultModel : BaseBean() {
    var patientVisits: List<VisitNumberModel>? = null
}
