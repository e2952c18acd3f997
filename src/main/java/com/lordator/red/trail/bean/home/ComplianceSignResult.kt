package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 知情同意（合规签名）查询结果
 */
class ComplianceSignResult : BaseBean() {
    /**
     * 结果状态
     */
    var Result: Int = 0

    /**
     * 返回信息
     */
    var Msg: String? = null

    /**
     * 查看链接
     */
    @SerializedName("Url")
    var url: String? = null

    /**
     * 短链接
     */
    var ShortUrl: String? = null

    /**
     * 签名状态
     */
    var SignStatus: Int? = null

    /**
     * 签名状态文本
     */
    var SignStatusText: String? = null

    /**
     * 患者编码
     */
    @SerializedName("PatientNumber")
    var patientNumber: String? = null

    /**
     * 患者Id
     */
    @SerializedName("PatientId")
    var patientId: String? = null
}
