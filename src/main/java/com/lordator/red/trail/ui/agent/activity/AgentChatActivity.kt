/*
 * Runs the assistant chat. A typed or transcribed question is added as a user message, and
 * requestReply streams the answer into an assistant row identified by currentMessageId. Listener
 * objects such as ReplyStreamListener and VoiceResultCallback are given this activity, and the
 * file-level functions at the end wrap updateMessage, addMessage and saveRecord for them. messages
 * is what the screen shows: every change ends in renderMessages, which rebuilds all rows. The
 * history drawer loads saved chats, filters them by title, and can replace the conversation with
 * one of them.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentDecodedContent
import agent.AgentPendingAttachment
import agent.AgentSessionUiModel
import agent.AgentThoughtProcess
import agent.AgentUiMessage
import agent.MessageRole
import agent.VoiceStatus
import agent2.AgentChatClient
import agent2.AgentCozeChatRequest
import agent2.AgentCozeMessage
import agent2.AgentHistoryChat
import agent2.AgentRecordMessage
import agent2.AgentRecordSaveRequest
import agent2.AgentStreamClient
import agent2.CozeConfig
import agent2.TranscriptionClient
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.message.KnowledgeRecallParser
import app.chat.message.SavedContentCodec
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAgentChatBinding
import com.lordator.red.trail.ui.agent.adapter.AgentSessionAdapter
import com.lordator.red.trail.ui.agent.voice.AgentVoiceRecorder
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * The assistant chat: the reply streams in through AgentStreamClient (SSE), every exchange is kept
 * as chat records (AgentChatClient), and held voice input is transcribed by TranscriptionClient.
 * The callbacks of this package reach its state through the top-level functions below.
 */
class AgentChatActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AgentChatActivity::class.java))
        }
    }

    private lateinit var binding: ActivityAgentChatBinding

    private val streamClient = AgentStreamClient()
    private val chatClient = AgentChatClient()
    private val transcriptionClient = TranscriptionClient()
    private var voiceRecorder: AgentVoiceRecorder? = null
    private lateinit var sessionAdapter: AgentSessionAdapter

    /**
     * Holds the messages in display order. renderMessages redraws from this list, and
     * updateMessage finds entries in it by localId.
     */
    internal val messages = mutableListOf<AgentUiMessage>()
    internal val pendingAttachments = mutableListOf<AgentPendingAttachment>()
    private var sessions: List<AgentSessionUiModel> = emptyList()
    /**
     * Holds the saved chats from the last successful history load. openHistorySession rebuilds
     * messages only from these.
     */
    private var historyChats: List<AgentHistoryChat> = emptyList()

    /** Knowledge recall text of the reply being streamed. */
    internal var knowledgeRecallRaw: String = ""

    /** Thought process parsed from [knowledgeRecallRaw]. */
    internal var thoughtProcess: AgentThoughtProcess = AgentThoughtProcess("", emptyList())

    /** Follow-up questions offered with the reply being streamed. */
    internal val followUps = mutableListOf<String>()

    /**
     * Set to the request time by requestReply and reset to 0 by cancelReply. The stream side reads
     * it through getRecordStartTime.
     */
    internal var recordStartTime: Long = 0L
    /**
     * Id of the assistant row being streamed. requestReply sets it to null until
     * setCurrentMessageId is called, and updateMessage ignores a null id, so earlier updates are
     * dropped.
     */
    internal var currentMessageId: String? = null
    /**
     * The stream in flight. It is cancelled before each new request, in cancelReply, and so also
     * on destroy.
     */
    internal var replyCall: Call? = null
    /**
     * The last question sent. Tapping an error row re-requests it, and addContentMessage saves it
     * as the user record.
     */
    internal var pendingRetry: String? = null
    internal var replyReceived: Boolean = false
    internal var voiceMessageId: String? = null
    internal var currentChatId: String? = null
    /**
     * While true, the send button is disabled and follow-up taps are ignored.
     */
    private var isSending = false
    private var voiceMode = false

    /**
     * Read on every use; empty when there is no user info or no userId.
     */
    private val openId: String
        get() = Constants.UserCommon.getUserInfo()?.userId.orEmpty()

    private val projectId: String
        get() = Constants.UserCommon.getProjectBean()?.id.orEmpty()

    override fun getLayoutId(): Int = R.layout.activity_agent_chat

    override fun init() {
        // Binds to the content view's first child, which is the layout from getLayoutId, instead
        // of inflating it a second time.
        binding = ActivityAgentChatBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        sessionAdapter = AgentSessionAdapter(HistorySessionOpenRef(this))
        binding.rvSessions.layoutManager = LinearLayoutManager(this)
        binding.rvSessions.adapter = sessionAdapter
        // The screen starts with the drawer closed and, since messages is empty, the welcome panel
        // shown.
        showDrawer(false)
        renderMessages()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        binding.btnCloseChat.setOnClickListener { finish() }
        binding.btnSend.setOnClickListener {
            val text = binding.etMessage.text.toString().trim()
            // Empty input or a reply still in progress ignores the tap, and the field is cleared
            // only when the text is actually sent.
            if (text.isEmpty() || isSending) return@setOnClickListener
            binding.etMessage.setText("")
            sendText(text)
        }
        binding.btnHistory.setOnClickListener {
            showDrawer(true)
            loadHistory()
        }
        binding.btnDrawerClose.setOnClickListener { showDrawer(false) }
        binding.btnDrawerBack.setOnClickListener { showDrawer(false) }
        binding.drawerScrim.setOnClickListener { showDrawer(false) }
        binding.btnCreateSession.setOnClickListener {
            // Starts a new conversation. The running stream is stopped, and currentChatId is
            // cleared so that the next requestReply creates a fresh chat id.
            cancelReply()
            currentChatId = null
            messages.clear()
            showDrawer(false)
            renderMessages()
        }
        binding.tvJumpToBottom.setOnClickListener { scrollToLatest(this) }
        binding.etHistorySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Re-filters the already loaded sessions on every edit, without a new request.
                showSessions()
            }
        })
        binding.btnMic.setOnClickListener {
            voiceMode = !voiceMode
            binding.tvVoicePressToTalk.visibility = if (voiceMode) View.VISIBLE else View.GONE
            binding.etMessage.visibility = if (voiceMode) View.GONE else View.VISIBLE
        }
        binding.tvVoicePressToTalk.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The recorder is created on the first press and reused after that.
                    val recorder = voiceRecorder ?: AgentVoiceRecorder(this).also { voiceRecorder = it }
                    recorder.start()
                }
                // Release sends the file only when stop() returns one, and a cancelled gesture
                // discards the recording. Returning true keeps this view receiving the rest of the
                // gesture.
                MotionEvent.ACTION_UP -> voiceRecorder?.stop()?.let { sendVoice(it) }
                MotionEvent.ACTION_CANCEL -> voiceRecorder?.cancel()
            }
            true
        }
    }

    override fun onDestroy() {
        cancelReply()
        voiceRecorder?.release()
        super.onDestroy()
    }

    private fun cancelReply() {
        // Only the request state is reset here; isSending is left as it is.
        recordStartTime = 0L
        replyCall?.cancel()
        replyCall = null
    }

    private fun sendText(text: String) {
        addMessage(newMessage(MessageRole.USER, text))
        requestReply(text)
    }

    private fun sendVoice(file: java.io.File) {
        // The user bubble starts empty in the TRANSCRIBING state. Its localId is kept so that the
        // transcription result fills this same row.
        val message = newMessage(MessageRole.USER, "").copy(voiceStatus = VoiceStatus.TRANSCRIBING)
        voiceMessageId = message.localId
        addMessage(message)
        transcriptionClient.transcribe(file, VoiceResultCallback(file, this, message.localId))
    }

    /** Streams the assistant's reply to [text] into the conversation of [currentChatId]. */
    internal fun requestReply(text: String) {
        // Any earlier stream is cancelled first. A chat id is created only when none exists, so
        // later questions in the conversation reuse it for their records.
        replyCall?.cancel()
        val chatId = currentChatId ?: UUID.randomUUID().toString().also { currentChatId = it }
        val startTime = System.currentTimeMillis()
        recordStartTime = startTime
        // All per-reply state is reset before the stream starts, so deltas, recall and follow-ups
        // from the previous reply are not carried over.
        currentMessageId = null
        replyReceived = false
        knowledgeRecallRaw = ""
        thoughtProcess = AgentThoughtProcess("", emptyList())
        followUps.clear()
        pendingRetry = text
        setSending(true)
        val request = AgentCozeChatRequest(
            bot_id = CozeConfig.botId,
            user_id = openId,
            additional_messages = listOf(AgentCozeMessage("text", "user", text))
        )
        // Each request gets its own start time, chat id and a fresh BooleanRef in its listener.
        replyCall = streamClient.streamChat(
            chatId,
            request,
            ReplyStreamListener(startTime, this, Ref.BooleanRef(), "user", chatId)
        )
    }

    internal fun setSending(sending: Boolean) {
        // The button is dimmed to half opacity while disabled.
        isSending = sending
        binding.btnSend.isEnabled = !sending
        binding.btnSend.alpha = if (sending) 0.5f else 1f
    }

    /**
     * localId defaults to a random UUID. The stream path passes currentMessageId instead, so the
     * assistant row can be found by it later.
     */
    internal fun newMessage(role: MessageRole, text: String, localId: String = UUID.randomUUID().toString()) =
        AgentUiMessage(
            localId = localId,
            role = role,
            content = text,
            decodedContent = AgentDecodedContent(contentType = "text", content = text)
        )

    internal fun addMessage(message: AgentUiMessage) {
        messages.add(message)
        renderMessages()
        scrollToLatest(this)
    }

    /** Replaces the message whose localId is [localId] with what [update] makes of it. */
    internal fun updateMessage(localId: String?, update: (AgentUiMessage) -> AgentUiMessage) {
        if (localId == null) return
        // An id that is unknown or null is ignored without error. This covers rows already removed
        // by a new session or a history load.
        val index = messages.indexOfFirst(MessageIdMatcher(localId))
        if (index < 0) return
        messages[index] = update(messages[index])
        renderMessages()
    }

    /** Keeps one message of the current chat in the chat records. */
    internal fun saveRecord(role: String, chatId: String, content: String, knowledgeRecall: String) {
        // The timestamp uses the device's local time.
        val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        // Content is wrapped with SavedContentCodec.wrapText, and history is read back through
        // decodeSaved. openId is sent as both openId and userId.
        chatClient.sendMessage(
            AgentRecordSaveRequest(
                chatId = chatId,
                openId = openId,
                userId = openId,
                projectId = projectId,
                messages = listOf(AgentRecordMessage(role, SavedContentCodec.wrapText(content), knowledgeRecall, created))
            ),
            RecordSaveLogger(role, chatId)
        )
    }

    private fun showDrawer(show: Boolean) {
        binding.drawerPanel.visibility = if (show) View.VISIBLE else View.GONE
        binding.drawerScrim.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun loadHistory() {
        // Only a successful result changes the lists; after a failure the drawer keeps its
        // previous entries.
        chatClient.fetchChatHistory(openId) { result ->
            result.onSuccess { data ->
                historyChats = data.chatDetailModels
                sessions = historyChats.map { chat ->
                    val firstText = chat.messages.firstOrNull { it.role == "user" }
                        ?.let { SavedContentCodec.decodeSaved(it.content).text }.orEmpty()
                    // The title is the first user message's decoded text, or the chat id when that
                    // text is blank. For example, a first user text "Dose?" gives the badge "D".
                    val title = firstText.ifBlank { chat.chatId.orEmpty() }
                    AgentSessionUiModel(
                        chatId = chat.chatId.orEmpty(),
                        badge = title.take(1),
                        title = title,
                        meta = chat.updateTime.orEmpty(),
                        selected = chat.chatId == currentChatId
                    )
                }
                showSessions()
            }
        }
    }

    private fun showSessions() {
        val keyword = binding.etHistorySearch.text.toString().trim()
        // Matching is a case-sensitive substring test on the title; a blank field shows every
        // session.
        sessionAdapter.submitList(if (keyword.isEmpty()) sessions else sessions.filter { it.title.contains(keyword) })
    }

    fun openHistorySession(session: AgentSessionUiModel) {
        // The reply in flight is dropped and the send button re-enabled before messages is rebuilt
        // from historyChats. Roles other than "user" become ASSISTANT, and every row gets a new
        // localId.
        cancelReply()
        setSending(false)
        showDrawer(false)
        currentChatId = session.chatId
        sessions = sessions.map { it.copy(selected = it.chatId == session.chatId) }
        messages.clear()
        historyChats.firstOrNull { it.chatId == session.chatId }?.messages?.forEach { record ->
            val decoded = SavedContentCodec.decodeSaved(record.content)
            messages.add(
                AgentUiMessage(
                    localId = UUID.randomUUID().toString(),
                    role = if (record.role == "user") MessageRole.USER else MessageRole.ASSISTANT,
                    content = decoded.text,
                    decodedContent = decoded,
                    knowledgeRecallRaw = record.knowledge_recall,
                    thoughtProcess = KnowledgeRecallParser.parseRecall(record.knowledge_recall)
                )
            )
        }
        renderMessages()
        scrollToLatest(this)
    }

    internal fun scrollMessagesToEnd() {
        val scroll = binding.scrollViewMessages
        // Posting delays the scroll until after the views just added have been laid out.
        scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
    }

    /** Rebuilds the message list; the welcome panel shows while there is none. */
    internal fun renderMessages() {
        binding.welcomePanel.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        val container = binding.layoutMessages
        container.removeAllViews()
        // Converts 12 dp to pixels; at density 3 that is 36 px, and the vertical padding becomes
        // 18 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        for (message in messages) {
            val isUser = message.role == MessageRole.USER
            val body = TextView(this)
            body.setPadding(pad, pad / 2, pad, pad / 2)
            // The transcribing placeholder takes precedence, then an ellipsis for a streaming row
            // that has no text yet.
            body.text = when {
                message.voiceStatus == VoiceStatus.TRANSCRIBING -> "语音识别中…"
                message.isStreaming && message.displayContent.isBlank() -> "…"
                else -> message.displayContent
            }
            body.gravity = if (isUser) Gravity.END else Gravity.START
            if (message.role == MessageRole.ERROR) {
                // Tapping an error row asks again for pendingRetry.
                body.setOnClickListener { pendingRetry?.let { requestReply(it) } }
            }
            container.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (message.thoughtProcess.hasItems) {
                val toggle = TextView(this)
                toggle.setPadding(pad, 0, pad, 0)
                toggle.text = "思考过程"
                // Tapping passes the message through updateMessage with ToggleItemFlag, which
                // redraws the list. isThoughtExpanded then decides whether the recall items are
                // listed.
                toggle.setOnClickListener { updateMessage(message.localId, ToggleItemFlag) }
                container.addView(toggle)
                if (message.isThoughtExpanded) {
                    message.thoughtProcess.items.forEach { item ->
                        val itemView = TextView(this)
                        itemView.setPadding(pad * 2, 0, pad, 0)
                        itemView.text = "${item.datasetName} / ${item.documentName}\n${item.snippet}"
                        container.addView(itemView)
                    }
                }
            }
            // Follow-up questions appear only after streaming ends, and a tap sends one as a new
            // question unless a reply is running.
            if (!message.isStreaming) {
                message.followUps.forEach { question ->
                    val followUp = TextView(this)
                    followUp.setPadding(pad, pad / 4, pad, pad / 4)
                    followUp.text = question
                    followUp.setOnClickListener { if (!isSending) sendText(question) }
                    container.addView(followUp)
                }
            }
        }
    }
}

