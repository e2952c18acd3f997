/*
 * Draws a rectangle filled with backgroundColor and then whichever of its four edges the flags
 * select, using one paint for the fill and one for the strokes. By default only the top and left
 * edges are drawn. setAlpha and setColorFilter apply to both paints, and getOpacity reports
 * translucent whatever the colors are.
 */
package tableui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 自身的 背景边界线 (用于 EXCEL 表格样式)
 */
class BorderDrawable(
    private val drawTopBorder: Boolean = true,
    private val drawLeftBorder: Boolean = true,
    private val drawRightBorder: Boolean = false,
    private val drawBottomBorder: Boolean = false,
    private val borderColor: Int = Color.parseColor("#CCCCCC"),
    private val strokeWidth: Int = 1//线宽
    , private val backgroundColor: Int = 0//背景色
) :
    Drawable() {
    private val borderPaint: Paint
    private val fillPaint: Paint

    /**
     * Both paints are built once from the constructor values and change afterward only through
     * setAlpha and setColorFilter.
     */
    init {
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE// 描边，画线
            color = borderColor
            this.strokeWidth = strokeWidth.toFloat()
            isAntiAlias = true
        }
        fillPaint = Paint().apply {
            style = Paint.Style.FILL
            // With the default backgroundColor of 0 the fill is fully transparent, so only the
            // border lines show.
            color = backgroundColor
            isAntiAlias = true
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        val bottom = bounds.bottom.toFloat()

        // 1. 绘制内容背景
        canvas.drawRect(left, top, right, bottom, fillPaint)

        // 2. 绘制边框线
        if (drawTopBorder) {
            canvas.drawLine(left, top, right, top, borderPaint) // 上边
        }
        if (drawLeftBorder) {
            canvas.drawLine(left, top, left, bottom, borderPaint) // 左边
        }
        if (drawRightBorder) {
            // Right and bottom lines sit one pixel inside the bounds because bounds.right and
            // bounds.bottom are exclusive; a line at right itself would fall outside the drawable.
            canvas.drawLine(right - 1, top, right - 1, bottom, borderPaint) // 右边
        }
        if (drawBottomBorder) {
            canvas.drawLine(left, bottom - 1, right, bottom - 1, borderPaint) // 下边
        }
    }

    override fun setAlpha(alpha: Int) {
        // Setting alpha on a Paint replaces the alpha channel of its color, so a translucent
        // borderColor loses its own alpha here.
        borderPaint.alpha = alpha
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        borderPaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
