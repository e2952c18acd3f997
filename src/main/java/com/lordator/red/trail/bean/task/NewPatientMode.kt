package com.lordator.red.trail.bean.task

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.visit.DoubtImgBean

class NewPatientMode : BaseBean() {

    /**
     * 各个模块的数据
     */
    var Children: List<NewPatientMode>?= null

    /**
     * 模块ID
     */
    var ModuleId: String? = null

    /**
     * 模块名称
     */
    var ModuleName: String? = null

    /**
     * Separate from ModuleId. Keys match case-sensitively, so whichever casing the response sends
     * fills only its own field.
     */
    var ModuleID: String? = null

    /**
     * 访视ID
     */
    var VisitId: String? = null

    /**
     * 访视时间
     */
    var VisitDate: String? = null

    /**
     * 访视名称
     */
    var VistName: String? = null

    /**
     * 医院ID
     */
    var HosId: String? = null

    /**
     * HosID differs from HosId only in case and is filled from its own key.
     */
    var HosID: String? = null

    /**
     * 患者姓名
     */
    var PatientName: String? = null

    /**
     * 医院名称
     */
    var HosName: String? = null

    var MongoId: String? = null

    /**
     * 患者ID
     */
    var PatientId: String? = null

    /**
     * 行ID
     */
    var RowId: String? = null

    var ModuleStatus = 0

    var RepliedCount = 0

    /**
     * VisitID is distinct from VisitId; the two are set independently.
     */
    var VisitID: String? = null

    var HosNumber: String? = null

    var PatientNumber: String? = null

    var Mobile: String? = null

    var Phone: String? = null

    var Id: String? = null

    var DataStatusInfoID: String? = null

    var SkipDataId: String? = null

    /**
     * 表格行值
     */
    var TableRowValue: String? = null

    /**
     * 标识值
     */
    var IdentifierValue: String? = null

    /**
     * 标识颜色
     */
    var IdentifierColor: String? = null

    /**
     * 未回复数量
     */
    var UnRepliedCount = 0

    /**
     * 患者姓名简称
     */
    var Patient_Name_Short: String? = null

    /**
     * 患者编号
     */
    var Patient_Number: String? = null

    /**
     * 列名
     */
    var ColumnName: String? = null

    /**
     * 列值
     */
    var ColumnValue: String? = null

    /**
     * 访视名称
     */
    var VisitName: String? = null

    var VisitValue: String? = null

    var DataId: String? = null

    /**
     * 列ID
     */
    var ColumnId: String? = null

    /**
     * 天数
     */
    var Days: String? = null

    /**
     * 质疑数量
     */
    var QuestionCount: Int = 0

    /**
     * 访视数量
     */
    var VisitCount = 0

    /**
     * 性别
     */
    var Sex: String? = null

    /**
     * 年龄
     */
    var Age: String? = null

    /**
     * 创建时间
     */
    var CreateTime: String? = null

    /**
     * 创建日期
     */
    var CreateDate: String? = null

    /**
     * 上次日期
     */
    var PrevDate: String? = null

    /**
     * 下次日期
     */
    var NextDate: String? = null

    /**
     * 下次访视时间
     */
    var NextVisitTime: String? = null

    /**
     * 是否展开
     */
    @Transient
    var isExpanded: Boolean = false

    /**
     * 最早质疑时间
     */
    var EarliestQuestionTime: String? = null

    var ActiveName: String? = null

    var DoubtImg: List<DoubtImgBean>?=null

    /**
     * 质疑描述
     */
    var QuestionDesc: String? = null

    /**
     * 质疑类型
     */
    var QuestionTypeStr: String? = null
}
