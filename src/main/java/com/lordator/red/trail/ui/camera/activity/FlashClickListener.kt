/*
 * Cycles the capture flash mode on each accepted click, updating the flash icon and showing a
 * toast for the new mode.
 */
package com.lordator.red.trail.ui.camera.activity

import android.view.View
import android.widget.Checkable
import androidx.camera.core.ImageCapture
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class FlashClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            button.setLastClickTime(currentTimeMillis)
            // 闪光灯模式循环：自动 -> 开启 -> 关闭 -> 自动
            when (activity.imageCapture.flashMode) {
                // The next mode comes from the live imageCapture's current flashMode, so after any
                // rebind the cycle continues from auto, the mode every new instance starts in. A
                // mode other than these three matches no branch and changes nothing.
                ImageCapture.FLASH_MODE_AUTO -> {
                    activity.imageCapture.flashMode = ImageCapture.FLASH_MODE_ON
                    activity.binding.ivLight.setImageResource(R.drawable.picture_ic_flash_on)
                    ToastUtils.showToast("闪光灯已开启")
                }
                ImageCapture.FLASH_MODE_ON -> {
                    activity.imageCapture.flashMode = ImageCapture.FLASH_MODE_OFF
                    activity.binding.ivLight.setImageResource(R.drawable.picture_ic_flash_off)
                    ToastUtils.showToast("闪光灯已关闭")
                }
                ImageCapture.FLASH_MODE_OFF -> {
                    activity.imageCapture.flashMode = ImageCapture.FLASH_MODE_AUTO
                    activity.binding.ivLight.setImageResource(R.drawable.picture_ic_flash_auto)
                    ToastUtils.showToast("闪光灯已设置为自动")
                }
            }
        }
    }
}
