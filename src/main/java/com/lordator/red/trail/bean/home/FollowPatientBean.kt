package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 随访宝患者实体类
 */
class FollowPatientBean : BaseBean() {
    /**
     * 患者编码
     */
    var patientNumber: String? = null

    /**
     * 患者姓名
     */
    var patientName: String? = null

    /**
     * 患者姓名缩写
     */
    var patientNameShort: String? = null

    /**
     * 性别
     */
    var gender = 0

    /**
     * 年龄描述
     */
    var ageDes: String? = null

    /**
     * 身份证号
     */
    var patientIdCard: String? = null

    /**
     * 电话号
     */
    var patientPhone: String? = null

    /**
     * 所属医院
     */
    var hosName: String? = null

    /**
     * 入组时间
     */
    var firstVisitDate: String? = null

    /**
     * 随访日期
     */
    var lastVisitDate: String? = null

    /**
     * 入组患者id
     */
    var patientId: String? = null

    /**
     * 随访宝模板id
     */
    var mongoId: String? = null

    /**
     * 病种
     */
    var diseaseType: String? = null

    /**
     * 状态
     */
    var statusTag: String? = null

    /**
     * 项目id
     */
    var hosId: String? = null
}
