/*
 * Gson-mapped model of a visit-save response. It holds patient and hospital ids, two lists of
 * field-level error entries, a list of skip-visit entries and a patient-info object, each nested
 * type being a BaseBean subclass. Every field is mutable and filled by Gson through its annotated
 * JSON key. Keys absent from the JSON keep the initializer, so strings and lists stay null and
 * integer flags stay 0.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class SaveVisit : BaseBean() {
    @SerializedName("DataId")
    var dataId: String? = null
    @SerializedName("PatientName")
    var patientName: String? = null
    @SerializedName("PatientNumber")
    var patientNumber: String? = null
    @SerializedName("CRCDVPData")
    var crcdvpData: List<DATAEntity>? = null
    @SerializedName("ValidationData")
    var validationData: List<DATAEntity>? = null
    @SerializedName("AppSkipVisitData")
    var appSkipVisitData: List<SkipVisitData>? = null
    @SerializedName("PatientId")
    var patientId: String? = null
    @SerializedName("HosId")
    var hosId: String? = null
    @SerializedName("IsHasVisitDataRange")
    var isHasVisitDataRange: Int = 0 //是否有溢出范围的访视,0:没有，1:有
    @SerializedName("IsNotScreen")
    var isNotScreen: Int = 0 //是否出组,1:出组，0:没有
    @SerializedName("IsRepeatScreen")
    var isRepeatScreen: Int = 0 //是否重新筛选 1:是 0：不是
    @SerializedName("IsRandom")
    var isRandom: Int = 0 //是否随机化 1:是 0：不是
    @SerializedName("MongoId")
    var mongoId: String? = null //随机化信息
    @SerializedName("RandomGroup")
    var randomGroup: String? = null //随机分组
    @SerializedName("Icon")
    var icon: String? = null //当前访视icon 不展示
    @SerializedName("PatInfo")
    var patInfo: PatientInfo? = null //患者信息

    /**
     * Maps the PatInfo object; all four values are strings, including the age description.
     */
    class PatientInfo : BaseBean() {
        @SerializedName("Sex")
        var sex: String? = null
        @SerializedName("Phone")
        var phone: String? = null
        @SerializedName("Mobile")
        var mobile: String? = null
        @SerializedName("AgeDes")
        var ageDes: String? = null
    }

    class DATAEntity : BaseBean() {
        @SerializedName("ErrMsg")
        var errMsg: String? = null
        @SerializedName("FieldId")
        var fieldId: String? = null
    }


    class SkipVisitData : BaseBean() {
        /**
         * Prints only ColumnId, VisitId, DataId, PatientId and VistName; fields such as Completion
         * or LinkUrl never appear in the output.
         */
        override fun toString(): String {
            return "SkipVisitData(ColumnId=$columnId, VisitId=$visitId, DataId=$dataId, PatientId=$patientId, VistName=$vistName)"
        }

        @SerializedName("ColumnId")
        var columnId: String? = null
        @SerializedName("PatientId")
        var patientId: String? = null
        @SerializedName("VisitId")
        var visitId: String? = null
        @SerializedName("VistName")
        var vistName: String? = null
        @SerializedName("VisitDate")
        var visitDate: String? = null
        @SerializedName("DataId")
        var dataId: String? = null
        @SerializedName("MongoId")
        var mongoId: String? = null
        @SerializedName("HosId")
        var hosId: String? = null
        @SerializedName("DepId")
        var depId: String? = null
        /**
         * Plain Int with default 0, so a visit whose JSON omits this key is treated as type 0.
         */
        @SerializedName("VisitType")
        var visitType //访视类型 0： 正常(显示日期) 1： 非正常(不显示智能显示的日期) 2： 标签日(仅可以放横道，不可以编辑) 3： 单独组别日
                : Int = 0
        @SerializedName("RowId")
        var rowId: String? = null
        @SerializedName("AlertMsg")
        var alertMsg: String? = null
        @SerializedName("Completion")
        var completion //完成进度，1：未开始，2：填⼊中，3：已提交，4：已复核，5：已离组，-1：不展示状态
                : Int = 0
        @SerializedName("EditStatus")
        var editStatus //是否可点击，1：可点 0:不可点击
                : Int = 0
        @SerializedName("ElseVisit")
        var elseVisit //是否处于独立子访视，1：是，0：否
                : Int = 0
        @SerializedName("IsHaveImg")
        var isHaveImg //访视上是否需要打⼩红点，1：是，0：否
                : Int = 0
        /**
         * Unlike the other integer flags this one is nullable, so a missing key stays null and can
         * be told apart from an explicit 0.
         */
        @SerializedName("IsSkipRecord")
        var isSkipRecord: Int? = null
        @SerializedName("TransformState")
        var transformState //访视状态，提交待审批 提交 审核通过 审核驳回 复核 复核待审批 复核驳回，不存在为null
                : String? = null
        @SerializedName("LinkUrl")
        var linkUrl //形态2（⾛跳转数据录⼊）需要进⼊的链接
                : String? = null
        @SerializedName("CycleName")
        var cycleName //周期名称
                : String? = null
        /**
         * Arrives as a String, so any arithmetic on the cycle count needs parsing and a null check
         * first.
         */
        @SerializedName("CycleCount")
        var cycleCount //重复周期数，null代表这个周期只允许有⼀个访视
                : String? = null
        /**
         * Kept as raw text; nothing here parses it into its key/value pairs.
         */
        @SerializedName("SkipVisitStr")
        var skipVisitStr //形态为2才存在此字段，格式：{“适宜症：”:”阳性”，”不⾜”:”X”}⽤于横道图显示
                : String? = null
    }
}
