/*
 * Holds one user entry: ids, name, join time and an anchor flag.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class VideoUsersItem(
    val id: String,
    val isAnchor: Boolean,
    val joinTime: String,
    val userId: String,
    val userName: String
):BaseBean()
