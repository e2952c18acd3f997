package com.lordator.red.trail.ui.main.adapter

import com.lordator.red.trail.bean.ChatMessageFileBean

import xf.a

/**
 * Type token for parsing a single file bean with Gson.
 */
class MessageFileTypeToken : a<ChatMessageFileBean?>() {}