/** Both lists in order, each entry once. */
internal fun List<String>.mergeLists(other: List<String>): List<String> = (this + other).distinct()

/**
 * These are accessors that the reply and voice callbacks use to read and set the activity's reply
 * state.
 */
internal fun getRecordStartTime(activity: AgentChatActivity): Long = activity.recordStartTime

internal fun getCurrentMessageId(activity: AgentChatActivity): String? = activity.currentMessageId

internal fun setCurrentMessageId(activity: AgentChatActivity, id: String) {
    activity.currentMessageId = id
}

internal fun finishSend(activity: AgentChatActivity) {
    activity.setSending(false)
}

/** First event of a reply: the (empty, streaming) assistant message joins the list and the user's message is kept. */
internal fun addContentMessage(activity: AgentChatActivity, role: String, chatId: String) {
    // Does nothing until setCurrentMessageId has given the reply an id. The question is saved as
    // the user record at this point, with empty recall.
    val id = activity.currentMessageId ?: return
    activity.addMessage(activity.newMessage(MessageRole.ASSISTANT, "", id).copy(isStreaming = true))
    activity.pendingRetry?.let { activity.saveRecord(role, chatId, it, "") }
}

internal fun forwardRaw(activity: AgentChatActivity, raw: String) {
    // The recall text replaces the previous value rather than adding to it, and the thought
    // process is re-parsed from the whole text.
    activity.knowledgeRecallRaw = raw
    activity.thoughtProcess = KnowledgeRecallParser.parseRecall(raw)
    activity.updateMessage(activity.currentMessageId, RawContentUpdate(raw, activity.thoughtProcess))
}

