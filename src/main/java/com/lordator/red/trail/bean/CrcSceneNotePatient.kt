/*
 * Patient identity fields, used as the patientMatch value in both the note detail and each photo
 * item.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class CrcSceneNotePatient : BaseBean() {
    var patientId: String? = null

    var patientName: String? = null

    var patientNo: String? = null

    var sex: String? = null
}
