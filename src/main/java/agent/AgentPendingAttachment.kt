/*
 * Holds one attachment's upload state while a message is sent, and turns the finished upload into
 * the AgentCozeAttachment sent to the agent.
 */
package agent

import app.attachment.AttachmentType

/**
 * 发送时携带的附件
 */
data class AgentPendingAttachment(
    val id: String,
    val source: AttachmentType,
    val localPath: String,       // 本地文件路径
    val displayName: String,          // 用于展示的文件名
    val isOriginal: Boolean = false,
    val progress: Int = 0,               // 上传进度
    val status: UploadStatus = UploadStatus.WAITING,  // 上传状态
    val ossUrl: String = "",             // 上传成功后的 OSS 远程 URL（发送给智能体）
    val errorMessage: String = ""        // 上传失败原因
) {
    /**
     * Computed on each read from the source type's mediaTypeName applied to displayName.
     */
    val resolvedName: String
        get() = source.mediaTypeName(displayName)

    // 转换为 AgentCozeAttachment（发送给智能体的附件）
    fun toCozeAttachment(): AgentCozeAttachment {
        // ossUrl is passed as is, so it stays empty unless the upload has set it.
        return AgentCozeAttachment(
            type = resolvedName,
            fileUrl = ossUrl,
            fileName = displayName
        )
    }
}
