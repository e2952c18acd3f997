/*
 * Image update event; status is 0 when omitted but may be passed as null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class UpdatePicEvent(
    val imgId: String?,
    val fileName: String?,
    val url: String?,
    val status: Int?=0,
) : BaseBean()
