/*
 * A TextView that draws its normal text turned 90 degrees clockwise about the view's centre.
 * Measuring and layout are the TextView's own, so the size is computed for the unrotated text.
 */
package com.lordator.red.trail.ui.parse.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class RotateTextView : AppCompatTextView {
    /**
     * 在布局xml中会被使用到
     *
     * @param context
     * @param attr
     */
    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attr, defStyleAttr)

    /**
     * 将文字绕控件中心顺时针旋转90度后绘制
     */
    override fun onDraw(canvas: Canvas) {

        if (canvas != null) {
            canvas.rotate(90f,
                ( measuredWidth /2).toFloat(),
               ( measuredHeight/ 2).toFloat())
        }
        super.onDraw(canvas)

    }

}
