/*
 * Starts CameraXActivity.takePhoto on click, with the same debounce as the other camera buttons.
 */
package com.lordator.red.trail.ui.camera.activity

import android.view.View
import android.widget.Checkable
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class CaptureClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With delayMillis 300 and a last click at 1000, a click at 1250 is dropped and one at
        // 1301 runs.
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            button.setLastClickTime(currentTimeMillis)
            activity.takePhoto()
        }
    }
}
