/*
 * Hashes text with MD5 over its UTF-8 bytes and writes each byte as two lowercase hex digits, so
 * every result is 32 characters long; encrypt only delegates.
 */
package com.lordator.red.trail.utils

import java.security.MessageDigest

/**
 * MD5 摘要（32位小写十六进制）
 */
object MD5Utils {

    /**
     * 密码加密：取 MD5
     */
    fun encrypt(str: String): String {
        return encryptToMD5(str)
    }

    /**
     * 字符串的 MD5，UTF-8 编码后计算
     */
    fun encryptToMD5(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
