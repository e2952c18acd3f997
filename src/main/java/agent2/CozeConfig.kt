package agent2

import apiservice.AppConfig

object CozeConfig {
    val botId: String
        get() = "YOUR_COZE_BOT_ID"

    /**
     * Read on every access, so it always reflects the current AppConfig.userId.
     */
    val userId: String
        get() = AppConfig.userId

    val apiToken: String
        get() = "YOUR_COZE_API_TOKEN"

    const val chatUrl: String = "https://api.coze.cn/v3/chat"

    const val transcriptionUrl: String = "https://api.coze.cn/v1/audio/transcriptions"

    val isEnabled: Boolean
        get() = false
}
