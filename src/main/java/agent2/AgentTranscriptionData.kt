/*
 * Holds the transcribed text, which is null when the reply omits it.
 */
package agent2

data class AgentTranscriptionData(
    val text: String? = null,
)
