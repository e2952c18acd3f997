/*
 * Holds one chat message with its content, attachments, thought process, follow-ups, and streaming
 * and voice state; only the first four fields lack defaults.
 */
package agent

data class AgentUiMessage(
    val localId: String,
    val role: MessageRole,
    val content: String,
    val decodedContent: AgentDecodedContent,
    val pendingAttachments: List<AgentPendingAttachment> = emptyList(),
    val knowledgeRecallRaw: String = "",
    val thoughtProcess: AgentThoughtProcess = AgentThoughtProcess("", emptyList()),
    val followUps: List<String> = emptyList(),
    val isStreaming: Boolean = false,
    val isThoughtExpanded: Boolean = false,
    val voiceStatus: VoiceStatus = VoiceStatus.NONE
) {
    /**
     * Uses the raw content when the decoded text is blank, for example whitespace only.
     */
    val displayContent: String
        get() = decodedContent.text.ifBlank { content }
}
