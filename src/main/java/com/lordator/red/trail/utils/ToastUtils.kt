/*
 * Drops null or empty messages, then shows the toast directly when called on the main thread, or
 * posts it through a lazily created main-looper Handler from any other thread.
 */
package com.lordator.red.trail.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lordator.red.trail.MyApp

/**
 * Toasts on the application context; callable from any thread (posts to the main thread).
 */
object ToastUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showToast(msg: String?) {
        show(msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongToast(msg: String?) {
        show(msg, Toast.LENGTH_LONG)
    }

    private fun show(msg: String?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        // Comparing the loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getContext(), msg, duration).show()
        } else {
            mainHandler.post { Toast.makeText(MyApp.getContext(), msg, duration).show() }
        }
    }
}
