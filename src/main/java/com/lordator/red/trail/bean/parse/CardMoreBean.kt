package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Type stays 0 and Msg stays null until filled in.
 */
class CardMoreBean : BaseBean() {
    var Type // 类型
            = 0
    var Msg // 提示信息
            : String? = null
}
