/*
 * Per-field feedback: error text, colour attribute and prompt type, which defaults to 0.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Description: 实时域值反显控件实体类
 */
class RealTimeResultBean: BaseBean() {
    var errMsg: String?=null
    var colorAttr: String?=null
    var fieldId: String?=null
    var promptType = 0
}
