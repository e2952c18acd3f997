/*
 * Turns server-sent-event lines, fed one at a time, into AgentSseEvent values. eventName holds the
 * latest event: name until the next data: line consumes it. One instance must therefore receive
 * the lines of one stream in order. Lines other than event: and data: return null.
 */
package app.chat.message

import app.zenvira.GsonHelper

class SseLineParser {
  private val gson = GsonHelper.getInstance().gson
  private var eventName: String? = null

  fun parseLine(line: String): agent.AgentSseEvent? {
    val trimmed = line.trim()
    if (trimmed.isBlank()) return null

    if (trimmed.startsWith("event:")) {
      eventName = trimmed.removePrefix("event:").trim()
      return null
    }

    if (!trimmed.startsWith("data:")) return null

    val ev = eventName.orEmpty()
    // The name is cleared here, so a data line with no event line of its own fails the blank check
    // below.
    eventName = null
    val data = trimmed.removePrefix("data:").trim()

    if (ev.equals("done", ignoreCase = true)) return null
    if (data == "\"[DONE]\"" || data == "[DONE]") return null
    if (ev.isBlank()) return null

    // payload is null when data does not parse, but the raw data is still returned.
    val payload = runCatching { gson.fromJson(data, agent.AgentSsePayload::class.java) }.getOrNull()
    return agent.AgentSseEvent(ev, data, payload)
  }
}
