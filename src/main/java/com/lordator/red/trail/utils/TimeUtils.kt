/*
 * Wraps SimpleDateFormat and Calendar to format the current time in several patterns, parse and
 * reformat date strings, compute half-month ranges and month boundaries, turn durations into
 * clock-style text, and compare dates with today. dataToStr is the shared formatter that the
 * range, month-boundary and current-time members go through. dateShort, today's "yyyy-MM-dd"
 * string, is the reference for checkDailyVariable, targetDateOutOfCurrentDate and timeCompare.
 * Every call builds a fresh SimpleDateFormat, so no formatter state is shared between calls.
 * Patterns without an explicit Locale use the device default locale and time zone.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import app.zenvira.AppPreferences
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    /**
     * Despite the names, these two hold milliseconds: 3,600,000 per hour and 60,000 per minute, as
     * getTimeStrBySecond expects.
     */
    private const val HOUR_SECOND = 60 * 60 * 1000
    private const val MINUTE_SECOND = 60 * 1000
    /**
     * 86,400,000 ms in one day, used by isSameDayOfMillis and toDay.
     */
    private const val MILLIS_IN_DAY: Long = 86400000
    private const val SECONDS_IN_DAY = 60 * 60 * 24

    /**
     * 计算每个月的日期区间
     * 1 ~ 15 号 区间为上个月16号 到 当前月15号
     * 16 ~ 31号 区间为 当前月16号 到 下个月15号
     */
    fun calculateDateRange(): Pair<String, String> {
        val currentDate = Calendar.getInstance()
        val startDate: Calendar
        // On day 10 of a month the range is the 16th of the previous month to the 15th of this
        // one; on day 20 it is this month's 16th to next month's 15th. Days 15 and 16 exist in
        // every month, so adding months never clamps the day.
        if (currentDate.get(Calendar.DAY_OF_MONTH) <= 15) {
            // 小于等于 15的都是上个月16号 ~ 当前月15号
            startDate = Calendar.getInstance()
            startDate.time = currentDate.time
            startDate[Calendar.DAY_OF_MONTH] = 16
            startDate.add(Calendar.MONTH, -1)
        } else {
            // 大于15号 就是当前月16号 ~ 下个月15号
            startDate = Calendar.getInstance()
            startDate.time = currentDate.time
            startDate[Calendar.DAY_OF_MONTH] = 16
        }
        val endDate: Calendar
        if (currentDate.get(Calendar.DAY_OF_MONTH) <= 15) {
            // 小于等于 15的都是上个月16号 ~ 当前月15号
            endDate = Calendar.getInstance()
            endDate.time = currentDate.time
            endDate[Calendar.DAY_OF_MONTH] = 15
        } else {
            // 大于15号 就是当前月16号 ~ 下个月15号
            endDate = Calendar.getInstance()
            endDate.time = currentDate.time
            endDate[Calendar.DAY_OF_MONTH] = 15
            endDate.add(Calendar.MONTH, 1)
        }
        return dataToStr(startDate.time, "yyyy-MM-dd") to dataToStr(
            endDate.time,
            "yyyy-MM-dd"
        )
    }

    /** 秒数格式化为 分:秒 */
    fun calculateTime(time: Int): String {
        // The input is in seconds. For example, 125 gives minute 2 and second 5, so the result is
        // "02:05"; 7 gives "00:07". Minutes are not capped, so 6000 gives "100:00".
        return when (time) {
            in 60..Int.MAX_VALUE -> {
                val minute = time / 60
                val second = time % 60
                if (minute in 0..9) {
                    if (second in 0..9) {
                        "0$minute:0$second"
                    } else {
                        "0$minute:$second"
                    }
                } else {
                    if (second in 0..9) {
                        "$minute:0$second"
                    } else {
                        "$minute:$second"
                    }
                }
            }

            in Int.MIN_VALUE..59 -> {
                "00:" + (if (time in 0..9) "0" else "") + time
            }

            else -> {
                "00:00"
            }
        }
    }

    /** 毫秒格式化 */
    fun calculateTimes(time: Int): String {
        // The input is in milliseconds. For example, 125,500 gives minute 2, and 125,500 % 60,000
        // = 5,500, which is 5 seconds, so the result is "02:05". Below one minute, 9,999 gives
        // "00:09".
        return when (time) {
            in 60000..Int.MAX_VALUE -> {
                val minute = time / 60000
                val second = time % 60000 / 1000
                if (minute in 0..9) {
                    if (second in 0..9) {
                        "0$minute:0$second"
                    } else {
                        "0$minute:$second"
                    }
                } else {
                    if (second in 0..9) {
                        "$minute:0$second"
                    } else {
                        "$minute:$second"
                    }
                }
            }

            in Int.MIN_VALUE..59999 -> {
                val second = time / 1000
                "00:" + (if (second in 0..9) "0" else "") + second
            }

            else -> {
                "00:00"
            }
        }
    }

    /**
     * 判读每日遍历本地字段与当前时间
     */
    fun checkDailyVariable(): Boolean {
        // True only when the stored string equals today's "yyyy-MM-dd" text; a null or empty value
        // counts as not matched.
        val lastUpdateDate = AppPreferences.lastUpdateDate
        return if (lastUpdateDate.isNullOrEmpty()) {
            false
        } else {
            lastUpdateDate == dateShort
        }
    }

    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    fun dataToStr(date: Date, pattern: String): String {
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    /** 将 yyyy-MM-dd HH:mm:ss 转为 yyyy-MM-dd */
    fun dateFormat(str: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Any parse failure is swallowed, and the caller gets an empty string.
        try {
            val date = simpleDateFormat.parse(str)
            val dateFormats = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (date != null) {
                return dateFormats.format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /** 天数换算 */
    fun differentDaysByMillisecond(dateLast: Date?, date: Date?): Int {
        // Integer division truncates toward zero, so 47 hours apart gives 1. The result is
        // negative when date is earlier than dateLast, and -1 is also returned when either
        // argument is null.
        return if (dateLast == null || date == null) {
            -1
        } else (date.time - dateLast.time)
            .div((1000 * 60 * 60 * 24))
            .toInt()
    }

    /** 定义时间转换方法 */
    fun formatDuration(duration: Long): String {
        // The duration is in milliseconds. For example, 3,725,000 is 3,725 s, which is 1 h 2 min 5
        // s, so the result is "01:02:05"; under an hour the hour part is dropped, as in "02:05".
        val seconds = duration / 1000
        val hour = seconds / 3600
        val minute = seconds % 3600 / 60
        val second = seconds % 60
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }

    /** 获取年份 */
    fun getDataTimeYear(time: String): String {
        // Returns the year as plain digits, or "-1" when parsing fails.
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy")
            val startDate = Calendar.getInstance()
            startDate.time = simpleDateFormat.parse(time)
            val yearStart = startDate[Calendar.YEAR]
            "$yearStart"
        } catch (e: Exception) {
            "-1"
        }
    }

    fun getDate(time: String?, format: String = "yyyy-MM-dd HH:mm"): Date? {
        // Null or empty input gives null, and so does a ParseException.
        if (time == null || time.isEmpty()) return null
        val simpleDateFormat = SimpleDateFormat(format)
        var date: Date? = null
        try {
            date = simpleDateFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            L.d("timeTag", "e:$e")
        }
        return date
    }

    fun getPicDate(time: String?): String? {
        // Keeps only the date part of a "yyyy-MM-dd HH:mm" string; any failure gives null.
        if (time == null || time.isEmpty()) return null
        val fromString = "yyyy-MM-dd HH:mm"
        val toString = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(fromString)
        val toSimpleDateFormat = SimpleDateFormat(toString)
        try {
            val date = simpleDateFormat.parse(time) ?: return null
            return toSimpleDateFormat.format(date)
        } catch (e: Exception) {
            L.d("timeTag", "e:$e")
        }
        return null
    }

    fun getPicTime(time: String?): String? {
        // The two placeholder strings are treated as no value and give null, like empty input. The
        // result is the "HH:mm" part.
        if (time == null || time.isEmpty() || time == "请选择" || time == "- -") return null
        val fromString = "yyyy-MM-dd HH:mm"
        val toString = "HH:mm"
        val simpleDateFormat = SimpleDateFormat(fromString)
        val toSimpleDateFormat = SimpleDateFormat(toString)
        try {
            val date = simpleDateFormat.parse(time) ?: return null
            return toSimpleDateFormat.format(date)
        } catch (e: Exception) {
            L.d("timeTag", "e:$e")
        }
        return null
    }


    /**
     * 字符串转日期
     * @param pattern  格式化字段
     */
    fun strToDate(time: String?, pattern: String): Date? {
        // Returns null for the same placeholders and on a ParseException.
        if (time == null || time.isEmpty() || time == "请选择" || time == "- -") return null
        val simpleDateFormat = SimpleDateFormat(pattern)
        var date: Date? = null
        try {
            date = simpleDateFormat.parse(time)
        } catch (e: ParseException) {
            L.d("timeTag", "e:$e")
        }
        return date
    }

    /**
     * 将 yyyy年MM月dd日 格式转为 yyyy-MM-dd，已含 "-" 的原样返回
     */
    fun valueToDateStr(time: String?): String? {
        if (time == null || time.isEmpty()) return null
        // Any string containing "-" is returned as is, without checking that it is a valid date.
        if (time.contains("-")) {
            return time
        }
        val fromString = "yyyy年MM月dd日"
        val toString = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(fromString)
        val toSimpleDateFormat = SimpleDateFormat(toString)
        try {
            val date = simpleDateFormat.parse(time) ?: return null
            return toSimpleDateFormat.format(date)
        } catch (e: Exception) {
            L.d("timeTag", "e:$e")
        }
        return null
    }


    /**
     * 计算两个日期之间相差的毫秒数
     *
     * @return 相差的毫秒数
     */
    @Throws(ParseException::class)
    fun differentDaysByMillisecond(
        dateLast: String?,
        date: String?
    ): Int {
        // The result is milliseconds, dateLast minus date, which is the opposite sign of the Date
        // overload. It is clamped to the Int range, so gaps over about 24.8 days saturate.
        // Unparseable input throws ParseException.
        if (dateLast == null || date == null) return -1
        val yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(yyyyMMddHHMMss)
        val lastDate = simpleDateFormat.parse(dateLast)
        val otherDate = simpleDateFormat.parse(date)
        return (lastDate.time - otherDate.time)
            .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong())
            .toInt()
    }


    /**
     * @return true超过当前时间  false 没超过当前时间
     */
    @SuppressLint("SimpleDateFormat")
    fun targetDateOutOfCurrentDate(startTime: String, format: String = "yyyy-MM-dd"): Boolean {
        // Today's "yyyy-MM-dd" string is parsed with the same format, so format must be able to
        // read that text; otherwise parsing fails and the result is false. With the default
        // format, the time of day is ignored. The result is true only when the target is strictly
        // after today.
        var flag = false
        try {
            val sdf = SimpleDateFormat(format)
            val targetDate = sdf.parse(startTime)
            val today = sdf.parse(dateShort)
            if (targetDate.time > today.time) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }



    /**
     * @Description 判断时间是否小于等于当前时间
     */
    fun timeCompare(startTime: String, format: String = "yyyy-MM-dd"): Boolean {
        // This is the complement of targetDateOutOfCurrentDate for valid input: it is true on or
        // before today. Any parse failure gives false here too.
        var flag = false
        try {
            val sdf = SimpleDateFormat(format)
            val targetDate = sdf.parse(startTime)
            val today = sdf.parse(dateShort)
            if (targetDate.time <= today.time) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }


    /**
     * 验证字符串是否匹配指定格式
     */
    @SuppressLint("SimpleDateFormat")
    fun validate(time: String, format: String): Boolean {
        val df: DateFormat = SimpleDateFormat(format)
        // Strict parsing rejects out-of-range fields such as month 13. DateFormat.parse(String)
        // still accepts text that continues after a valid date.
        df.isLenient = false
        return try {
            df.parse(time)
            true
        } catch (e: ParseException) {
            false
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun strToCalendar(dateString: String, pattern: String): Calendar? {
        // Empty input or a ParseException gives null. Otherwise the Calendar holds the parsed
        // instant in the default time zone.
        if (dateString.isEmpty()) return null
        var calendar: Calendar? = null
        try {
            val date = SimpleDateFormat(pattern).parse(dateString)
            val instance = Calendar.getInstance()
            if (date != null) {
                instance.time = date
            }
            calendar = instance
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return calendar
    }

    /** 获取本月第一天的日期 */
    @SuppressLint("SimpleDateFormat")
    fun getFirstDayByMonth(date: String, ft: String = "yyyy年MM月"): String {
        // Parsing errors are not caught here. The default "yyyy年MM月" leaves the day at 1, and the
        // day is then set to the month's minimum.
        val cal = Calendar.getInstance()
        val inputFormat = SimpleDateFormat(ft)
        val parsedDate = inputFormat.parse(date)
        cal.time = parsedDate
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH) // 获取本月第一天
        return dataToStr(cal.time,"yyyy-MM-dd")
    }

     /** 获取本月最后一天的日期 */
     @SuppressLint("SimpleDateFormat")
     fun getLastDayByMonth(date: String, ft: String = "yyyy年MM月"): String {
         // getActualMaximum follows the parsed month and year, for example 29 for February in a
         // leap year.
         val cal = Calendar.getInstance()
         val inputFormat = SimpleDateFormat(ft)
         val parsedDate = inputFormat.parse(date)
         cal.time = parsedDate
         cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH) // 获取本月最后一天
         return dataToStr(cal.time,"yyyy-MM-dd")
     }


     /** 获取下月最后一天的日期 */
    @SuppressLint("SimpleDateFormat")
    fun getNextMonthLastDayByMonth(date: String, ft: String = "yyyy年MM月"): String {
        val cal = Calendar.getInstance()
        val inputFormat = SimpleDateFormat(ft)
        val parsedDate = inputFormat.parse(date)
        cal.time = parsedDate
        // The month is added while the day is still 1, so it never clamps. The last day is then
        // taken from the new month, so January input gives the end of February.
        cal.add(Calendar.MONTH,1)
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH) // 获取下月最后一天
        return dataToStr(cal.time,"yyyy-MM-dd")
    }

    /** 获取上月第一天的日期 */
    @SuppressLint("SimpleDateFormat")
    fun getPreviousFirstDayByMonth(date: String, ft: String = "yyyy年MM月"): String {
        val cal = Calendar.getInstance()
        val inputFormat = SimpleDateFormat(ft)
        val parsedDate = inputFormat.parse(date)
        cal.time = parsedDate
        // Going back from January rolls over into December of the prior year.
        cal.add(Calendar.MONTH,-1)
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH) // 获取上月第一天
        return dataToStr(cal.time,"yyyy-MM-dd")
    }

    // 获取当前的日期（只取年月日）
    @get:JvmName("dateShortValue")
    val dateShort: String
        get() = dataToStr(Date(), "yyyy-MM-dd")

    /**
     * This is the current date and time to the minute, like dateStrss without seconds.
     */
    @get:JvmName("dateStrValue")
    val dateStr: String
        get() = dataToStr(Date(), "yyyy-MM-dd HH:mm")

    // 获取当前的日期时间（精确到秒）
    @get:JvmName("dateStrssValue")
    val dateStrss: String
        get() = dataToStr(Date(), "yyyy-MM-dd HH:mm:ss")

    // 获取当前的年份
    @get:JvmName("dateShortYearValue")
    val dateShortYear: String
        get() = dataToStr(Date(), "yyyy")

    // 按毫秒计算时间 获取时：分：秒
    fun getTimeStrBySecond(s: Int): String {
        // The input is treated as milliseconds despite its name; zero or negative gives
        // "00:00:00". For example, 3,725,000 gives hour 1, a remainder of 125,000, minute 2 and
        // second 5, so the result is "01:02:05". Hours are not capped at two digits.
        var second = s
        if (second <= 0) {
            return "00:00:00"
        }
        var fsHour: Int
        var hour = second / HOUR_SECOND
        if (hour > 0) {
            fsHour = second - hour * HOUR_SECOND
        } else {
            fsHour = second
        }
        var minute = fsHour / MINUTE_SECOND
        if (minute > 0) {
            second = (fsHour - minute * MINUTE_SECOND) / 1000
        } else {
            second = fsHour / 1000
        }
        val builder = StringBuilder()
        val hourStr = if (hour >= 10) hour.toString() + "" else "0$hour"
        builder.append(hourStr).append(':')
        val minuteStr = if (minute >= 10) minute.toString() + "" else "0$minute"
        builder.append(minuteStr).append(':')
        val scStr = if (second >= 10) second.toString() + "" else "0$second"
        builder.append(scStr)
        return builder.toString()
    }

    /**
     * 判断两个时间戳是否是同一天
     * @param ms1 需要比较的时间戳
     * @param ms2 被比较的时间戳
     * @return 是否是同一天
     */
    fun isSameDayOfMillis(ms1: Long, ms2: Long): Boolean {
        // The interval test first rejects pairs a day or more apart. toDay then separates close
        // pairs across local midnight, such as 23:00 and 01:00 the next day, which are 2 hours
        // apart but on different days.
        val interval = ms1 - ms2
        // 如果时间间隔大于等于1天那么直接排除
        // 如果时间间隔小于一天 则需要判断是否真实在同一天
        return interval < MILLIS_IN_DAY && interval > -1 * MILLIS_IN_DAY && toDay(ms1) == toDay(
            ms2
        )
    }

    private fun toDay(millis: Long): Long {
        // Adding the local offset for that instant, including daylight saving, before dividing
        // gives a local day number; equal numbers mean the same local calendar day.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY
    }




    fun getDateShort(): String = dateShort
    fun getDateStr(): String = dateStr
    fun getDateStrss(): String = dateStrss
    fun getDateShortYear(): String = dateShortYear
}
