package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 *  "pageIndex": 1,
 *   "pageSize": 10,
 *   "keyWord": "",
 *   "hosIds": [],
 *   "aeStatus": null
 */
data class AeListRequest(
    val pageIndex: Int = 1,       // 页码，默认值为 1
    val pageSize: Int = 10,       // 每页数量，默认值为 10
    val keyWord: String = "",     // 关键字，默认值为空字符串
    val hosIds: List<String> = emptyList(), // 医院ID列表，默认空列表
    val aeStatus: Int? = null     // AE状态，默认 null
) : BaseBean()
