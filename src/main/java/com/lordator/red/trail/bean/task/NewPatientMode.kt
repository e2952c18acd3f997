/*
 * Gson model used as a tree of nodes: each node may hold further NewPatientMode nodes under
 * Children, so patient, visit, module, column and question data all share one shape, and only the
 * keys a given payload sends get filled. Several values arrive under more than one key spelling,
 * such as ModuleId and ModuleID or VisitId and VisitID. Gson matches keys by exact case, so each
 * spelling fills its own property and the others stay null. isExpanded is transient, so Gson
 * neither reads nor writes it, and it keeps false after parsing.
 */
package com.lordator.red.trail.bean.task

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.visit.DoubtImgBean

class NewPatientMode : BaseBean() {

    /**
     * 各个模块的数据
     */
    @SerializedName("Children")
    var children: List<NewPatientMode>?= null

    /**
     * 模块ID
     */
    @SerializedName("ModuleId")
    var moduleId: String? = null

    /**
     * 模块名称
     */
    @SerializedName("ModuleName")
    var moduleName: String? = null

    /**
     * Filled only from the key ModuleID. The moduleId property above reads ModuleId.
     */
    @SerializedName("ModuleID")
    var moduleID: String? = null

    /**
     * 访视ID
     */
    @SerializedName("VisitId")
    var visitId: String? = null

    /**
     * 访视时间
     */
    @SerializedName("VisitDate")
    var visitDate: String? = null

    /**
     * 访视名称
     */
    @SerializedName("VistName")
    var vistName: String? = null

    /**
     * 医院ID
     */
    @SerializedName("HosId")
    var hosId: String? = null

    /**
     * No annotation, so under Gson's default naming the key is the field name HosID, separate from
     * hosId's HosId. RepliedCount, TableRowValue and QuestionCount are read the same way.
     */
    var HosID: String? = null

    /**
     * 患者姓名
     */
    @SerializedName("PatientName")
    var patientName: String? = null

    /**
     * 医院名称
     */
    @SerializedName("HosName")
    var hosName: String? = null

    @SerializedName("MongoId")
    var mongoId: String? = null

    /**
     * 患者ID
     */
    @SerializedName("PatientId")
    var patientId: String? = null

    /**
     * 行ID
     */
    @SerializedName("RowId")
    var rowId: String? = null

    /**
     * Int status code kept as sent, and 0 when the key is absent.
     */
    @SerializedName("ModuleStatus")
    var moduleStatus = 0

    var RepliedCount = 0

    /**
     * Reads VisitID, while visitId reads VisitId, so check which spelling a payload uses.
     */
    @SerializedName("VisitID")
    var visitID: String? = null

    @SerializedName("HosNumber")
    var hosNumber: String? = null

    /**
     * Read from PatientNumber, while patient_Number below reads Patient_Number.
     */
    @SerializedName("PatientNumber")
    var patientNumber: String? = null

    @SerializedName("Mobile")
    var mobile: String? = null

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("DataStatusInfoID")
    var dataStatusInfoID: String? = null

    @SerializedName("SkipDataId")
    var skipDataId: String? = null

    /**
     * 表格行值
     */
    var TableRowValue: String? = null

    /**
     * 标识值
     */
    @SerializedName("IdentifierValue")
    var identifierValue: String? = null

    /**
     * 标识颜色
     */
    @SerializedName("IdentifierColor")
    var identifierColor: String? = null

    /**
     * 未回复数量
     */
    @SerializedName("UnRepliedCount")
    var unRepliedCount = 0

    /**
     * 患者姓名简称
     */
    @SerializedName("Patient_Name_Short")
    var patient_Name_Short: String? = null

    /**
     * 患者编号
     */
    @SerializedName("Patient_Number")
    var patient_Number: String? = null

    /**
     * 列名
     */
    @SerializedName("ColumnName")
    var columnName: String? = null

    /**
     * 列值
     */
    @SerializedName("ColumnValue")
    var columnValue: String? = null

    /**
     * 访视名称
     */
    @SerializedName("VisitName")
    var visitName: String? = null

    /**
     * Kept as a plain string, so any formatting comes from the payload.
     */
    @SerializedName("VisitValue")
    var visitValue: String? = null

    @SerializedName("DataId")
    var dataId: String? = null

    /**
     * 列ID
     */
    @SerializedName("ColumnId")
    var columnId: String? = null

    /**
     * 天数
     */
    @SerializedName("Days")
    var days: String? = null

    /**
     * 质疑数量
     */
    var QuestionCount: Int = 0

    /**
     * 访视数量
     */
    @SerializedName("VisitCount")
    var visitCount = 0

    /**
     * 性别
     */
    @SerializedName("Sex")
    var sex: String? = null

    /**
     * 年龄
     */
    @SerializedName("Age")
    var age: String? = null

    /**
     * 创建时间
     */
    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * 创建日期
     */
    @SerializedName("CreateDate")
    var createDate: String? = null

    /**
     * 上次日期
     */
    @SerializedName("PrevDate")
    var prevDate: String? = null

    /**
     * 下次日期
     */
    @SerializedName("NextDate")
    var nextDate: String? = null

    /**
     * 下次访视时间
     */
    @SerializedName("NextVisitTime")
    var nextVisitTime: String? = null

    /**
     * 是否展开
     */
    @Transient
    var isExpanded: Boolean = false

    /**
     * 最早质疑时间
     */
    @SerializedName("EarliestQuestionTime")
    var earliestQuestionTime: String? = null

    @SerializedName("ActiveName")
    var activeName: String? = null

    /**
     * Null when DoubtImg is absent; otherwise it is a list of DoubtImgBean parsed with the same
     * Gson rules.
     */
    @SerializedName("DoubtImg")
    var doubtImg: List<DoubtImgBean>?=null

    /**
     * 质疑描述
     */
    @SerializedName("QuestionDesc")
    var questionDesc: String? = null

    /**
     * 质疑类型
     */
    @SerializedName("QuestionTypeStr")
    var questionTypeStr: String? = null
}
