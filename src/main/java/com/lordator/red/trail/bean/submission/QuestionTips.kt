/*
 * Holds a question badge's icon, label and colours. Every field defaults to an empty string, and
 * the JSON key Color fills textColor.
 */
package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class QuestionTips : BaseBean(){

    @SerializedName("Icon")
    var icon: String = ""

    @SerializedName("Desc")
    var desc: String = ""

    @SerializedName("Color")
    var textColor : String = ""

    @SerializedName("BgColor")
    var bgColor : String = ""

}
