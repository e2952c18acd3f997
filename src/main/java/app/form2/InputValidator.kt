/*
 * Checks text against fixed formats. Each public check first rejects null or empty text, then
 * matches a precompiled Regex, parses a date with a strict SimpleDateFormat, or does both.
 * isNumber and isScientificNumber trim before matching; the other checks match the text as given,
 * so surrounding spaces make them fail. The comparison-sign checks strip one leading sign through
 * stripSymbol before matching. isIdCard adds a date test and a check-digit test on top of its
 * pattern.
 */
package app.form2

import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Format checks for form input (by column type) and for account fields (phone, password).
 * A null or empty text never passes.
 */
object InputValidator {

    private val INTEGER = Regex("^-?\\d+$")
    private val DECIMAL = Regex("^-?\\d+(\\.\\d+)?$")
    /**
     * Unlike DECIMAL, this also accepts a bare leading or trailing point: ".5" and "3." pass.
     */
    private val NUMBER = Regex("^-?(\\d+(\\.\\d*)?|\\.\\d+)$")
    /**
     * Accepts "1.2e-3" as well as "1.2×10^-3" or "1.2x10-3"; the caret is optional.
     */
    private val SCIENTIFIC = Regex("^-?\\d+(\\.\\d+)?([eE][-+]?\\d+|[×xX*]10\\^?[-+]?\\d+)?$")
    private val NUMBER_SYMBOL = Regex("^[<>≤≥]?-?\\d+(\\.\\d+)?$")
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")
    private val MOBILE = Regex("^1\\d{10}$")
    /**
     * Either an 11-digit number starting with 1, or 7 to 8 digits with an optional area code of 0
     * plus 2 to 3 digits and an optional hyphen, such as "010-12345678".
     */
    private val PHONE = Regex("^(1\\d{10}|(0\\d{2,3}-?)?\\d{7,8})$")
    private val LETTER = Regex("^[A-Za-z]+$")
    private val NAME = Regex("^[\\u4e00-\\u9fa5A-Za-z·.\\s]+$")
    /**
     * The lookaheads require at least one letter and one digit anywhere; the length must be 6 to
     * 20 characters of any kind.
     */
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d).{6,20}$")
    private val ID_CARD = Regex("^\\d{17}[\\dXx]$")

    fun isInteger(text: String?): Boolean = !text.isNullOrEmpty() && INTEGER.matches(text)

    fun isDecimal(text: String?): Boolean = !text.isNullOrEmpty() && DECIMAL.matches(text)

    fun isNumber(text: String?): Boolean = !text.isNullOrEmpty() && NUMBER.matches(text.trim())

    fun isNumber(view: TextView?): Boolean = isNumber(view?.text?.toString())

    fun isScientificNumber(text: String?): Boolean = !text.isNullOrEmpty() && SCIENTIFIC.matches(text.trim())

    fun isScientificNumber(view: TextView?): Boolean = isScientificNumber(view?.text?.toString())

    /**
     * A number, optionally led by one comparison sign: "<5", "≥1.5".
     */
    fun isNumberSymbol(text: String?): Boolean = !text.isNullOrEmpty() && NUMBER_SYMBOL.matches(text)

    fun isEmail(text: String?): Boolean = !text.isNullOrEmpty() && EMAIL.matches(text)

    fun isLetter(text: String?): Boolean = !text.isNullOrEmpty() && LETTER.matches(text)

    fun isMobile(text: String?): Boolean = !text.isNullOrEmpty() && MOBILE.matches(text)

    fun isValidMobile(text: String?): Boolean = isMobile(text)

    /**
     * Checks only the mobile pattern, like isValidMobile; isPhoneNumber is the check that also
     * accepts landlines.
     */
    fun isValidPhone(text: String?): Boolean = isMobile(text)

    /**
     * Mobile numbers and landlines with an optional area code.
     */
    fun isPhoneNumber(text: String?): Boolean = !text.isNullOrEmpty() && PHONE.matches(text)

    fun isValidPassword(text: String?): Boolean = !text.isNullOrEmpty() && PASSWORD.matches(text)

    fun isValidName(text: String?): Boolean = !text.isNullOrEmpty() && NAME.matches(text)

    /**
     * 18-digit resident id: birth date must exist and the check digit must match.
     */
    fun isIdCard(text: String?): Boolean {
        if (text.isNullOrEmpty() || !ID_CARD.matches(text)) return false
        // Characters 6 to 13 are parsed strictly as yyyyMMdd, so a non-existent date such as
        // "20230230" fails.
        if (!matchesDate(text.substring(6, 14), "yyyyMMdd")) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checks = "10X98765432"
        var sum = 0
        for (i in 0 until 17) {
            // Subtracting '0' gives each digit's value. The regex has already ensured that the
            // first 17 characters are digits, so only the last character can be X.
            sum += (text[i] - '0') * weights[i]
        }
        // sum % 11 is always 0 to 10 and indexes checks; for example, remainder 0 picks '1' and
        // remainder 2 picks 'X'. The last character is uppercased, so 'x' matches too.
        return checks[sum % 11] == text[17].uppercaseChar()
    }

    fun isDate(text: String?): Boolean = matchesDate(text, "yyyy-MM-dd")

    fun isYearMonthDay(text: String?): Boolean = matchesDate(text, "yyyy-MM-dd")

    fun isYearMonth(text: String?): Boolean = matchesDate(text, "yyyy-MM")

    /**
     * Compiles a new Regex on each call; any four digits pass, including "0000".
     */
    fun isYear(text: String?): Boolean = !text.isNullOrEmpty() && Regex("^\\d{4}$").matches(text)

    fun isHourMinute(text: String?): Boolean = matchesDate(text, "HH:mm")

    fun isHourMinuteSecond(text: String?): Boolean = matchesDate(text, "HH:mm:ss")

    /**
     * A decimal, optionally led by one of the allowed comparison signs in symbols; a minus sign
     * only when isNegative.
     */
    fun isValidDecimal(symbols: String, text: String?, isNegative: Boolean): Boolean {
        val number = stripSymbol(symbols, text) ?: return false
        // Example: with symbols "<>" and isNegative false, "<-1.5" strips to "-1.5" and fails
        // here. With isNegative true, it reaches DECIMAL and passes.
        if (number.startsWith("-") && !isNegative) return false
        return DECIMAL.matches(number)
    }

    /**
     * As isValidDecimal, for whole numbers.
     */
    fun isValidInteger(symbols: String, text: String?, isNegative: Boolean): Boolean {
        val number = stripSymbol(symbols, text) ?: return false
        if (number.startsWith("-") && !isNegative) return false
        return INTEGER.matches(number)
    }

    private fun stripSymbol(symbols: String, text: String?): String? {
        if (text.isNullOrEmpty()) return null
        val first = text[0]
        // Only the first character counts: "<<5" strips one sign, leaving "<5", which then fails
        // the number pattern. A sign not in symbols rejects the text. Text with no sign passes
        // through unchanged, so an empty symbols string still allows plain numbers.
        if (first in "<>≤≥") {
            if (!symbols.contains(first)) return null
            return text.substring(1)
        }
        return text
    }

    private fun matchesDate(text: String?, pattern: String): Boolean {
        // A non-lenient SimpleDateFormat still ignores trailing text and accepts unpadded fields
        // such as "2023-1-5". Requiring the exact pattern length rules both out.
        if (text.isNullOrEmpty() || text.length != pattern.length) return false
        // A fresh instance per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between callers.
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        // Strict parsing rejects out-of-range fields such as month 13 or 30 February instead of
        // rolling them over.
        format.isLenient = false
        return try {
            format.parse(text) != null
        } catch (e: ParseException) {
            false
        }
    }
}
