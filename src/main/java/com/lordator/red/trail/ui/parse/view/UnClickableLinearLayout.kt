/*
 * A FrameLayout base that, while unClickable is true, takes touch events away from its children
 * and shows a cannot-edit toast. When the flag is off, interception falls back to FrameLayout's
 * default.
 */
package com.lordator.red.trail.ui.parse.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

/**
 * 作用：是否可以进行点击的 layout
 */
abstract class UnClickableLinearLayout : FrameLayout {

    var unClickable = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends the gesture to this layout's own onTouchEvent, so none of the
        // children get it.
        return if (unClickable) {
            ToastUtils.showToast(context.getString(R.string.cant_edit))
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    fun setUnClickableData(unClickable: Boolean) {
        L.d("goneNextTag", "setUnClickableData:$-unClickable:" + unClickable);
        this.unClickable = unClickable
    }
}
