/*
 * Voice state of a message; AgentUiMessage defaults it to NONE.
 */
package agent

enum class VoiceStatus {
    NONE, TRANSCRIBING, FAILED
}
