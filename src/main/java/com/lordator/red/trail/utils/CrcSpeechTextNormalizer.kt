/*
 * Normalizes speech-recognized text for searching in a fixed sequence: spoken or typographic
 * dashes become '-', runs of Chinese numerals become Arabic digits, and punctuation is optionally
 * replaced by spaces. Whitespace is then collapsed, and spaces around '-' are removed.
 * patientSearchKeyword applies this only when no typed text is given.
 */
package com.lordator.red.trail.utils

/**
 * 语音识别文本转数字。
 */
object CrcSpeechTextNormalizer {

    private val digitMap = mapOf(
        '零' to '0', '〇' to '0',
        '一' to '1', '壹' to '1',
        '二' to '2', '贰' to '2', '两' to '2',
        '三' to '3', '叁' to '3',
        '四' to '4', '肆' to '4',
        '五' to '5', '伍' to '5',
        '六' to '6', '陆' to '6',
        '七' to '7', '柒' to '7',
        '八' to '8', '捌' to '8',
        '九' to '9', '玖' to '9'
    )

    private val unitMap = mapOf(
        '十' to 10, '拾' to 10,
        '百' to 100, '佰' to 100,
        '千' to 1000, '仟' to 1000
    )

    /**
     * '万' is included so it can be part of a numeral run, but it is kept out of unitMap because
     * the parser treats it as a section multiplier.
     */
    private val numberChars = digitMap.keys + unitMap.keys + setOf('万')

    /** 语音输入常见标点与括号；不含连字符 - */
    private val speechPunctuation = Regex(
        "[，。！？；：、,.!?;:\\\"'“”‘’（）()【】\\[\\]{}]"
    )

    /**
     * Longer phrases come before "杠", so "短横杠" becomes a single '-' instead of leaving "短横-".
     */
    private val spokenDashWords = listOf(
        "短横杠", "中横杠", "横杠", "短杠", "中杠", "连接号", "连字符", "减号", "负号", "杠"
    )

    private fun normalizeSpokenSeparators(text: String): String {
        var result = text
            .replace('－', '-')
            .replace('—', '-')
            .replace('–', '-')
            .replace('﹣', '-')
        spokenDashWords.forEach { phrase ->
            result = result.replace(phrase, "-")
        }
        return result
    }

    /**
     * @param stripPunctuation true：去掉语音标点；false：保留标点
     */
    fun normalize(rawText: String?, stripPunctuation: Boolean = true): String {
        val trimmed = rawText?.trim().orEmpty()
        if (trimmed.isEmpty()) return trimmed

        // Dashes are normalized before punctuation stripping, which leaves '-' alone, so spoken
        // separators survive.
        var result = normalizeSpokenSeparators(trimmed)
        result = convertChineseNumberRuns(result)
        if (stripPunctuation) {
            result = speechPunctuation.replace(result, " ")
        }
        // For example, "三 杠 五" becomes "3 - 5" and then "3-5".
        return result
            .replace(Regex("""\s*-\s*"""), "-")
            .replace(Regex("""\s+"""), " ")
            .trim()
    }

    /** 搜索框优先手输，其次语音 */
    fun patientSearchKeyword(typedText: String?, voiceText: String?): String {
        val typed = typedText?.trim().orEmpty()
        // Typed text is returned trimmed but not normalized.
        if (typed.isNotEmpty()) return typed
        return normalize(voiceText)
    }

    private fun convertChineseNumberRuns(text: String): String {
        val result = StringBuilder()
        var i = 0
        while (i < text.length) {
            val char = text[i]
            if (char !in numberChars) {
                result.append(char)
                i++
                continue
            }

            var end = i
            // Collects the longest run of numeral characters so the whole run is converted as one
            // number.
            while (end < text.length && text[end] in numberChars) {
                end++
            }
            val run = text.substring(i, end)
            result.append(convertChineseNumberToken(run))
            i = end
        }
        return result.toString()
    }

    private fun convertChineseNumberToken(token: String): String {
        if (token.isEmpty()) return token
        val hasUnitOrWan = token.any { it in unitMap || it == '万' }
        if (!hasUnitOrWan) {
            // Runs without units are mapped one digit at a time, so "一二三" gives "123" and "零一"
            // keeps its leading zero as "01".
            return token.map { digitMap[it] ?: it }.joinToString("")
        }

        val parsed = parseChineseNumberWithUnits(token)
        if (parsed != null) return parsed.toString()

        return token.map { digitMap[it] ?: it }.joinToString("")
    }

    /**
     * number holds the pending digit, section sums values below ten thousand, and result sums the
     * parts multiplied by 10000. For example, "两万三千" gives 20000 + 3000 = 23000.
     */
    private fun parseChineseNumberWithUnits(token: String): Int? {
        var result = 0
        var section = 0
        var number = 0

        for (char in token) {
            when {
                char in digitMap -> {
                    // A digit replaces the pending digit rather than appending to it, so "一二百"
                    // gives 200.
                    number = digitMap[char]!!.digitToIntOrNull() ?: return null
                }

                char in unitMap -> {
                    val unit = unitMap[char]!!
                    // A unit with no digit before it counts as one, so "十二" gives 10 + 2 = 12.
                    if (number == 0) number = 1
                    section += number * unit
                    number = 0
                }

                char == '万' -> {
                    section += number
                    result += section * 10000
                    section = 0
                    number = 0
                }

                else -> return null
            }
        }

        // A trailing digit with no unit is added as ones, so "二百五" gives 205.
        return result + section + number
    }
}
