package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

/**
 * This is not the bean.parse StatusBean that ColumnDataBean.statusList holds, despite the same
 * name.
 */
class StatusBean:BaseBean() {
    var StatusColor:String?=null
    var StatusDes:String?=null
}
