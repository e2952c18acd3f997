/*
 * Helpers for naming uploads. A file is hashed with MD5 in 1024-byte chunks, the digest is
 * rendered as lowercase hex, and the file's extension is appended.
 */
package com.lordator.red.trail.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

import okhttp3.internal.and

fun ByteArray.bytesToHexString(): String? {
    val sb = StringBuilder("")
    "src:${this}"
    if (this.isEmpty()) {
        // An empty array gives null, not an empty string.
        return null
    }
    for (i in 0 until this.size) {
        // Masking maps signed bytes into 0..255, so -1 becomes 255 and renders as "ff".
        val v: Int = this[i] and 0xFF
        val hv: String = Integer.toHexString(v)
        if (hv.length < 2) {
            // Pads single-digit values, so 0x0A becomes "0a"; a 16-byte MD5 digest therefore
            // yields 32 characters.
            sb.append(0)
        }
        sb.append(hv)
    }
    return sb.toString()
}

/**
 * 根据文件生成MD5
 */
fun File.fileToMd5(): String? {
    "isFile:${this.isFile}"
    if (!isFile) {
        // Directories and missing paths give null without being read.
        return null
    }
    val buffer = ByteArray(1024)
    var len: Int
    return try {
        val digest = MessageDigest.getInstance("MD5")
        val `in` = FileInputStream(this)
        // read returns -1 at end of file; each chunk may be shorter than 1024 bytes, so only len
        // bytes are hashed.
        while (`in`.read(buffer, 0, 1024).also { len = it } != -1) {
            digest.update(buffer, 0, len)
        }
        `in`.close()
        val bytes: ByteArray = digest.digest()
        bytes.bytesToHexString()
    } catch (e: Exception) {
        "e:${e}"
        // Any failure while opening or reading gives null.
        null
    }
}

/**
 * 获取带md5的随机图片名称
 *
 */
fun File.randomMD5Name(): String {
    // Example: a file named "photo.jpg" becomes its 32-character hex digest followed by ".jpg".
    return fileToMd5() + name.getRandomFileName()
}

/**
 * 截取文件名的后缀（含点）
 *
 */
fun String.getRandomFileName(): String {
    // Returns an empty string when the name has no dot, since lastIndexOf returns
    // -1.
    val index = lastIndexOf(".")
    // Only the last dot counts: "a.b.png" gives ".png".
    return if (index < 0) "" else substring(index)
}
