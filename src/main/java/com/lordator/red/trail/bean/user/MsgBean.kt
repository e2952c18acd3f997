package com.lordator.red.trail.bean.user

import com.lordator.red.trail.bean.base.BaseBean

class MsgBean : BaseBean() {
    /**
     * Both fields start null and may stay null; check before use.
     */
    var ProjectId: String? = null
    var PatientNumber: String? = null
}
