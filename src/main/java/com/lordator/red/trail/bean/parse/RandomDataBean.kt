package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 *  Describe： 触发随机填充需要的参数
 */
class RandomDataBean: BaseBean(){
    /**
     * BtnType defaults to 0, while BtnText and FieldId default to null.
     */
    var BtnType = 0
    var BtnText :String ?= null
    var FieldId :String ?= null
}
