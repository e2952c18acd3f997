package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 主页面的患者信息对象实体
 */
class HomePatientBean : BaseBean() {
    /**
     * 即患者id
     */
    var Id: String? = null

    /**
     * 项目id
     */
    var HosId: String? = null

    /**
     * 研究中心id
     */
    var DeptId: String? = null

    /**
     * 研究者id
     */
    var DoctorId: String? = null

    /**
     * 随机号
     */
    var RandomNumber: String? = null

    /**
     * 患者姓名
     */
    var PatientName: String? = null
        get() {
            // 姓名为空时改用缩写并保存
            if (field.isNullOrEmpty()) {
                // The abbreviation is written into the backing field, so after the first read the
                // name no longer follows later changes to PatientShortName. An empty name with a
                // null abbreviation becomes null here.
                field = PatientShortName
            }
            // Can still be null or empty when both name and abbreviation are missing.
            return field
        }

    /**
     * '患者性别'
     */
    var Sex: String? = null

    /**
     * 年龄
     */
    var Age: String? = null

    /**
     * 年龄描述
     */
    var AgeDes: String? = null

    /**
     * 患者电话
     */
    var Mobile: String? = null

    /**
     *创建日期
     */
    var CreateTime: String? = null

    /**
     * 数据状态
     */
    var DataStatus: String? = null

    /**
     * 超出范围
     */
    var IsBeyondRange: String? = null

    /**
     * 使用缩写
     */
    var PatientShortName: String? = null

    /**
     * 是否伤保进度
     */
    var Completion = 0

    /**
     * 伤保待处理数
     */
    var QStatus = 0

    /**
     * 随访名称
     */
    var VistName: String? = null

    /**
     * 最新随访
     */
    var VisitDate: String? = null

    /**
     * 下次随访日期
     */
    var NextVisitTime: String? = null

    /**
     * 迁移状态
     */
    var TransformState: String? = null

    /**
     * 疑似数据
     */
    var DoubtImg: String? = null

    /**
     * 电话
     */
    var Phone: String? = null
    /**
     * 合规签名TaskId
     */
    var ComplianceSignTaskId: String?=null
    /**
     * 所在组Id
     */
    var GroupId: String? = null
    /**合规签名flowid */
    var ComplianceSignFlowId: String?=null
    /**
     * 患者编码
     */
    var PatientNumber: String? = null
    /**
     * 所在组Name
     */
    var GroupName: String? = null

    /**
     * 是否打开合规签名
     */
    var IsOpenComplianceSign: Int?=null
    /**
     * 合规签名发起状态: 0 未发起，1 已发起，2 已完成，3 发起失败
     */
    var ComplianceSignStatus: Int?=null
    /**
     * 合规签名发起描述信息
     */
    var ComplianceSignStatusText: String? = null
    /**
     * 合规签名是否可以发起
     */
    var ComplianceSignCanStart: Boolean?=null
    /**
     * 最近一次发起合规签名长链接
     */
    var ComplianceSignLastUrl: String? = null
    /**
     * 最近一次发起合规签名短链接
     */
    var ComplianceSignLastShortUrl: String? = null
    /**
     * 最近一次合规签名发起失败原因
     */
    var ComplianceSignLastErrorMessage: String? = null
    /**
     * 是否能发起家庭eproQRCode
     */
    var CanFamilyEproQrCode=0
    /**
     * 患者编码
     */
    var PatientCode: String? = null
    /**
     * 是否已双删
     */
    var IsDeleted = 0

    /**
     * 随访状态
     */
    var StatusList: List<HomeStatusBean>? = null

    /**
     * 随访状态
     */
    var CureStatusList: List<HomeStatusBean>? = null

    /**
     * 标签
     */
    var PatientTagList: List<PatientTagListBean>? = null

    /**
     * Shared by StatusList and CureStatusList; each entry carries only a colour string and a
     * description.
     */
    class HomeStatusBean : BaseBean(){
        /**
         * 状态颜色
         */
        var StatusColor:String?=null
        /**
         * 状态说明
         */
        var StatusDes:String?=null
    }

    /**
     * Unlike the other nested bean, this one does not extend BaseBean and needs a non-null TagName
     * at construction, so it has no no-argument constructor.
     */
    class PatientTagListBean(var TagName: String)
}
