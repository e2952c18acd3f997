/*
 * Describes one patient entry on the home page as Gson fills it from the PascalCase keys named in
 * each SerializedName. Nearly every field is a nullable value kept as sent; completion, qStatus,
 * canFamilyEproQrCode and isDeleted are Ints that stay 0 when their key is absent, because the
 * no-arg constructor runs their initializers. The only logic is the patientName getter, which
 * falls back to patientShortName. The compliance-sign fields together carry the consent-signing
 * state: whether it is enabled, a status code with its text, whether a new request may start, and
 * the last URLs and error.
 */
package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 主页面的患者信息对象实体
 */
class HomePatientBean : BaseBean() {
    /**
     * 即患者id
     */
    @SerializedName("Id")
    var id: String? = null

    /**
     * 患者id（列表接口同时返回 Id 与 PatientId，详情页两者都用）
     */
    @SerializedName("PatientId")
    var patientId: String? = null

    /**
     * 项目id
     */
    @SerializedName("HosId")
    var hosId: String? = null

    /**
     * 研究中心id
     */
    @SerializedName("DeptId")
    var deptId: String? = null

    /**
     * 研究者id
     */
    @SerializedName("DoctorId")
    var doctorId: String? = null

    /**
     * 随机号
     */
    @SerializedName("RandomNumber")
    var randomNumber: String? = null

    /**
     * 患者姓名
     */
    @SerializedName("PatientName")
    var patientName: String? = null
        get() {
            // 姓名为空时改用缩写并保存
            if (field.isNullOrEmpty()) {
                // The abbreviation is written into the backing field, so after the first read the
                // name no longer follows later changes to patientShortName. An empty name with a
                // null abbreviation becomes null here.
                field = patientShortName
            }
            // Gson writes PatientName straight into the field without calling this getter, so the
            // fallback happens on the first read. Example: JSON with PatientName "" and
            // PatientShortName "AB" reads as "AB"; setting patientShortName to "CD" afterwards
            // still reads "AB", while assigning "" or null to patientName makes the next read pick
            // up "CD".
            return field
        }

    /**
     * '患者性别'
     */
    @SerializedName("Sex")
    var sex: String? = null

    /**
     * 年龄
     */
    @SerializedName("Age")
    var age: String? = null

    /**
     * 年龄描述
     */
    @SerializedName("AgeDes")
    var ageDes: String? = null

    /**
     * 患者电话
     */
    @SerializedName("Mobile")
    var mobile: String? = null

    /**
     *创建日期
     */
    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * 数据状态
     */
    @SerializedName("DataStatus")
    var dataStatus: String? = null

    /**
     * 超出范围
     */
    @SerializedName("IsBeyondRange")
    var isBeyondRange: String? = null

    /**
     * 使用缩写
     */
    @SerializedName("PatientShortName")
    var patientShortName: String? = null

    /**
     * 是否伤保进度
     */
    @SerializedName("Completion")
    var completion = 0

    /**
     * 伤保待处理数
     */
    @SerializedName("QStatus")
    var qStatus = 0

    /**
     * 随访名称
     */
    @SerializedName("VistName")
    var vistName: String? = null

    /**
     * 最新随访
     */
    @SerializedName("VisitDate")
    var visitDate: String? = null

    /**
     * 下次随访日期
     */
    @SerializedName("NextVisitTime")
    var nextVisitTime: String? = null

    /**
     * 迁移状态
     */
    @SerializedName("TransformState")
    var transformState: String? = null

    /**
     * 疑似数据
     */
    @SerializedName("DoubtImg")
    var doubtImg: String? = null

    /**
     * 电话
     */
    @SerializedName("Phone")
    var phone: String? = null
    /**
     * 合规签名TaskId
     */
    @SerializedName("ComplianceSignTaskId")
    var complianceSignTaskId: String?=null
    /**
     * 所在组Id
     */
    @SerializedName("GroupId")
    var groupId: String? = null
    /**合规签名flowid */
    @SerializedName("ComplianceSignFlowId")
    var complianceSignFlowId: String?=null
    /**
     * 患者编码
     */
    @SerializedName("PatientNumber")
    var patientNumber: String? = null
    /**
     * 所在组Name
     */
    @SerializedName("GroupName")
    var groupName: String? = null

    /**
     * 是否打开合规签名
     */
    @SerializedName("IsOpenComplianceSign")
    var isOpenComplianceSign: Int?=null
    /**
     * 合规签名发起状态: 0 未发起，1 已发起，2 已完成，3 发起失败
     */
    @SerializedName("ComplianceSignStatus")
    var complianceSignStatus: Int?=null
    /**
     * 合规签名发起描述信息
     */
    @SerializedName("ComplianceSignStatusText")
    var complianceSignStatusText: String? = null
    /**
     * 合规签名是否可以发起
     */
    @SerializedName("ComplianceSignCanStart")
    var complianceSignCanStart: Boolean?=null
    /**
     * 最近一次发起合规签名长链接
     */
    @SerializedName("ComplianceSignLastUrl")
    var complianceSignLastUrl: String? = null
    /**
     * 最近一次发起合规签名短链接
     */
    @SerializedName("ComplianceSignLastShortUrl")
    var complianceSignLastShortUrl: String? = null
    /**
     * 最近一次合规签名发起失败原因
     */
    @SerializedName("ComplianceSignLastErrorMessage")
    var complianceSignLastErrorMessage: String? = null
    /**
     * 是否能发起家庭eproQRCode
     */
    @SerializedName("CanFamilyEproQrCode")
    var canFamilyEproQrCode=0
    /**
     * 患者编码
     */
    @SerializedName("PatientCode")
    var patientCode: String? = null
    /**
     * 是否已双删
     */
    @SerializedName("IsDeleted")
    var isDeleted = 0

    /**
     * 随访状态
     */
    @SerializedName("StatusList")
    var statusList: List<HomeStatusBean>? = null

    /**
     * 随访状态
     */
    @SerializedName("CureStatusList")
    var cureStatusList: List<HomeStatusBean>? = null

    /**
     * 标签
     */
    @SerializedName("PatientTagList")
    var patientTagList: List<PatientTagListBean>? = null

    /**
     * One status badge made of a color and a description, both strings taken as sent. The same
     * type fills both statusList and cureStatusList, so the two lists differ only by the JSON key
     * they come from.
     */
    class HomeStatusBean : BaseBean(){
        /**
         * 状态颜色
         */
        @SerializedName("StatusColor")
        var statusColor:String?=null
        /**
         * 状态说明
         */
        @SerializedName("StatusDes")
        var statusDes:String?=null
    }

    /**
     * Holds a single tag name. With no no-arg constructor, Gson allocates it without running the
     * constructor, so a tag object lacking TagName leaves tagName null even though its type is
     * non-null. Unlike the other beans here it does not extend BaseBean.
     */
    class PatientTagListBean(@SerializedName("TagName") var tagName: String)
}
