/*
 * Describes one selectable option, with its value, data, image, remark, values and English name
 * read by Gson. It also carries UI state such as checked, clickable and icon mode.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

//可选项的bean
class Option : BaseBean() {
    var isCheck: Boolean = false
    @SerializedName("IsJump")
    var isJump: Int = 0
    var queryFieldText: String? = null
    var showFieldText: String? = null
    var isOtherType: Boolean = false
    var id: String? = null
    @SerializedName("SelectValue")
    var selectValue: String? = null
    @SerializedName("SelectData")
    var selectData: String? = null
    var SkipVisitText: String? = null
    @SerializedName("SelectImg")
    var selectImg: String? = null
    @SerializedName("SelectRemark")
    var selectRemark: String? = null
    @SerializedName("Values")
    var values: List<String>? = null
    @SerializedName("IsNull")
    var isNull: Int = 0
    @SerializedName("IsOther")
    var isOther: Int = 0
    @SerializedName("EnName")
    var enName: String? = null
    var isRectangleIconMode: Boolean = false
    var isNowClick: Boolean = true //现在的某一个是否可以点击
    /**
     * Unlike the Int flags above, isSingle starts as null rather than zero.
     */
    var isSingle: Int? = null
}