internal fun appendStreamDelta(activity: AgentChatActivity, delta: String) {
    // Any delta marks the reply as received, even an empty one.
    activity.replyReceived = true
    activity.updateMessage(activity.currentMessageId, AppendDeltaUpdate(delta, activity))
    scrollToLatest(activity)
}

internal fun onContentReceived(activity: AgentChatActivity, finalContent: String) {
    activity.replyReceived = true
    activity.updateMessage(activity.currentMessageId, FinalContentUpdate(finalContent, activity, activity.thoughtProcess))
    // The final text is saved as the assistant record together with the recall gathered while
    // streaming. Nothing is saved while currentChatId is null.
    activity.currentChatId?.let { activity.saveRecord("assistant", it, finalContent, activity.knowledgeRecallRaw) }
}

/** A follow-up question offered with the reply. */
internal fun addFollowUp(activity: AgentChatActivity, content: String) {
    if (content.isBlank()) return
    // The question is kept on the activity and merged into the row without duplicates; for
    // example, adding "B" to ["A","B"] leaves ["A","B"].
    activity.followUps.add(content)
    activity.updateMessage(activity.currentMessageId) { it.copy(followUps = it.followUps.mergeLists(listOf(content))) }
}

internal fun isReplyReceived(activity: AgentChatActivity): Boolean = activity.replyReceived

