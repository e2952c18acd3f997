/*
 * Holds the chat endpoint paths and builds full URLs from a base URL and a path. baseUrlFor maps
 * the names dev, uat and test, in any letter case, to a test host and every other name to the
 * production base. joinUrl normalizes the slashes between base and path.
 */
package agent2

object ApiUrls {
    const val SEND_PATH = "/api/v1/chat2/send"

    const val HISTORY_PATH = "/api/v1/chat2/GetAllChatRecordListByOpenId"

    fun baseUrlFor(environmentType: String): String {
        return when (environmentType.lowercase()) {
            "dev", "uat", "test" -> "https://service-test.example/"
            else -> "https://service.example/api/"
        }
    }

    fun historyUrl(baseUrl: String) = joinUrl(baseUrl, HISTORY_PATH)

    fun sendUrl(baseUrl: String) = joinUrl(baseUrl, SEND_PATH)

    fun joinUrl(baseUrl: String, path: String): String {
        val normalizedBase = if (baseUrl.endsWith("/")) baseUrl.dropLast(1) else baseUrl
        val normalizedPath = if (path.startsWith("/")) path else "/$path"
        // Avoid a doubled "/api" segment when the base already ends with it.
        return if (normalizedBase.endsWith("/api") && normalizedPath.startsWith("/api/")) {
            normalizedBase + normalizedPath.removePrefix("/api")
        } else {
            normalizedBase + normalizedPath
        }
    }
}
