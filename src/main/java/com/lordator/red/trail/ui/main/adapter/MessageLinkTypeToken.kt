/*
 * Gson type token for reading a message body as a list of link beans.
 */
package com.lordator.red.trail.ui.main.adapter

import com.lordator.red.trail.bean.ChatMessageLinkBean

import com.google.gson.reflect.TypeToken

class MessageLinkTypeToken : TypeToken<MutableList<ChatMessageLinkBean>?>() {}
