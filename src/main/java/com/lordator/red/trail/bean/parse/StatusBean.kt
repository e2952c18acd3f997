package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class StatusBean:BaseBean() {
    /**
     * The colour is held as text; nothing here checks its format.
     */
    var StatusColor:String?= null
    var StatusDes:String? = null
}
