/*
 * Works out ages and month counts from birth dates against the device's current time in the
 * default calendar, and gives the current Monday-to-Sunday week as formatted strings. The
 * string-based methods parse "yyyy-MM-dd" through TimeUtils. They return -1 when parsing yields
 * null or the birth date lies in the future. calculateAgeFromString then hands the parsed date to
 * calculateAge.
 */
package app.form2

import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils

import java.util.Calendar
import java.util.Date

internal object AgeCalculator {

    /**
     * Counts whole years: the year difference drops by one while this year's birthday is still
     * ahead. For example, born in month 5 on day 15, with today 24 years later in month 5 on day
     * 14, the result is 24 - 1 = 23.
     */
    fun calculateAge(birthDay: Date): Int {
        val cal = Calendar.getInstance()
        if (cal.time.before(birthDay)) return -1
        val nowYear = cal[Calendar.YEAR]
        val nowMonth = cal[Calendar.MONTH]
        val nowDay = cal[Calendar.DAY_OF_MONTH]
        cal.time = birthDay
        L.d("birthDataTag", "cal:" + cal.before(birthDay))
        val birthYear = cal[Calendar.YEAR]
        val birthMonth = cal[Calendar.MONTH]
        val birthDayOfMonth = cal[Calendar.DAY_OF_MONTH]
        var age = nowYear - birthYear
        if (nowMonth <= birthMonth) {
            if (nowMonth == birthMonth) {
                if (nowDay < birthDayOfMonth) age--
            } else age--
        }
        return age
    }

    fun calculateAgeFromString(birthday: String?): Int {
        val date = TimeUtils.strToDate(birthday, "yyyy-MM-dd") ?: return -1
        return calculateAge(date)
    }

    fun calculateMonthsSinceBirth(birthday: String?): Int {
        val date = TimeUtils.strToDate(birthday, "yyyy-MM-dd") ?: return -1
        val cal = Calendar.getInstance()
        if (cal.time.before(date)) return -1
        val nowYear = cal[Calendar.YEAR]
        val nowMonth = cal[Calendar.MONTH]
        val nowDay = cal[Calendar.DAY_OF_MONTH]
        cal.time = date
        val birthYear = cal[Calendar.YEAR]
        val birthMonth = cal[Calendar.MONTH]
        val birthDayOfMonth = cal[Calendar.DAY_OF_MONTH]
        // Full years in between give 12 months each, plus the months already in this year and
        // those left in the birth year. For example, birth month 10 and now month 2 of the next
        // year give 0*12 + 2 + 2 = 4.
        val totalMonths = (nowYear - birthYear - 1) * 12 + nowMonth + (12 - birthMonth)
        return if (nowDay < birthDayOfMonth) totalMonths - 1 else totalMonths
    }

    fun getCurrentWeekRange(): Pair<String, String> {
        val calendar = Calendar.getInstance()
        // Stays within the current week, taken as starting on Monday whatever the default locale.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        val firstDay = calendar.time
        // Six days after Monday is the Sunday ending the same week; add carries into the next
        // month or year when needed.
        calendar.add(Calendar.DAY_OF_WEEK, 6)
        val lastDay = calendar.time
        val start = TimeUtils.dataToStr(firstDay, "yyyy-MM-dd")
        val end = TimeUtils.dataToStr(lastDay, "yyyy-MM-dd")
        return start to end
    }
}
