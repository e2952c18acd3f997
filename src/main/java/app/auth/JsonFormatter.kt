package app.auth

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Indents a JSON reply for the log; text that is not a JSON object or array comes back as it was.
 */
object JsonFormatter {
    private const val INDENT = 4

    @JvmStatic
    fun format(source: String?): String {
        if (source.isNullOrBlank()) return source ?: ""
        val text = source.trim()
        return try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(INDENT)
                text.startsWith("[") -> JSONArray(text).toString(INDENT)
                else -> source
            }
        } catch (e: JSONException) {
            source
        }
    }
}
