package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 患者列表数据模块 - 模块列表数据 - 模块列表
 */
data class HgPatientModuleList(
    val moduleInfos: List<HgPatientModuleItem>?,
) : BaseBean()
