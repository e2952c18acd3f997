/*
 * Envelope of a transcription reply; TranscriptionClient treats code 0 as success.
 */
package agent2

data class AgentTranscriptionResponse(
    val code: Int? = null,
    val msg: String? = null,
    val data: AgentTranscriptionData? = null,
)
