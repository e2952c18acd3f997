/*
 * Wraps one required content string and, unlike the other beans here, extends no base class.
 */
package com.lordator.red.trail.bean

class ChatMessageLinkBean(
        val content:String
)
