package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Equality and hashing use only RecordId and Title, never BaseBean's fields.
 */
data class AddRecordBean (
        val RecordId:String,
        val Title:String
):BaseBean()
