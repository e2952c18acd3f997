/*
 * Draws one vertical dashed line down the horizontal centre of the view: 4px wide, 16px dashes and
 * 8px gaps, in a color read from XML or set through setBackgroundColor.
 */
package com.lordator.red.trail.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.lordator.red.trail.R

/**
 * Find: 虚线布局
 */
class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint: Paint? = null
    private var path: Path? = null

    // 虚线颜色，可从xml配置
    private var lineColor: Int = Color.parseColor("#4DD0CB")

    /**
     * Reads index 0 of the DashedLineView styleable as the line color and falls back to the
     * default when it is unset; the paint is built only after that.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DashedLineView, defStyleAttr, 0)
        lineColor = typedArray.getColor(0,
            Color.parseColor("#4DD0CB")
        )
        typedArray.recycle()

        initPaint()
    }

    /**
     * Rebuilt whenever the color changes, because the Paint takes lineColor only when it is
     * created.
     */
    fun initPaint() {
        paint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = 4f
            pathEffect =
                DashPathEffect(floatArrayOf(16f, 8f), 0f)
        }

        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both x-coordinates are width / 2, so the line is vertical; for example, a 10px wide view
        // draws from (5, 0) to (5, height).
        val centerX = this.width / 2
        val centerY = this.width / 2

        val height = this.height

        path?.reset()
        // 绘制竖向虚线
        path?.moveTo(centerX.toFloat(), 0f)
        path?.lineTo(centerY.toFloat(), height.toFloat())

        canvas.drawPath(path!!, paint!!)
    }


    /**
     * 这里设置的是虚线画笔的颜色，而不是布局背景
     */
    override fun setBackgroundColor(color: Int) {
        // The view background is left as it is; only the dash color changes.
        lineColor = color
        initPaint()//重新初始化笔
        invalidate() //刷新

    }


}
