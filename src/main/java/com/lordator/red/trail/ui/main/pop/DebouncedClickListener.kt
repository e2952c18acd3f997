/*
 * Click listener for the bubble popup's root. It drops a click that arrives within the interval of
 * the last handled click, unless the view is Checkable. A handled click checks the file size
 * against 10*1024: at or above that it shows a toast, otherwise it opens the share popup. In both
 * cases the bubble is dismissed afterwards.
 */
package com.lordator.red.trail.ui.main.pop

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.lordator.red.trail.utils.ToastUtils


class DebouncedClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val popup: CustomBubbleAttachPopup
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val previousTime = clickedView.getLastClickTime()

        // 检查时间间隔和是否实现了Checkable接口
        if (currentTime - previousTime > interval || clickedView is Checkable) {
            // The time is stamped before acting, so with a 300 ms interval a second tap 200 ms
            // later is ignored.
            clickedView.setLastClickTime(currentTime)

            // 自定义点击逻辑
            val view = (clickedView as LinearLayout)
            popup.apply {
                // A size of 10240 shows the toast, while 10239 opens the share sheet.
                if(messageFile.size.toDouble() >= 10*1024){
                    ToastUtils.showToast("\u6587\u4ef6\u8fc7\u5927\u8bf7\u524d\u5f80PC\u7aef\u4e0b\u8f7d\uff01")
                }else {
                    showSharePopup()

                }
                 }

            popup.dismiss()

        }

    }
}
