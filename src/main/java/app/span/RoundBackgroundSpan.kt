/*
 * Replaces a text range with a rounded, bordered box that draws that text with its own size,
 * colours and padding. getSize reports the width the line reserves for the box. draw paints the
 * fill, then the border, then the text within the line's top-to-bottom band, so the text sits over
 * both. Both methods set the shared Paint's text size before measuring, so the reserved width and
 * the drawn width agree.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan

/**
 * @Description: (自定义span)
 */
class RoundBackgroundSpan(
    private val backgroundColor: Int,
    private val borderColor: Int,
    private val textColor: Int,
    private val textSize: Int,
    private val padding: Int,
    private val cornerRadius: Int,
    private val borderWidth: Int
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.textSize = textSize.toFloat()
        val textWidth = paint.measureText(text, start, end)
        // At x 0 the left edge moves in by half the border width so the stroke is not clipped at
        // the line start. The top moves in by the full border width and the bottom by half.
        val rect = RectF(
            if (x == 0f) x + borderWidth / 2 else x,
            top + borderWidth.toFloat(),
            x + textWidth + padding * 2+ borderWidth,
            bottom.toFloat() - borderWidth / 2f
        )

        // 绘制背景
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f  // 确保填充时没有笔画
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // 绘制边框
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // 绘制文字
        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.textSize = textSize.toFloat()
        paint.typeface = Typeface.DEFAULT

        val fontMetrics = paint.fontMetricsInt
        // Centres the glyph box in the rect. With rect top 0, height 40, font top -30 and bottom
        // 8, the result is 0 + (40 - 8 - 30) / 2 + 30 = 31 as the baseline.
        val textY = (rect.top + (rect.height() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top).toInt()
        canvas.drawText(text!!, start, end, x + padding, textY.toFloat(), paint)
    }


    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = textSize.toFloat()
        // A text width of 60 with padding 8 and border 2 gives 60 + 16 + 4 = 80. fm is left
        // untouched, so the line height comes from the surrounding text.
        return (paint.measureText(text, start, end) + padding * 2+ borderWidth * 2).toInt()
    }
}
