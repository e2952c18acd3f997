/*
 * Watches an activity's decor view and reports the soft keyboard by comparing the visible window
 * height across layout passes. The init block adds a global layout listener that runs
 * checkKeyboardHeight on every pass, and the first reading only stores lastHeight as a baseline. A
 * drop of more than 200 is reported as shown and a rise of more than 200 as hidden, each with the
 * difference, and then the baseline moves; smaller changes leave the baseline where it was.
 */
package app.callback2

import android.app.Activity
import android.graphics.Rect
import android.view.View

class SoftKeyboardWatcher(activity: Activity) {
    private val decorView: View = activity.window.decorView
    private var listener: SoftKeyBoardChangeListener? = null
    private var lastHeight = 0
    fun setOnSoftKeyBoardChangeListener(listener: SoftKeyBoardChangeListener) {
        this.listener = listener
    }

    private fun checkKeyboardHeight(softKeyboardWatcher: SoftKeyboardWatcher) {
        val r = Rect()
        softKeyboardWatcher.decorView.getWindowVisibleDisplayFrame(r)
        val sh = r.height()
        println("" + sh)
        if (softKeyboardWatcher.lastHeight == 0) {
            softKeyboardWatcher.lastHeight = sh
        } else {
            if (softKeyboardWatcher.lastHeight != sh) {
                // Example: with a baseline of 1800 and a new height of 1000, onKeyboardShown(800)
                // fires and the baseline becomes 1000; going back to 1800 then fires
                // onKeyboardHidden(800).
                if (softKeyboardWatcher.lastHeight - sh > 200) {
                    softKeyboardWatcher.listener?.onKeyboardShown(softKeyboardWatcher.lastHeight - sh)
                    softKeyboardWatcher.lastHeight = sh
                } else if (sh - softKeyboardWatcher.lastHeight > 200) {
                    softKeyboardWatcher.listener?.onKeyboardHidden(sh - softKeyboardWatcher.lastHeight)
                    softKeyboardWatcher.lastHeight = sh
                }
            }
        }
    }

    interface SoftKeyBoardChangeListener {
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden(keyboardHeight: Int)


    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardHeight(
                this
            )
        }
    }

    companion object {
        /**
         * 监听屏幕变化
         */
        fun register(activity: Activity, onSoftKeyBoardChangeListener: SoftKeyBoardChangeListener) {
            // The layout listener lambda holds the watcher, so it keeps reporting even though
            // register does not return it.
            val watcher = SoftKeyboardWatcher(activity)
            watcher.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }
}
