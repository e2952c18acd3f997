/*
 * Pairs a total count with a list of message beans; rows may be null, so callers must handle null
 * as well as empty.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class ChatMessageRecordBean(
        val total: Int,
        val rows: List<ChatMessageBean>?
):BaseBean()
