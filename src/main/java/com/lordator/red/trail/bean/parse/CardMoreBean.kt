/*
 * Holds a numeric type, which defaults to 0, and a message text, read from the JSON keys Type and
 * Msg.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class CardMoreBean : BaseBean() {
    @SerializedName("Type")
    var type // 类型
            = 0
    @SerializedName("Msg")
    var msg // 提示信息
            : String? = null
}
