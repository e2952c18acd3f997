package com.lordator.red.trail.bean.user

import com.lordator.red.trail.bean.base.BaseBean

class HospitalDDLBean : BaseBean() {
    /**
     * Non-null Int defaulting to 0; the other fields start null.
     */
    var Is_EditHos = 0
    var Id: String? = null
    var Name: String? = null
    var Number: String? = null
}
