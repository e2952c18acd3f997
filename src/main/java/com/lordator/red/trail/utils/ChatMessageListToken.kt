/*
 * Gson type token carrying MutableList<ChatMessageBean>, used to deserialize arrays of chat
 * messages.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.ChatMessageBean

import com.google.gson.reflect.TypeToken

class ChatMessageListToken : TypeToken<MutableList<ChatMessageBean>>()
