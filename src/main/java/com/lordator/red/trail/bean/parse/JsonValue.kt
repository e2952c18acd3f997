/*
 * Holds the warning limits for one column: first, second and third pairs of max and min values.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Each limit is kept as text read from its capitalized key, and stays null when that key is
 * missing or null in the JSON.
 */
class JsonValue : BaseBean() {
    @SerializedName("ColumnId")
    var columnId: String? = null
    @SerializedName("MaxWarnValue")
    var maxWarnValue: String? = null
    @SerializedName("MinWarnValue")
    var minWarnValue: String? = null
    @SerializedName("SecondMaxWarnValue")
    var secondMaxWarnValue: String? = null
    @SerializedName("SecondMinWarnValue")
    var secondMinWarnValue: String? = null
    @SerializedName("ThirdMaxWarnValue")
    var thirdMaxWarnValue: String? = null
    @SerializedName("ThirdMinWarnValue")
    var thirdMinWarnValue: String? = null
}
