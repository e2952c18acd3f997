package agent2

import apiservice.AppConfig

object CozeConfig {
    val botId: String
        get() = "YOUR_COZE_BOT_ID"

    /**
     * Base address of the chat record service (callers pass it to ApiUrls as the base). Read on
     * every access, so it always reflects the current AppConfig.baseUrl.
     */
    val userId: String
        get() = AppConfig.baseUrl

    val apiToken: String
        get() = "YOUR_COZE_API_TOKEN"

    val chatUrl: String
        get() = AppConfig.baseUrl + "v3/chat"

    val transcriptionUrl: String
        get() = AppConfig.baseUrl + "v1/audio/transcriptions"

    val isEnabled: Boolean
        get() = false
}
