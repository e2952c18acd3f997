/*
 * A radio button that tells one registered listener when a touch starts, then lets the normal
 * radio handling run.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatRadioButton

class MyLinearRadio : AppCompatRadioButton {
    interface TouchListener {
        fun onTouch(isTouch: Boolean)
    }

    private var touchListener: TouchListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is reported, always with true; nothing reports the end of the touch.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (this.touchListener != null) {
                this.touchListener!!.onTouch(true)
            }
        }

        // super still runs for every event, so checking and clicking behave as usual.
        return super.onTouchEvent(event)
    }

    fun setIOnTouchListener(iOnTouchLister: TouchListener) {
        // Replaces any earlier listener; only one is kept.
        this.touchListener = iOnTouchLister
    }
}
