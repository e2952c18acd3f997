package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 单条AE标准数据
 */
data class AeStandardItem(
    val diseases: String,
    val aeName: String,
    val aeValue: Int,
    val level1: String?,
    val level2: String?,
    val level3: String?,
    val level4: String?,
    val level5: String?,
    val aeLevelType: Int,
    val aeLevelTypeString: String,
    val levelList: Map<String, String>?
) : BaseBean()
