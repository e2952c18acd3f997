/*
 * Gson fills this from a JSON object holding a rule config URL, a list of buttons and an audit
 * integer.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
data class ButtonPermissions(
    @SerializedName("Rule_Config")
    var ruleConfigUrl: String?,
    @SerializedName("Buttons")
    var buttonList: List<PreScreenPermissions>?,
    @SerializedName("Collection_Audit")
    var collectionAudit: Int?
) : BaseBean()
