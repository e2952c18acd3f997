package com.lordator.red.trail.bean

/**
 * 通过接口检查版本信息
 */
data class CheckVersionResponse(
    val IsUpdate: Int? = null,
    val NewVersion: String? = null,
    val UpdateDesc: String? = null,
) {

}
