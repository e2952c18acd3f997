/*
 * Patient summary holding its ids, contact and visit fields as nullable strings. gender is an Int
 * that starts at 0, which lies outside the 1 and 2 codes noted beside it.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class FollowPatientDetailBean : BaseBean() {

    var patientId: String? = null
    var patientNo: String? = null
    var patientName: String? = null
    var gender = 0 //性别  1-男，2-女
    var age: String? = null
    var ageDes: String? = null
    var visitId: String? = null
    var patientPhone: String? = null
    var nextVisitDate /*下次访视时间*/: String? = null
    var dataId: String? = null
}
