/*
 * Converts between epoch-millisecond timestamps and formatted strings, creating a new
 * SimpleDateFormat for each call in the default locale and time zone, and reads the server's clock
 * from an HTTP Date header. Every method catches its own exceptions, prints the stack trace and
 * falls back to an empty string, zero or the local clock.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import apiservice.AppConfig
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
object DateUtils {

    /**
     * 将时间戳转为时间字符串
     * 示例值：yyyy-MM-dd HH:mm
     */
    fun stampToDate(stamp: String, pattern: String): String {
        return try {
            // A stamp that is not a whole number makes toLong throw, which yields an empty string.
            SimpleDateFormat(pattern).format(Date(stamp.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * 将时间戳转为时间字符串
     * 示例值：yyyy-MM-dd HH:mm
     */
    fun stampToDate(stamp: Long, pattern: String): String {
        return try {
            SimpleDateFormat(pattern).format(Date(stamp))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 将时间字符串转为时间戳
     * 示例值：yyyy-MM-dd HH:mm
     */
    fun dateToStamp(str: String, pattern: String): Long {
        return try {
            val sdf = SimpleDateFormat(pattern)
            val date = sdf.parse(str)
            // A string that does not match the pattern yields 0, the same value as the epoch
            // itself.
            date?.time ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 服务器时间
     */
    fun serverCurrentTimeMillis(): Long {
        val url: URL
        try {
            val hosts = AppConfig.instance.serverUrl()
            url = URL(hosts)
            val uc = url.openConnection()
            uc.connect()
            // This is the response's Date header in milliseconds, or 0 when that header is absent.
            return uc.date
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when the connection fails.
        return System.currentTimeMillis()
    }
}
