package com.lordator.red.trail.ui.main.adapter

import com.lordator.red.trail.bean.ChatMessageLinkBean

import xf.a

/**
 * Type token for parsing a link list with Gson.
 */
class MessageLinkTypeToken : a<MutableList<ChatMessageLinkBean>?>() {}
