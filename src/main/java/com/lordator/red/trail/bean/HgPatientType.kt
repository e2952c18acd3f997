package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 患者列表 - 模块数据 - 模块列表数据
 */
data class HgPatientType(
    val patientId: String?,
    val typeDesc: String?,
    val count: Int?,
    val sort: Int?
) : BaseBean()
