/*
 * Runs when an image animation ends. It first removes the temporary source view from the activity,
 * even when the activity is finishing or destroyed. Otherwise it then loads the file into the
 * target view with corner radius 10. In isCrcPhotoNoteMode it also pops the thumbnail container
 * from 0.78 scale back to full size over 180 ms.
 */
package com.lordator.red.trail.ocr

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import com.lordator.red.trail.utils.glide.GlideUtils
import java.io.File

internal class ImageFlyAnimatorListener(
    private val activity: NewCameraXActivity,
    private val sourceView: ImageView,
    private val file: File,
    private val targetView: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.removeTempImageViewOf(sourceView)
        if (activity.isFinishing || activity.isDestroyed) return

        GlideUtils.loadRoundImg(activity, file, 10, targetView)
        if (activity.isCrcPhotoNoteMode) {
            activity.binding.rlCrcThumbnail.scaleX = 0.78f
            activity.binding.rlCrcThumbnail.scaleY = 0.78f
            activity.binding.rlCrcThumbnail.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(180L)
                .start()
        }
    }
}
