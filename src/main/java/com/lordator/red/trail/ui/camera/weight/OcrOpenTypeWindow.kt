/*
 * A popup built from layout_ocr_type_window that offers an open and a close option. Construction
 * binds both labels and attaches click handlers. The handlers ignore repeat taps within 300 ms,
 * report the choice to the listener set through setOcrTypeClickListener, call updateTextColors and
 * dismiss the popup. The listener is optional, and taps made before it is set still dismiss the
 * popup.
 */
package com.lordator.red.trail.ui.camera.weight

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback2.lastClickTime
import com.lordator.red.trail.R
import razerdp.basepopup.BasePopupWindow

class OcrOpenTypeWindow(context: Context) : BasePopupWindow(context) {
    init {
        initWindow()
    }

    fun initWindow() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        bindViews()
    }

    private var openOcrText: TextView? = null
    private var closeOcrText: TextView? = null
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_ocr_type_window)
    }

    fun bindViews() {
            openOcrText = findViewById<TextView>(R.id.tv_open_ocr)
            closeOcrText = findViewById<TextView>(R.id.tv_close_ocr)
            bindClickListeners()
    }

    fun bindClickListeners() {
        // 300 毫秒内的重复点击不响应
        openOcrText?.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is kept per view, and a Checkable view skips the time check. For
                // example, taps at 1000 ms and 1200 ms on the same label fire once, since 200 is
                // not above 300.
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    clickListener?.onOpenSelected()
                    updateTextColors(isOpen = true)
                    dismiss()
                }
            }
        }
        closeOcrText?.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    clickListener?.onCloseSelected()
                    updateTextColors(isOpen = false)
                    dismiss()
                }
            }
        }
    }

    /**
     * isOpen picks which label gets the selected colour and which gets the unselected one; a null
     * label reference is skipped.
     */
    fun updateTextColors(isOpen: Boolean) {
        if (isOpen) {
            openOcrText?.setTextColor(Color.parseColor("#4DD1CB")) // 选中时的颜色
            closeOcrText?.setTextColor(Color.parseColor("#FFFFFF")) // 未选中时的颜色
        } else {
            openOcrText?.setTextColor(Color.parseColor("#FFFFFF")) // 未选中时的颜色
           closeOcrText?.setTextColor(Color.parseColor("#4DD1CB")) // 选中时的颜色
        }
    }

    private var clickListener: OcrTypeClickListener? = null

    /**
     * Holds one listener, and a later call replaces the earlier one.
     */
    fun setOcrTypeClickListener(ocrTypeClickListener: OcrTypeClickListener) {
        clickListener = ocrTypeClickListener
    }

    interface OcrTypeClickListener {
        fun onOpenSelected()
        fun onCloseSelected()
    }
}
