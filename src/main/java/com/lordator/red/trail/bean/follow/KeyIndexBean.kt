/*
 * Single indicator result; checkStatus starts at 0, outside the four listed status codes.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class KeyIndexBean : BaseBean() {
    var checkItem /*指标*/: String? = null
    var result /*结果*/: String? = null
    var unit /*单位*/: String? = null
    var checkStatus /*检查状态：1-正常，2-偏低，3-偏高，4-异常*/ = 0
}
