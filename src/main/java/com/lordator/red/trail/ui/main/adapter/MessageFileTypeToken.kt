/*
 * Gson type token for reading a message body as one file bean.
 */
package com.lordator.red.trail.ui.main.adapter

import com.lordator.red.trail.bean.ChatMessageFileBean

import com.google.gson.reflect.TypeToken

class MessageFileTypeToken : TypeToken<ChatMessageFileBean?>() {}
