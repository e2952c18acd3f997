/*
 * Gson-mapped screening-check option; id and isCheck carry no @SerializedName, so their keys
 * follow the Gson instance's naming of the field name.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 *@描述 筛选体检
 */
class ScreenCheckBean : BaseBean() {
    @SerializedName("EnName")
    var enName: String? = null
    @SerializedName("SelectImg")
    var selectImg: String? = null
    /**
     * Defaults to false when the JSON lacks the key.
     */
    var isCheck = false
    @SerializedName("IsNull")
    var isNull = 0
    var id: String? = null
    @SerializedName("IsOther")
    var isOther = 0//1代表填写内容
    @SerializedName("SelectValue")
    var selectValue: String? = null
    @SerializedName("SelectData")
    var selectData: String? = null//只有操作了单选之后才会更改成某个值，点击清空则置为空
}
