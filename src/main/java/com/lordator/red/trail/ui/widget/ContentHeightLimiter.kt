/*
 * Caps a dialog content view after its first layout: if the view is taller than the limit, its
 * height becomes the limit and its width the screen width less twice dp_25.
 */
package com.lordator.red.trail.ui.widget

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import com.lordator.red.trail.R

class ContentHeightLimiter(
    private val contentView: View,
    private val maxHeight: Int,
    private val dialog: TipsDialog
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val observer = contentView.viewTreeObserver
        if (observer != null) {
            // Unregistering first makes the check run only once, so setting layoutParams below
            // does not trigger it again.
            observer.removeOnGlobalLayoutListener(this)
        }

        if (contentView.height > maxHeight) {
            val contentWidth = Resources.getSystem().displayMetrics.widthPixels -
                    dialog.context.resources.getDimensionPixelSize(R.dimen.dp_25) * 2

            val contentLayoutParams = contentView.layoutParams
            contentLayoutParams.height = maxHeight
            contentLayoutParams.width = contentWidth
            contentView.layoutParams = contentLayoutParams
        }
    }
}
