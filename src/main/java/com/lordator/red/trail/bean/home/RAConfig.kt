package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class RAConfig : BaseBean() {
    var MenuGroups: List<ConfigRoot>? = null

    var Features: FeaturesBean? = null

    /**
     * 是否补全信息 1 补全 0或其他，不补全
     */
    var PerfectInfo: Int = 0

    /**
     * 项目状态 0 未开始 1 进行中 2 已结束
     * 默认给未开始 -1
     */
    var ProjectStatus: Int? = -1

    /*闪送问题类型*/
    var CRAQuestionType: List<QuestionType>? = null
    var IsShowVideoVisitButton = 0

    /*闪送子问题**/
    var QuestionChildType: List<QuestionType>? = null

    /**
     * 快捷方式：1:打开自动弹出拍照
     */
    var QuickPhoto: Int = 0

    /*无理由签退是否必须填写理由*/
    var LFReasonMust = 0

    var AliAppcode: String? = null
    var TencentSign: String? = null

    /**
     * The JSON key stays UnnormalValueInfo, so renaming this property does not change what is
     * read.
     */
    @SerializedName("UnnormalValueInfo")
    var unNormalValueInfo: UnNormalValueInfo? = null

    /**
     * 距离检查时，受试者选择,跳过验证码的类型
     */
    var PassInstructType: List<QuestionType>? = null

    class QuestionType : BaseBean() {
        var Text: String? = null
        var Value: String? = null
        var IsOther = false
        /**
         * The empty default holds only when the key is absent; a JSON null is still written here.
         */
        var ParentValue: String = ""
    }

    class UnNormalValueInfo : BaseBean() {
        var NA: String = ""
        var ND: String = ""
        var UK: String = ""
        var UC: String = ""
    }


    class FeaturesBean : BaseBean() {
        /**
         * 展示no image mode
         */

        var NoImageModel = 0

        // 0 不需要输入姓名 1 需要输入姓名
        var HasPatientName: Int? = null


        // 是否启用文档二维码签名 0 不启用 1 启用
        var EnableDocQrCode: Int = 0

    }
}
