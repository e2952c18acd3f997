/*
 * Immutable log entry that carries the raw logTime and logType alongside display-string versions
 * of both.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean
import java.io.Serializable

data class HistoryDetail(
    val id:String,
    val logTime:String,
    val logTimeStr:String,
    val logType:Int,
    val logTypeStr:String,
    val userName:String
):BaseBean(),Serializable
