/*
 * Holds one in-progress AE row and derives display text from its status, SAE flag and wait days.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE处理中列表项数据模型
 */
data class AeProcessingItem (
    val aeId: Int,
    val projectId: String,
    val patientId: String,
    val patientNumber: String,
    val patientName: String,
    val patientNameShort: String,
    val hosId: String,
    val hosName: String,
    val aeName: String,
    val ctcaeLevel: Int?,
    val ctcaeLevelString: String?,
    val startTime: String,
    val startTimeString: String?,
    val isSae: Int?,
    val isSaeString: String?,
    val createTime: String,
    val createTimeString: String,
    val aeStatus: Int,
    val aeStatusString: String,
    val waitDays: Int, // 等待天数
    val hasNewRecord: String?,
    val hasNewRecordString: String?
)  : BaseBean(){

    /**
     * 获取状态显示文本
     */
    fun getStatusDisplayText(): String {
        // Codes 1 and 2 map to fixed labels; any other code falls back to the server-supplied
        // aeStatusString.
        return when (aeStatus) {
            1 -> "未判定"
            2 -> "跟进中"
            else -> aeStatusString
        }
    }

    fun getStatusString(): String {
        // Same mapping as getStatusDisplayText, but unknown codes yield an empty string instead of
        // aeStatusString.
        return when (aeStatus) {
            1 -> "未判定"
            2 -> "跟进中"
            else -> ""
        }
    }

    /**
     * 获取标签列表
     */
    fun getTagList(): List<String> {
        val tags = mutableListOf<String>()
        // Only isSae equal to 1 adds a tag; null or any other value leaves the list empty.
        if (isSae == 1) {
            tags.add("SAE")
        }
        return tags
    }

    /**
     * 获取等待天数显示文本
     */
    fun getWaitDaysText(): String {
        // For example, waitDays 3 gives "3天"; zero or negative gives an empty string, matching
        // shouldShowWaitDays.
        return if (waitDays > 0) "${waitDays}天" else ""
    }

    /**
     * 是否显示等待天数
     */
    fun shouldShowWaitDays(): Boolean {
        return waitDays > 0
    }
}