internal fun getReplyCall(activity: AgentChatActivity): Call? = activity.replyCall

internal fun getPendingRetry(activity: AgentChatActivity): String? = activity.pendingRetry

/** Shows [text] as an error in place of the reply (or as a new entry); tapping it asks again for [pendingRetry]. */
internal fun showRetryMessage(activity: AgentChatActivity, text: String, pendingRetry: String?) {
    activity.pendingRetry = pendingRetry
    activity.setSending(false)
    val id = activity.currentMessageId
    // If the streaming row exists it is turned into the error. If there is no id yet, or the row
    // is gone, a new ERROR row is added instead.
    if (id != null && activity.messages.any(MessageIdMatcher(id))) {
        activity.updateMessage(id, ErrorMessageUpdate(text, activity, activity.thoughtProcess))
    } else {
        activity.addMessage(activity.newMessage(MessageRole.ERROR, text))
    }
    scrollToLatest(activity)
}

internal fun scrollToLatest(activity: AgentChatActivity) {
    activity.scrollMessagesToEnd()
}

/** Id of the voice message whose transcription is awaited. */
internal fun getVoiceMessageId(activity: AgentChatActivity): String? = activity.voiceMessageId

internal fun onSpeechRecognized(activity: AgentChatActivity, voiceMessageId: String, text: String) {
    // The awaited id is cleared, and the transcribed text fills the voice row. The reply is then
    // requested without adding a second user message.
    activity.voiceMessageId = null
    activity.updateMessage(voiceMessageId, ReplaceTextUpdate(text))
    activity.requestReply(text)
}

internal fun onMessageError(activity: AgentChatActivity, localId: String, throwable: Throwable) {
    activity.voiceMessageId = null
    // Uses a default text when the throwable has no message.
    activity.updateMessage(localId, FailedMessageUpdate(throwable.message ?: "语音识别失败"))
}
