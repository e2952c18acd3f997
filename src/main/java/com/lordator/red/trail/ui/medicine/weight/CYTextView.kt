/*
 * Draws the text itself instead of letting the TextView draw it, because onDraw never calls
 * super.onDraw, so these calls are the only text on screen. It walks the lines of the view's
 * layout, and each line that wraps and is not the last gets drawn one character at a time by
 * drawJustifiedLine, with the spare width shared out between characters so the line fills the
 * view. onDraw sets measuredWidth and lineBaseY before each call, and drawJustifiedLine reads
 * both, so it gives correct output only when called from inside that loop.
 */
package com.lordator.red.trail.ui.medicine.weight

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

class CYTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs,
    defStyleAttr
) {
    private var measuredWidth: Int = 0
    private var lineBaseY: Float = 0f

    /**
     * Spreads the gap between textWidth and the view width evenly after every character. For
     * example, a width of 300, a textWidth of 280 and an 11-character line give a numSpace of 10,
     * so each character moves 2px further than its own width.
     */
    private fun drawJustifiedLine(
        canvas: Canvas,
        lineStart: Int,
        line: String,
        textWidth: Float
    ) {
        var line = line
        var currentX = 0.0f
        val isIndent = isIndented(lineStart, line)
        // When the line is indented, its first three characters are dropped and one space is drawn
        // at x = 0 in their place.
        if (isIndent) {
            line = line.substring(3) // remove indent symbols
            canvas.drawText(" ", currentX, lineBaseY, paint)
            currentX += Layout.getDesiredWidth(" ", paint)
        }
        val lineLength = line.length
        val numSpace = lineLength - 1
        var i = 0
        var gapX = (measuredWidth - textWidth) / numSpace

        // The two full-width spaces are drawn together without any gap, so justification starts at
        // index 2.
        if (lineLength > 2 && line[0] == '　' && line[1] == '　') { // 每个段落的前导字符为两个空格
            i = 2
            val leadingWords = line.substring(0, i)
            val leadingWidth = Layout.getDesiredWidth(leadingWords, paint)
            canvas.drawText(leadingWords, currentX, lineBaseY, paint)
            currentX += leadingWidth
        }
        while (i < line.length) {
            val c = line[i]
            val word = c.toString()
            val charWidth = Layout.getDesiredWidth(word, paint)
            canvas.drawText(word, currentX, lineBaseY, paint)
            currentX += charWidth + gapX
            i++
        }
    }

    private fun isIndented(lineStart: Int, line: String): Boolean {
        // Returns true only for a line longer than 3 characters that starts with two ASCII spaces.
        // lineStart does not affect the result.
        return line.length > 3 && line.get(0) == ' ' && line.get(1) == ' '
    }

    /**
     * @param line maybe null
     */
    private fun isWrappedLine(line: String?): Boolean {
        // A line ending in '\n' closes a paragraph, so it is drawn as it is. Null and empty lines
        // also count as not wrapped.
        return line != null && !line.isEmpty() && line.get(line.length - 1) != '\n'
    }


    override fun onDraw(canvas: Canvas) {
        val textPaint: TextPaint = paint
        textPaint.setColor(getCurrentTextColor())
        textPaint.drawableState = drawableState
        measuredWidth = getMeasuredWidth()
        val content: String = text.toString()

        lineBaseY = 0f // 每行字的基线
        // The first baseline sits one textSize below the top. Later lines move down by textHeight
        // each.
        lineBaseY += textSize

        val layout = layout ?: return
        val fontMetrics = paint.fontMetrics
        // The font height is rounded up, then scaled and shifted by the layout's spacing, then
        // truncated. For example, an ascent of -30.2 and a descent of 8.1 give 38.3, which rounds
        // up to 39; with a multiplier of 1.2 and an add of 0, that becomes 46.8 and then 46.
        val textHeight = (ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()).toInt() * layout.spacingMultiplier
                + layout.spacingAdd).toInt() // 行距

        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val lineStart = layout.getLineStart(i) // 每行开始索引
            val lineEnd = layout.getLineEnd(i) // 每行结束索引
            val textWidth = Layout.getDesiredWidth(content, lineStart, lineEnd, paint)
            val line: String = content.substring(lineStart, lineEnd)
            if (i < layout.lineCount - 1) { // 不是最后一行
                if (isWrappedLine(line)) { // 不是段落的结束，就需要分散文字，调整文字间距
                    drawJustifiedLine(canvas, lineStart, line, textWidth)
                } else {//直接输出
                    canvas.drawText(line, 0f, lineBaseY, paint)
                }
            } else {
                canvas.drawText(line, 0f, lineBaseY, paint)
            }
            lineBaseY += textHeight.toFloat()
        }
    }
}
