/*
 * Plain data pair of a call id and a call number, both non-null strings.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class RoomIdData(
    val callId: String,
    val callNum: String
) : BaseBean()
