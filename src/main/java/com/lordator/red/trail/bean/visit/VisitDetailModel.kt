/*
 * Holds one patient visit record: data id, mongo id, visit date and name.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitDetailModel : BaseBean() {
    var dataId: String? = null

    var mongoId: String? = null

    var visitDate:String? = null

    var visitName:String? = null

}
