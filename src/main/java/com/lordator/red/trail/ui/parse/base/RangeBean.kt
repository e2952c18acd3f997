/*
 * Holds a normal-value-range payload as Gson-mapped beans. RangeBean carries two lists of
 * RangesBean limit entries, a version property whose VersionList holds text/value pairs, and a
 * list of trigger strings. Each property is filled from the JSON key named in its @SerializedName,
 * so changing an annotation string changes what is read, while renaming the Kotlin property does
 * not. Every limit is kept as a nullable String, so callers must null-check and parse before
 * comparing numbers.
 */
package com.lordator.red.trail.ui.parse.base

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @description 正常值范围
 */
class RangeBean : BaseBean() {
    //正常值范围
    @SerializedName("NormalRanges")
    var normalRanges: List<RangesBean?>? = null

    //正常值范围属性（版本）
    @SerializedName("NormalRangeProp")
    var normalRangeProp: NormalRangePropBean? = null

    //范围值
    @SerializedName("Ranges")
    var ranges: List<RangesBean?>? = null

    /**
     * Trigger entries stay as raw strings, and both the list and each element may be null.
     */
    @SerializedName("Triggers")
    var triggers: List<String?>? = null

    //正常值范围
    class NormalRangePropBean : BaseBean() {
        // 当前的版本ID
        @SerializedName("VersionId")
        var versionId: String? = null

        //当前的版本列表   正常值范围的版本列表
        @SerializedName("VersionList")
        var versionList: List<RangeVersionBean?>? = null
    }

    //版本列表 正常值范围的版本列表
    class RangeVersionBean : BaseBean() {
        /**
         * Text and Value together form one version entry; no code here ties VersionId in
         * NormalRangePropBean to any Value.
         */
        @SerializedName("Text")
        var text: String? = null
        @SerializedName("Value")
        var value: String? = null
    }

    //正常值范围
    class RangesBean : BaseBean() {
        @SerializedName("Id")
        var id: String? = null

        @SerializedName("Mode")
        var mode: String? = null

        /**
         * Unit_Name and UnitName are separate keys, so a payload using one form leaves the other
         * at its default: null here, "" for UnitName.
         */
        @SerializedName("Unit_Name")
        var unit_Name: String? = null

        @SerializedName("Max_Value")
        var max_Value: String? = null

        @SerializedName("Min_Value")
        var min_Value: String? = null

        @SerializedName("Max_WarnValue")
        var max_WarnValue: String? = null

        @SerializedName("Min_WarnValue")
        var min_WarnValue: String? = null

        @SerializedName("Max_NormalValue")
        var max_NormalValue: String? = null

        @SerializedName("Min_NormalValue")
        var min_NormalValue: String? = null

        /**
         * The Second_ and Third_ groups repeat the same max/min, warn and normal fields for
         * further tiers; no code here ties a tier to Mode or NormalValue_Type.
         */
        @SerializedName("Second_Max_Value")
        var second_Max_Value: String? = null

        @SerializedName("Second_Min_Value")
        var second_Min_Value: String? = null

        @SerializedName("Second_Max_WarnValue")
        var second_Max_WarnValue: String? = null

        @SerializedName("Second_Min_WarnValue")
        var second_Min_WarnValue: String? = null

        @SerializedName("Second_Max_NormalValue")
        var second_Max_NormalValue: String? = null

        @SerializedName("Second_Min_NormalValue")
        var second_Min_NormalValue: String? = null

        @SerializedName("Third_Max_Value")
        var third_Max_Value: String? = null

        @SerializedName("Third_Min_Value")
        var third_Min_Value: String? = null

        @SerializedName("Third_Max_WarnValue")
        var third_Max_WarnValue: String? = null

        @SerializedName("Third_Min_WarnValue")
        var third_Min_WarnValue: String? = null

        @SerializedName("Third_Max_NormalValue")
        var third_Max_NormalValue: String? = null

        @SerializedName("Third_Min_NormalValue")
        var third_Min_NormalValue: String? = null

        /**
         * Unlike the underscore fields, this field and the four below start as "", so a missing
         * key reads as empty rather than null, while an explicit JSON null still sets null.
         */
        @SerializedName("NormalValue_Type")
        var normalValue_Type: String? = ""

        @SerializedName("UnitName")
        var unitName: String? = ""//可以赋值 ""

        @SerializedName("MaxValue")
        var maxValue: String? = ""//可以赋值 ""

        @SerializedName("MinValue")
        var minValue: String? = ""//可以赋值 ""

        @SerializedName("ValueType")
        var valueType: String? = ""//可以赋值 ""
    }

    /**
     * 正常值范围信息
     */
    class NormalRangeDto : BaseBean() {
        /**
         * Holds the same four camel-case keys as the end of RangesBean, plus Id, and all five
         * default to "".
         */
        @SerializedName("Id")
        var id: String? = ""//可以赋值 ""

        @SerializedName("UnitName")
        var unitName: String? = ""//可以赋值 ""

        @SerializedName("MaxValue")
        var maxValue: String? = ""//可以赋值 ""

        @SerializedName("MinValue")
        var minValue: String? = ""//可以赋值 ""

        @SerializedName("ValueType")
        var valueType: String? = ""//可以赋值 ""
    }
}
