/*
 * Returns the captured photo as the activity result on click: it wraps outputFile in a single
 * LocalMedia, packs it with PictureSelector.putIntentResult, sets RESULT_OK and finishes.
 */
package com.lordator.red.trail.ui.camera.activity

import android.app.Activity
import android.view.View
import android.widget.Checkable
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class ConfirmClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            // The click time is recorded even when no photo exists yet, in which case nothing else
            // happens.
            button.setLastClickTime(currentTimeMillis)
            // 将拍摄的照片作为选择结果返回
            if (activity.outputFile != null) {
                val list = ArrayList<LocalMedia>()
                val media = LocalMedia()
                media.setPath(activity.outputFile!!.path)
                media.setOriginalPath(activity.outputFile!!.path)
                // The original flag is read from the cbOriginal checkbox at the moment of the
                // click.
                media.setOriginal(activity.binding.cbOriginal.isChecked)
                list.add(media)
                val intent = PictureSelector.putIntentResult(list)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
