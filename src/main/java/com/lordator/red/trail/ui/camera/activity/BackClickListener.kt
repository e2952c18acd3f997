/*
 * Closes the camera activity on click, ignoring a click that comes within delayMillis of the last
 * accepted one unless the button is Checkable.
 */
package com.lordator.red.trail.ui.camera.activity

import android.view.View
import android.widget.Checkable
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class BackClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            button.setLastClickTime(currentTimeMillis)
            activity.finish()
        }
    }
}
