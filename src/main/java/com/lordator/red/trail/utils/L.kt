package com.lordator.red.trail.utils

import android.util.Log

/**
 * Log helper the code calls as L.d / L.e / L.i, with a tag or with the message alone.
 */
object L {
    private const val TAG = "trail"

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg.toString())
    }
}

/** Logs this text at debug level (L.d). */
fun String.logD() {
    L.d(this)
}
