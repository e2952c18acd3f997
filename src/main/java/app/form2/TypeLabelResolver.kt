/*
 * Maps a form field's integer format code either to a localized label naming the expected input or
 * to a check of the entered text through InputValidator. Codes without a case give an empty label
 * and pass validation. Codes 7 and 11 have neither a label nor a check, while 0 has a label but no
 * check.
 */
package app.form2

import android.content.Context

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.L

// The type values are the input format codes of form fields
internal object TypeLabelResolver {
    fun getTypeLabel(type: Int, context: Context): String {
        return when (type) {
            0 -> context.getString(R.string.character)
            1 -> context.getString(R.string.integer)
            2 -> context.getString(R.string.decimals)
            3 -> context.getString(R.string.date)
            4 -> context.getString(R.string.phone_number)
            5 -> context.getString(R.string.email)
            6 -> context.getString(R.string.idcard)
            8 -> context.getString(R.string.year_month)
            9 -> context.getString(R.string.number_symbol)
            10 -> context.getString(R.string.year)
            12 -> context.getString(R.string.year_month_day)
            // Codes 12 and 13 share this label but validate differently: 12 goes through isDate
            // and 13 through isYearMonthDay.
            13 -> context.getString(R.string.year_month_day)
            14 -> context.getString(R.string.hour_minute_second)
            15 -> context.getString(R.string.string_type_letter)
            16 -> context.getString(R.string.hour_minute)
            else -> ""
        }
    }

    fun validate(type: Int, text: String?): Boolean {
        L.d("editDateTag", "type:$type,text:$text")
        return when (type) {
            1 -> InputValidator.isInteger(text)
            3 -> InputValidator.isDate(text)
            5 -> InputValidator.isEmail(text)
            6 -> InputValidator.isIdCard(text)
            8 -> InputValidator.isYearMonth(text)
            9 -> InputValidator.isNumberSymbol(text)
            10 -> InputValidator.isYear(text)
            12 -> InputValidator.isDate(text)
            13 -> InputValidator.isYearMonthDay(text)
            14 -> InputValidator.isHourMinuteSecond(text)
            16 -> InputValidator.isHourMinute(text)
            2 -> InputValidator.isDecimal(text)
            4 -> InputValidator.isPhoneNumber(text)
            15 -> InputValidator.isLetter(text)
            else -> true
        }
    }
}
