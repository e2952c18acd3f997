/*
 * Routes the server-sent events of one reply to the activity's helper functions. Every callback
 * first compares startTime with the activity's current record start time and returns if they
 * differ, so events from an older request change nothing. The first event with a section id sets
 * the current message id, ends the sending state and adds the reply message at most once, guarded
 * by the shared contentAdded flag. Later events go to the raw, delta, final-content or follow-up
 * handlers, and completion or error either scrolls or shows a retry entry.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentSseEvent

import agent2.ChatListener

import kotlin.jvm.internal.Ref

/**
 * 流式回复事件监听器。
 */
internal class ReplyStreamListener(
    private val startTime: Long,
    private val activity: AgentChatActivity,
    private val contentAdded: Ref.BooleanRef,
    private val role: String,
    private val chatId: String
) : ChatListener {

    override fun onEvent(event: AgentSseEvent) {
        if (startTime != getRecordStartTime(activity)) return
        // Events without a payload are ignored.
        val payload = event.payload ?: return
        // 首次收到有效事件时添加消息到列表，并结束发送态
        if (getCurrentMessageId(activity).isNullOrBlank() && payload.sectionIdOrEmpty.isNotBlank()) {
            setCurrentMessageId(activity, payload.sectionIdOrEmpty)
            finishSend(activity)
            // contentAdded is a Ref held outside this listener, so a true value set elsewhere also
            // prevents the add.
            if (!contentAdded.element) {
                addContentMessage(activity, role, chatId)
                contentAdded.element = true
            }
        }
        when {
            // Only the first matching branch runs. Any other combination of role, type and event
            // name is ignored.
            payload.role == "assistant" && payload.type == "verbose" -> {
                forwardRaw(activity, payload.content.orEmpty())
            }

            payload.role == "assistant" &&
                    payload.type == "answer" &&
                    event.event == "conversation.message.delta" -> {
                appendStreamDelta(activity, payload.content.orEmpty())
            }

            payload.role == "assistant" &&
                    payload.type == "answer" &&
                    event.event == "conversation.message.completed" -> {
                onContentReceived(activity, payload.content.orEmpty())
            }

            payload.role == "assistant" && payload.type == "follow_up" -> {
                addFollowUp(activity, payload.content.orEmpty())
            }
        }
    }

    override fun onComplete() {
        if (startTime != getRecordStartTime(activity)) return
        // When isReplyReceived is false, completion means no reply came through, so a retry message is
        // shown instead of scrolling.
        if (!isReplyReceived(activity)) {
            // 请求被取消时提示已中断，否则提示失败
            val call = getReplyCall(activity)
            val text = if (call != null && call.isCanceled()) "回复已中断" else "回复失败，请重试"
            showRetryMessage(activity, text, getPendingRetry(activity))
            return
        }
        scrollToLatest(activity)
    }

    /**
     * If part of the reply already arrived, an error only scrolls. Otherwise a retry entry is
     * shown, using the message or the default text when the message is blank.
     */
    override fun onError(message: String) {
        if (startTime != getRecordStartTime(activity)) return
        if (isReplyReceived(activity)) {
            scrollToLatest(activity)
            return
        }
        showRetryMessage(
            activity, 
            message.ifBlank { "回复失败，请重试" }, 
            getPendingRetry(activity)
        )
    }
}
