package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

import java.io.Serializable

/**
 * 随访记录 模型
 */
data class VideoFollowUpRecordBean(
    val callId: String,
    val historyDetails: List<HistoryDetail>,
    val name: String,
    val userCount: Int,
    /**
     * 随访视频 日期
     */
    val videoDate: String,
    /**
     * 通话时长 00:00:00
     */
    val videoDuration: String,
    /**
     * 随访视频 结束时间
     */
    val videoEndTime: String,
    /**
     * 随访视频 开始时间
     */
    val videoStartTime: String,
    /**
     * 星期x eg：星期日
     */
    val videoWeek: String,
    val records: List<VideoRecord>
) : BaseBean(), Serializable
