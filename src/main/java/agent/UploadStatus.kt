/*
 * The four upload states of an attachment; WAITING is the default in AgentPendingAttachment.
 */
package agent

enum class UploadStatus {
    WAITING, UPLOADING, SUCCESS, FAILED
}
