package com.lordator.red.trail.ui.parse.base

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @description 正常值范围
 */
class RangeBean : BaseBean() {
    //正常值范围
    var NormalRanges: List<RangesBean?>? = null

    //正常值范围属性（版本）
    var NormalRangeProp: NormalRangePropBean? = null

    //范围值
    var Ranges: List<RangesBean?>? = null

    var Triggers: List<String?>? = null

    //正常值范围
    class NormalRangePropBean : BaseBean() {
        // 当前的版本ID
        var VersionId: String? = null

        //当前的版本列表   正常值范围的版本列表
        var VersionList: List<RangeVersionBean?>? = null
    }

    //版本列表 正常值范围的版本列表
    class RangeVersionBean : BaseBean() {
        var Text: String? = null
        var Value: String? = null
    }

    //正常值范围
    class RangesBean : BaseBean() {
        var Id: String? = null

        var Mode: String? = null

        var Unit_Name: String? = null

        /**
         * Bounds are stored as text, not numbers, so they must be parsed before any comparison,
         * and each one may be null or blank.
         */
        var Max_Value: String? = null

        var Min_Value: String? = null

        var Max_WarnValue: String? = null

        var Min_WarnValue: String? = null

        var Max_NormalValue: String? = null

        var Min_NormalValue: String? = null

        var Second_Max_Value: String? = null

        var Second_Min_Value: String? = null

        var Second_Max_WarnValue: String? = null

        var Second_Min_WarnValue: String? = null

        var Second_Max_NormalValue: String? = null

        var Second_Min_NormalValue: String? = null

        var Third_Max_Value: String? = null

        var Third_Min_Value: String? = null

        var Third_Max_WarnValue: String? = null

        var Third_Min_WarnValue: String? = null

        var Third_Max_NormalValue: String? = null

        var Third_Min_NormalValue: String? = null

        /**
         * These fields start as "" rather than null, unlike the ones above, so an unset value
         * reads as empty text.
         */
        var NormalValue_Type: String? = ""

        /**
         * UnitName and Unit_Name are separate properties, and setting one leaves the other
         * unchanged.
         */
        var UnitName: String? = ""//可以赋值 ""

        var MaxValue: String? = ""//可以赋值 ""

        var MinValue: String? = ""//可以赋值 ""

        var ValueType: String? = ""//可以赋值 ""
    }

    /**
     * 正常值范围信息
     */
    class NormalRangeDto : BaseBean() {
        /**
         * Every field here also starts as "", not null.
         */
        var Id: String? = ""//可以赋值 ""

        var UnitName: String? = ""//可以赋值 ""

        var MaxValue: String? = ""//可以赋值 ""

        var MinValue: String? = ""//可以赋值 ""

        var ValueType: String? = ""//可以赋值 ""
    }
}
