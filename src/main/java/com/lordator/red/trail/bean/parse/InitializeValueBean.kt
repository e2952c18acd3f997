/*
 * Carries one field's starting value and its unit. Gson fills each property from the capitalized
 * JSON key named in its SerializedName.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class InitializeValueBean : BaseBean() {
    @SerializedName("FieldId")
    var fieldId: String? = null
    @SerializedName("FieldUnit")
    var fieldUnit: String? = null
    @SerializedName("FieldValue")
    var fieldValue: String? = null
}
