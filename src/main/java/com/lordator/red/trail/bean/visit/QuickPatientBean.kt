/*
 * Holds an image URL, empty by default, and a read-only imgId of 0.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class QuickPatientBean : BaseBean() {
    var imgUrl = ""
    val imgId = 0
}
