/*
 * One recorded video: its app id, file id and playback URL.
 */
package com.lordator.red.trail.bean.follow

import java.io.Serializable

data class VideoRecord(
    val appId: Long,
    val fileId: String,
    val videoUrl: String
) : Serializable
