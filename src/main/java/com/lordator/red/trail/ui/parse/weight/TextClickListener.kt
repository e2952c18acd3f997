/*
 * Debounced click handler. It opens ChEditText's check dialog only if more than delayMillis has
 * passed since the target's last recorded click, or whenever the target is Checkable, and records
 * the time.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

class TextClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val chEditText: ChEditText
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ViewClickUtils.getLastClickTime(target) > delayMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            ChEditText.showCheckDialogOf(chEditText)
        }
    }
}
