/*
 * Turns a raw knowledge-recall message into an AgentThoughtProcess holding the original text and a
 * list of cited snippets. parseRecall unwraps two JSON layers: an outer object whose msg_type must
 * be knowledge_recall, and a data field that is itself a JSON string holding a chunks array. A
 * failure at either layer returns the raw text with no items instead of throwing. Each chunk's
 * slice goes through extractImageUrls and stripImageTags, which share IMG_SRC_PATTERN, so the tags
 * removed from the text are the same ones whose URLs were collected.
 */
package app.chat.message

import app.zenvira.GsonHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object KnowledgeRecallParser {
  private val gson = GsonHelper.getInstance().gson

  fun parseRecall(raw: String): agent.AgentThoughtProcess {
    // Whitespace-only input becomes the empty string, so the returned raw text is never just
    // blanks.
    val recallText = raw.takeIf { it.isNotBlank() } ?: ""
    val outer = runCatching { gson.fromJson(recallText, JsonObject::class.java) }.getOrNull()
      ?: return agent.AgentThoughtProcess(recallText, emptyList())
    if (asStringOrNull(outer["msg_type"]) != "knowledge_recall") {
      return agent.AgentThoughtProcess(recallText, emptyList())
    }

    // The data value is a string primitive holding a second JSON document, so it is parsed a
    // second time.
    val dataText = asStringOrNull(outer["data"]).orEmpty()
    val inner = runCatching { gson.fromJson(dataText, JsonObject::class.java) }.getOrNull()
      ?: return agent.AgentThoughtProcess(recallText, emptyList())

    val chunks = asJsonArrayOrNull(inner["chunks"])
      ?: return agent.AgentThoughtProcess(recallText, emptyList())

    // A chunk is kept only if it is an object with a non-blank slice, meta.dataset.name and
    // meta.document.name. Other chunks are dropped silently, so items can be empty even when
    // chunks is not.
    val items = chunks.mapNotNull { chunkEl ->
      val obj = asJsonObjectOrNull(chunkEl) ?: return@mapNotNull null
      val slice = asStringOrNull(obj["slice"]).orEmpty()
      val meta = asJsonObjectOrNull(obj["meta"])
      val datasetName = asStringOrNull(getObjectField(meta, "dataset")?.get("name")).orEmpty()
      val documentName = asStringOrNull(getObjectField(meta, "document")?.get("name")).orEmpty()
      if (slice.isBlank() || datasetName.isBlank() || documentName.isBlank()) return@mapNotNull null

      val imgSrcList = extractImageUrls(slice)
      val cleanedSlice = stripImageTags(slice)
      // A slice made only of image tags is still kept, because its URLs survive.
      if (cleanedSlice.isBlank() && imgSrcList.isEmpty()) return@mapNotNull null

      agent.AgentThoughtProcessItem(
        documentName = documentName,
        datasetName = datasetName,
        snippet = cleanedSlice,
        imageUrls = imgSrcList
      )
    }

    return agent.AgentThoughtProcess(recallText, items)
  }

  private fun getObjectField(obj: JsonObject?, key: String): JsonObject? {
    return asJsonObjectOrNull(obj?.get(key))
  }

  private fun asJsonObjectOrNull(el: com.google.gson.JsonElement?): JsonObject? {
    return if (el != null && el.isJsonObject) el.asJsonObject else null
  }

  private fun asJsonArrayOrNull(el: com.google.gson.JsonElement?): JsonArray? {
    return if (el != null && el.isJsonArray) el.asJsonArray else null
  }

  /**
   * Numbers and booleans come back in their string form, while JsonNull, arrays and objects give
   * null.
   */
  private fun asStringOrNull(el: com.google.gson.JsonElement?): String? {
    return if (el != null && el.isJsonPrimitive) el.asString else null
  }

  /**
   * The src value is captured by one of three groups: double-quoted, single-quoted, or bare up to
   * whitespace or '>'. The closing quote and the final '>' are optional, so a tag cut off at the
   * end of a slice still matches. For example, <img src='a.png' alt=x> captures a.png in the
   * second group.
   */
  private val IMG_SRC_PATTERN: Regex = Regex(
    pattern = """<img\b[^>]*\bsrc\s*=\s*(?:\"([^\">]+)\"?|'([^'>]+)'?|([^\s>]+))[^>]*>?""",
    option = RegexOption.IGNORE_CASE
  )

  /**
   * Only these three entities are decoded.
   */
  private fun unescapeEntities(text: String): String {
    return text
      .replace("&amp;", "&", ignoreCase = true)
      .replace("&quot;", "\"", ignoreCase = true)
      .replace("&#39;", "'", ignoreCase = true)
  }

  private fun extractImageUrls(slice: String): List<String> {
    return IMG_SRC_PATTERN.findAll(slice)
      .mapNotNull { match ->
        // The src value sits in whichever of the quoted or bare groups matched.
        val raw = match.groupValues.drop(1).firstOrNull { it.isNotBlank() }.orEmpty()
        if (raw.isBlank()) return@mapNotNull null
        val url = unescapeEntities(raw.trim())
        // Only absolute http or https URLs are collected. Relative srcs are still removed from the
        // text by stripImageTags.
        if (!(url.startsWith("https://", ignoreCase = true) || url.startsWith("http://", ignoreCase = true))) return@mapNotNull null
        url
      }
      .distinct()
      .toList()
  }

  private fun stripImageTags(slice: String): String {
    // Each tag becomes a newline so the text around it is not glued together. Trailing spaces
    // before a newline are then removed, and three or more newlines collapse to one blank line.
    // For example, "a <img src=x> b" becomes "a \n b" and then "a\n b".
    val cleaned = slice.replace(IMG_SRC_PATTERN, "\n")
    return cleaned
      .replace(Regex("""[ \t]+\n"""), "\n")
      .replace(Regex("""\n{3,}"""), "\n\n")
      .trim()
  }
}
