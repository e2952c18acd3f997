package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Description: 域值实体类
 */
class RangeBean: BaseBean() {
    /**
     * Both lists stay null when absent. In the samples, Triggers holds string codes such as "8",
     * "4" and "3".
     */
    var Ranges: List<RangesBean>? =null
    var Triggers:List<String>?=null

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
        /**
         * Bounds are kept as text, for example "60" and "90", so readers must parse them and
         * handle null or non-numeric values.
         */
        var Min_Value: String? = null
        var Max_Value: String? = null
        /**
         * In the samples the warn bounds enclose the value bounds: 50..100 around 60..90, and
         * 150..240 around 180..210.
         */
        var Min_WarnValue: String? = null
        var Max_WarnValue: String? = null
        var Min_NormalValue: String? = null  //正常值域
        var Max_NormalValue: String? = null
        /**
         * The Second and Third sets mirror the first set's fields and stay null unless supplied.
         */
        var Second_Min_NormalValue: String? = null  //第二正常值域
        var Second_Max_NormalValue: String? = null
        var Second_Min_Value: String? = null     //第二检验界限
        var Second_Max_Value: String? = null
        var Second_Min_WarnValue: String? = null      //第二可能界限
        var Second_Max_WarnValue: String? = null
        var Third_Min_NormalValue: String? = null  //第三正常值域
        var Third_Max_NormalValue: String? = null
        var Third_Min_Value: String? = null     //第三检验界限
        var Third_Max_Value: String? = null
        var Third_Min_WarnValue: String? = null      //第三可能界限
        var Third_Max_WarnValue: String? = null
    }
}
