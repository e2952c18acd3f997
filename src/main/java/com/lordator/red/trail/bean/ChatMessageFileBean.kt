/*
 * Carries four required values (content, path, type and size), with size held as a Double.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class ChatMessageFileBean(
        val content: String,
        val path: String,
        val type: String,
        val size:Double,
): BaseBean()
