package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 患者列表数据模块 - 模块列表数据 - 模块列表项数据
 */
data class HgPatientModuleItem(
    val id: String?,
    val moduleName: String?,
    val moduleRemindInfo: String?,
    val imgCount: Int = 0,
    val isAlbumUp: Int = 0,
    val status: Int?,
    val isNotUpload: Int?,
    val isShowField: Int?
) : BaseBean()
