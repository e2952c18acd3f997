package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class SaveVisit : BaseBean() {
    var DataId: String? = null
    var PatientName: String? = null
    var PatientNumber: String? = null
    var CRCDVPData: List<DATAEntity>? = null
    var ValidationData: List<DATAEntity>? = null
    var AppSkipVisitData: List<SkipVisitData>? = null
    var PatientId: String? = null
    var HosId: String? = null
    /**
     * The Int flags below start at 0, so a flag that is never set reads as the 0 case named in its
     * comment.
     */
    var IsHasVisitDataRange: Int = 0 //是否有溢出范围的访视,0:没有，1:有
    var IsNotScreen: Int = 0 //是否出组,1:出组，0:没有
    var IsRepeatScreen: Int = 0 //是否重新筛选 1:是 0：不是
    var IsRandom: Int = 0 //是否随机化 1:是 0：不是
    var MongoId: String? = null //随机化信息
    var Icon: String? = null //当前访视icon 不展示
    var PatInfo: PatientInfo? = null //患者信息

    class PatientInfo : BaseBean() {
        var Sex: String? = null
        var Phone: String? = null
        var Mobile: String? = null
        var AgeDes: String? = null
    }

    class DATAEntity : BaseBean() {
        var ErrMsg: String? = null
        var FieldId: String? = null
    }


    class SkipVisitData : BaseBean() {
        /**
         * Only ids and the visit name are printed; status, dates and links are left out.
         */
        override fun toString(): String {
            return "SkipVisitData(ColumnId=$ColumnId, VisitId=$VisitId, DataId=$DataId, PatientId=$PatientId, VistName=$VistName)"
        }

        var ColumnId: String? = null
        var PatientId: String? = null
        var VisitId: String? = null
        var VistName: String? = null
        var VisitDate: String? = null
        var DataId: String? = null
        var MongoId: String? = null
        var HosId: String? = null
        var DepId: String? = null
        /**
         * Starts at 0, the normal type, unless set.
         */
        var VisitType //访视类型 0： 正常(显示日期) 1： 非正常(不显示智能显示的日期) 2： 标签日(仅可以放横道，不可以编辑) 3： 单独组别日
                : Int = 0
        var RowId: String? = null
        var AlertMsg: String? = null
        /**
         * Starts at 0, which is none of the listed progress codes.
         */
        var Completion //完成进度，1：未开始，2：填⼊中，3：已提交，4：已复核，5：已离组，-1：不展示状态
                : Int = 0
        var EditStatus //是否可点击，1：可点 0:不可点击
                : Int = 0
        var ElseVisit //是否处于独立子访视，1：是，0：否
                : Int = 0
        var IsHaveImg //访视上是否需要打⼩红点，1：是，0：否
                : Int = 0
        /**
         * Unlike the other flags this starts null, so "not set" can be told apart from 0.
         */
        var IsSkipRecord: Int? = null
        var TransformState //访视状态，提交待审批 提交 审核通过 审核驳回 复核 复核待审批 复核驳回，不存在为null
                : String? = null
        var LinkUrl //形态2（⾛跳转数据录⼊）需要进⼊的链接
                : String? = null
        var CycleName //周期名称
                : String? = null
        /**
         * Kept as text because null has its own meaning here; do not replace it with a numeric
         * default.
         */
        var CycleCount //重复周期数，null代表这个周期只允许有⼀个访视
                : String? = null
        var SkipVisitStr //形态为2才存在此字段，格式：{“适宜症：”:”阳性”，”不⾜”:”X”}⽤于横道图显示
                : String? = null
    }
}
