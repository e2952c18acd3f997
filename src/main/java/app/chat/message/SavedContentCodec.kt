/*
 * Converts chat message content between its in-app form and a stored JSON string. buildContentJson
 * serializes text and attachments as a JSON array of typed items. wrapText and wrapObjectString
 * put a string inside an AgentSavedContent envelope tagged with content_type. decodeSaved reads an
 * envelope back and, for object_string, reparses the array into concatenated text plus
 * attachments. Input that fails to parse comes back as plain text instead of throwing.
 */
package app.chat.message

import app.zenvira.GsonHelper
import com.google.gson.JsonParser
import java.net.URI
import java.nio.charset.StandardCharsets

object SavedContentCodec {
  private val gson = GsonHelper.getInstance().gson

  fun buildContentJson(text: String, attachments: List<agent.AgentCozeAttachment>): String {
    val items = mutableListOf<agent.AgentCozeObjectItem>()
    // Blank text adds no text item, so a message with only attachments becomes an array of file or
    // image items alone.
    if (text.isNotBlank()) items.add(agent.AgentCozeObjectItem(type = "text", text = text))
    attachments.forEach { a ->
      items.add(
        agent.AgentCozeObjectItem(
          type = a.type,
          file_url = a.fileUrl
        )
      )
    }
    return gson.toJson(items)
  }

  fun decodeSaved(saved: String?): agent.AgentDecodedContent {
    val raw = saved.orEmpty()
    if (raw.isBlank()) return agent.AgentDecodedContent(CONTENT_TYPE_TEXT, "")

    val parsed = runCatching { gson.fromJson(raw, agent.AgentSavedContent::class.java) }.getOrNull()
    val type = parsed?.content_type
    // Invalid JSON, or JSON without a content_type, is returned unchanged as text, so strings
    // stored without the envelope still decode.
    if (type.isNullOrBlank()) {
      return agent.AgentDecodedContent(CONTENT_TYPE_TEXT, raw)
    }

    val content = parsed?.content.orEmpty()
    return when (type) {
      // Any content_type other than object_string, including text, yields the content as plain
      // text.
      CONTENT_TYPE_OBJECT_STRING -> parseObjectString(content)
      else -> agent.AgentDecodedContent(CONTENT_TYPE_TEXT, content)
    }
  }

  private fun parseObjectString(objectString: String): agent.AgentDecodedContent {
    // Content that is not a JSON array is treated as plain text, used both as the raw value and as
    // the display text.
    val arr = runCatching { JsonParser.parseString(objectString).asJsonArray }.getOrNull()
      ?: return agent.AgentDecodedContent(CONTENT_TYPE_TEXT, objectString, objectString, emptyList())

    val attachments = mutableListOf<agent.AgentCozeAttachment>()
    val textBuilder = StringBuilder()

    // Non-object elements and unknown types are skipped. Text items are joined with no separator,
    // so "Hi" and "there" become "Hithere".
    arr.forEach { el ->
      if (!el.isJsonObject) return@forEach
      val obj = el.asJsonObject
      when (obj["type"].stringOrNull().orEmpty()) {
        "text" -> {
          val t = obj["text"].stringOrNull().orEmpty()
          if (t.isNotBlank()) textBuilder.append(t)
        }
        "file", "image" -> {
          val type = obj["type"].stringOrNull().orEmpty()
          val url = obj["file_url"].stringOrNull().orEmpty()
          // File and image items without a URL are dropped.
          if (url.isNotBlank()) {
            val name = fileNameFromUrl(url)
            attachments.add(agent.AgentCozeAttachment(type = type, fileUrl = url, fileName = name))
          }
        }
      }
    }

    return agent.AgentDecodedContent(CONTENT_TYPE_OBJECT_STRING, objectString, textBuilder.toString(), attachments)
  }

  fun wrapText(text: String): String {
    return gson.toJson(agent.AgentSavedContent(CONTENT_TYPE_TEXT, text))
  }

  fun wrapObjectString(objectString: String): String {
    return gson.toJson(agent.AgentSavedContent(CONTENT_TYPE_OBJECT_STRING, objectString))
  }

  private fun fileNameFromUrl(fileUrl: String): String? {
    if (fileUrl.isBlank()) return null
    // Malformed URIs fall back to cutting off query and fragment by hand.
    val path = runCatching { URI(fileUrl).rawPath.takeIf { it.isNotEmpty() } }
      .getOrElse { fileUrl.substringBefore('?').substringBefore('#') }
      ?: return null
    val last = path.substringAfterLast('/')
    if (last.isBlank()) return null
    return runCatching {
      // Keep literal plus signs instead of decoding them to spaces.
      val safe = last.replace("+", "%2B")
      java.net.URLDecoder.decode(safe, StandardCharsets.UTF_8.name())
    }.getOrDefault(last)
  }

  private fun com.google.gson.JsonElement?.stringOrNull(): String? {
    val e = this
    // JsonNull, arrays and objects all count as absent.
    if (e == null || e.isJsonNull) return null
    if (!e.isJsonPrimitive) return null
    return e.asString
  }

  private const val CONTENT_TYPE_TEXT = "text"
  private const val CONTENT_TYPE_OBJECT_STRING = "object_string"
}
