package app.form2

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds typed numbers to a column's decimal places (HALF_UP). A negative place count keeps the
 * number as typed; text that is not a number gives "".
 */
object NumberFormatter {

    fun format(context: Context, text: String?, decimalPlaces: Int): String {
        val number = text?.trim()?.toBigDecimalOrNull() ?: return ""
        if (decimalPlaces < 0) return number.toPlainString()
        return number.setScale(decimalPlaces, RoundingMode.HALF_UP).toPlainString()
    }

    fun formatDecimal(context: Context, text: String?, accuracy: Int): String {
        val number = text?.trim()?.toBigDecimalOrNull() ?: return text ?: ""
        if (accuracy < 0) return text.trim()
        return number.setScale(accuracy, RoundingMode.HALF_UP).toPlainString()
    }

    fun formatNumber(context: Context, text: String, accuracy: Int): String {
        return format(context, text, accuracy)
    }

    private fun String.toBigDecimalOrNull(): BigDecimal? = try {
        BigDecimal(this)
    } catch (e: NumberFormatException) {
        null
    }
}
