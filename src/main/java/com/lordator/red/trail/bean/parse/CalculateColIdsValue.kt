/*
 * Carries one field's id, value and unit under capitalized JSON keys; each of them may be null.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class CalculateColIdsValue : BaseBean() {
    @SerializedName("FieldId")
    var fieldId: String? = null
    @SerializedName("FieldValue")
    var fieldValue: String? = null
    @SerializedName("FieldUnit")
    var fieldUnit: String? = null
}
