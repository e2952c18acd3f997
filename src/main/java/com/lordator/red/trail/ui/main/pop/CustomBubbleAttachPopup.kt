/*
 * Bubble popup attached to a chat file message. On creation it routes clicks on its root layout
 * through a debounced listener, which either warns about the file size or calls showSharePopup,
 * then dismisses the bubble. showSharePopup opens a bottom share sheet for the same message id and
 * file.
 */
package com.lordator.red.trail.ui.main.pop

import android.content.Context
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ChatMessageFileBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BubbleAttachPopupView

class CustomBubbleAttachPopup(
    context: Context,
    val messageId: Int?,
    val messageFile: ChatMessageFileBean
) : BubbleAttachPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.custom_bubble_attach_popup
    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.llRoot)!!.apply {
            // The listener receives this popup so it can read messageFile and call showSharePopup.
            // The 300 ms is the minimum gap between handled clicks.
            setOnClickListener(DebouncedClickListener(this, 300, this@CustomBubbleAttachPopup))
        }
        setBubbleBgColor(ContextCompat.getColor(context, R.color.black_33));
    }
     fun showSharePopup() {
        val builder = XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
        builder.asCustom(ShareBottomPopupView(context,messageId,messageFile)).show()
    }
}
