/*
 * Builds the chat URL, adding a conversation_id query parameter only when a non-blank id is given.
 */
package agent2

import okhttp3.HttpUrl.Companion.toHttpUrl

object ChatUrls {

    fun buildChatUrl(conversationId: String?): String {
        // A null or blank id returns CozeConfig.chatUrl unchanged.
        if (conversationId.isNullOrBlank()) {
            return CozeConfig.chatUrl
        }

        // toHttpUrl throws if chatUrl is not a valid HTTP URL.
        return CozeConfig.chatUrl
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("conversation_id", conversationId)
            .build()
            .toString()
    }
}
