/*
 * Holds app configuration read from JSON by Gson: menu groups, feature switches, a
 * profile-completion flag, project status, several question-type lists and the strings used for
 * abnormal values. The three lists of QuestionType share one entry shape, and FeaturesBean groups
 * the feature switches. Integer flags start at 0, while projectStatus starts at -1, so an unset
 * status can be told apart from every listed state.
 */
package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class RAConfig : BaseBean() {
    @SerializedName("MenuGroups")
    var menuGroups: List<ConfigRoot>? = null

    @SerializedName("Features")
    var features: FeaturesBean? = null

    /**
     * 是否补全信息 1 补全 0或其他，不补全
     */
    @SerializedName("PerfectInfo")
    var perfectInfo: Int = 0

    /**
     * 项目状态 0 未开始 1 进行中 2 已结束
     * 默认给未开始 -1
     */
    @SerializedName("ProjectStatus")
    var projectStatus: Int? = -1

    /*闪送问题类型*/
    var CRAQuestionType: List<QuestionType>? = null
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("IsShowVideoVisitButton")
    var isShowVideoVisitButton = 0

    /*闪送子问题**/
    @SerializedName("QuestionChildType")
    var questionChildType: List<QuestionType>? = null

    /**
     * 快捷方式：1:打开自动弹出拍照
     */
    @SerializedName("QuickPhoto")
    var quickPhoto: Int = 0

    /*无理由签退是否必须填写理由*/
    var LFReasonMust = 0

    var AliAppcode: String? = null
    var TencentSign: String? = null

    @SerializedName("UnnormalValueInfo")
    var unNormalValueInfo: UnNormalValueInfo? = null

    /**
     * 距离检查时，受试者选择,跳过验证码的类型
     */
    @SerializedName("PassInstructType")
    var passInstructType: List<QuestionType>? = null

    /**
     * Entry shape shared by the three question lists, holding a text/value pair, an isOther flag
     * and a non-null parentValue that starts as an empty string.
     */
    class QuestionType : BaseBean() {
        @SerializedName("Text")
        var text: String? = null
        @SerializedName("Value")
        var value: String? = null
        @SerializedName("IsOther")
        var isOther = false
        @SerializedName("ParentValue")
        var parentValue: String = ""
    }

    /**
     * Each key is read by its exact property name and starts as an empty string.
     */
    class UnNormalValueInfo : BaseBean() {
        var NA: String = ""
        var ND: String = ""
        var UK: String = ""
        var UC: String = ""
    }


    /**
     * Unlike the other switches, hasPatientName is nullable, so a missing key stays null instead
     * of reading as 0.
     */
    class FeaturesBean : BaseBean() {
        /**
         * 展示no image mode
         */

        @SerializedName("NoImageModel")
        var noImageModel = 0

        // 0 不需要输入姓名 1 需要输入姓名
        @SerializedName("HasPatientName")
        var hasPatientName: Int? = null


        // 是否启用文档二维码签名 0 不启用 1 启用
        @SerializedName("EnableDocQrCode")
        var enableDocQrCode: Int = 0

    }
}
