/*
 * Holds one chat message with every value nullable and null by default, so a message can be built
 * from any subset of fields; fromAccount and isShowTime are the only properties that can be
 * reassigned later.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * As a data class, equals, hashCode and copy use every constructor property; isSendSuccess
 * defaults to true and isShowTime to false.
 */
data class ChatMessageBean(
        val converseId:Int? = null,
        val createdTime:String? = null,
        val errorInfo:String? = null,
        val extend:String? = null,
        var fromAccount:String? = null,
        val id:Int? = null,
        val loginId:String? = null,
        val msgContent:String? = null,
        val msgSeq:String?= null,
        val msgTime:Long? = null,
        val msgType:Int? = null,
        val msgKind:String? = null,
        val roleType:Int? = null,
        val sendStatus:Int? = null,
        val showStatus:Int? = null,
        val sysPersonId:Int? = null,
        val sysUserId:Int? = null,
        val systemId:Int? = null,
        val toAccount:String? = null,
        val updatedTime:String? = null,
        val userName:String? = null,
        val isSendSuccess:Boolean = true,
        var isShowTime: Boolean = false,
):BaseBean()
