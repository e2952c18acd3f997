package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

//可选项的bean
class Option : BaseBean() {
    var isCheck: Boolean = false
    /**
     * Gson reads the capitalised JSON key IsJump into this camel-case field.
     */
    @SerializedName("IsJump")
    var isJump: Int = 0
    var queryFieldText: String? = null
    var showFieldText: String? = null
    var isOtherType: Boolean = false
    var id: String? = null
    var SelectValue: String? = null
    var SelectData: String? = null
    var SkipVisitText: String? = null
    var SelectImg: String? = null
    var SelectRemark: String? = null
    var Values: List<String>? = null
    var IsNull: Int = 0
    var IsOther: Int = 0
    var EnName: String? = null
    var isRectangleIconMode: Boolean = false
    var isNowClick: Boolean = true //现在的某一个是否可以点击
    /**
     * Nullable, so an absent value stays distinct from zero.
     */
    var isSingle: Int? = null
}
