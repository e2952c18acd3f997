/*
 * Describes value ranges for a field, parsed from JSON like the samples below: a list of range
 * entries plus optional Triggers strings. Each entry carries up to three tiers of paired min/max
 * bounds for three kinds of limit. All bounds are kept as strings, so callers must parse the
 * numbers themselves and handle null or non-numeric text.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Description: 域值实体类
 */
class RangeBean: BaseBean() {
    @SerializedName("Ranges")
    var ranges: List<RangesBean>? =null
    @SerializedName("Triggers")
    var triggers:List<String>?=null

    /**
     * test范例源数据
     * {"Ranges":[{"Id":"1","Min_Value":"60","Max_Value":"90","Min_WarnValue":"50","Max_WarnValue":"100"}]}
     * {"Ranges":[{"Id":"2","Min_Value":"180","Max_Value":"210","Min_WarnValue":"150","Max_WarnValue":"240"}],"Triggers":["8","4","3"]}
     * {"Ranges":[{"Id":"2","Min_Value":"180","Max_Value":"210","Min_WarnValue":"150","Max_WarnValue":"240"}],"Triggers":["8","4","7"]}
     * {"Ranges":[{"Id":"2","Min_Value":"180","Max_Value":"210","Min_WarnValue":"150","Max_WarnValue":"240"}],"Triggers":["8","4","6"]}
     */

    class RangesBean: BaseBean() {
        /**
         * 6种模式，正常值域、检验界限值、可能界限值为0 不需要变色的 不表示模式.text直接
         * 0b 0 0000 01 注释去掉 DefaultNormal
         * 1b 0 0000 01  正常值域 NormalRange
         * 2b  0 0000 10  检验界限值 CritialValues
         * 4b  0 0001 00 可能界限值 PossibleLimits
         * 0 0000 11  正常值域跟检验界限值
         * 0 0001 01  正常值域跟可能界限值
         * 0 0001 10  检验界限值跟可能界限值
         */
        var Mode: String? = null
        var Id: String? = null
        @SerializedName("Min_Value")
        var min_Value: String? = null
        @SerializedName("Max_Value")
        var max_Value: String? = null
        @SerializedName("Min_WarnValue")
        var min_WarnValue: String? = null
        @SerializedName("Max_WarnValue")
        var max_WarnValue: String? = null
        /**
         * The samples carry no Min_NormalValue or Max_NormalValue keys, so parsing them leaves
         * these two null.
         */
        @SerializedName("Min_NormalValue")
        var min_NormalValue: String? = null  //正常值域
        @SerializedName("Max_NormalValue")
        var max_NormalValue: String? = null
        /**
         * Second_ and Third_ properties without annotations, including these two, are read only
         * from keys spelled exactly like the property names.
         */
        var Second_Min_NormalValue: String? = null  //第二正常值域
        var Second_Max_NormalValue: String? = null
        @SerializedName("Second_Min_Value")
        var second_Min_Value: String? = null     //第二检验界限
        @SerializedName("Second_Max_Value")
        var second_Max_Value: String? = null
        @SerializedName("Second_Min_WarnValue")
        var second_Min_WarnValue: String? = null      //第二可能界限
        @SerializedName("Second_Max_WarnValue")
        var second_Max_WarnValue: String? = null
        var Third_Min_NormalValue: String? = null  //第三正常值域
        var Third_Max_NormalValue: String? = null
        var Third_Min_Value: String? = null     //第三检验界限
        var Third_Max_Value: String? = null
        var Third_Min_WarnValue: String? = null      //第三可能界限
        var Third_Max_WarnValue: String? = null
    }
}
