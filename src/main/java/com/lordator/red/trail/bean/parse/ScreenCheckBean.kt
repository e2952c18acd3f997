package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 *@描述 筛选体检
 */
class ScreenCheckBean : BaseBean() {
    var EnName: String? = null
    var SelectImg: String? = null
    var isCheck = false
    var IsNull = 0
    var id: String? = null
    /**
     * Starts at 0, so no typed content is asked for unless this is set to 1.
     */
    var IsOther = 0//1代表填写内容
    var SelectValue: String? = null
    var SelectData: String? = null//只有操作了单选之后才会更改成某个值，点击清空则置为空
}
