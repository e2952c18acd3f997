/*
 * A plain View that draws its text as a vertical column, stepping down by the text size for each
 * character and drawing each character turned 90 degrees. Text, size, colour and gravity are read
 * from the RoteDataText attributes at construction and can be changed later with the setters, each
 * of which calls invalidate to redraw. onDraw derives a start x and y from textGravity and the
 * measured size.
 */
package com.lordator.red.trail.ui.parse.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils

class RoteDataTextView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {
    /**
     * Never null; an empty string draws nothing.
     */
    private var text: String

    /**
     * A raw attribute code; in onDraw only 2, 3 and 4 change where the text is placed.
     */
    var textGravity: Int

    private val textPaintLazy = lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint
    }

    private val textPaint: Paint
        get() = textPaintLazy.value

    init {
        text = ""
        textGravity = 0
        readAttributes(attr)
    }

    @SuppressLint("Recycle", "CustomViewStyleable")
    private fun readAttributes(attr: AttributeSet?) {
        // Without attributes, the paint keeps Paint's defaults and the text stays empty.
        if (attr == null) {
            return
        }
        val array = context.obtainStyledAttributes(attr, R.styleable.RoteDataText, 0, 0)
        textPaint.textSize = array.getDimensionPixelSize(
            2, Utils.sp2px(
                context, 16f
            )
        ).toFloat()
        textPaint.color = array.getColor(
            1, ContextCompat.getColor(
                context, R.color.black_33
            )
        )
        text = array.getString(3) ?: ""
        textGravity = array.getInteger(0, 0)
        L.d(
            "roteTag", "textStr:" + text +
                    ",textSize:" + textPaint.textSize +
                    ",textColorRes:" + textPaint.color
        )
        array.recycle()
    }

    /**
     * Implement this to do your drawing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.d(
            "roteTag", "canvas-textStr:" + text +
                    ",textSize:" + textPaint.textSize +
                    ",textColorRes:" + textPaint.color
        )
        val textPaintTextSize = textPaint.textSize
        L.d("roteTag", "textSize:$textPaintTextSize")
        // 纵向起点：3 贴底，4 居中，其余从顶部开始
        var startY = 0f
        when (textGravity) {
            // Example: measuredHeight 200 and five characters at size 20 give startY 100 for code
            // 3 and 50 for code 4.
            3 -> startY = measuredHeight - text.length * textPaintTextSize

            4 -> startY = (measuredHeight - text.length * textPaintTextSize) / 2

        }

        L.d("roteTag", "measuredHeight:" + measuredHeight);

        // 横向位置：2 靠右，4 居中，其余靠左
        val width: Float
        width = when (textGravity) {
            2 -> (measuredWidth - textPaintTextSize).toFloat()
            // Half the width is computed in integer arithmetic before the subtraction. Example:
            // width 100 and size 30 give 50 - 10 = 40.
            4 -> ((measuredWidth) / 2 - textPaintTextSize / 3).toFloat()
            else -> 0f
        }

        L.d("roteTag", "width:$width,textStr:$text")
        // 逐个字符旋转90度绘制，形成竖排文字
        for (i in 0 until text.length) {
            val s = text[i].toString()
            L.d("roteTag", "s:$s");
            // The rotation pivots on the character's own origin and is undone afterwards, so the
            // next character's position is computed in unrotated coordinates.
            canvas.rotate(90f, width, startY + textPaintTextSize * i)
            canvas.drawText(s, width, startY + textPaintTextSize * i, textPaint)
            canvas.rotate(-90f, width, startY + textPaintTextSize * i)
            canvas.save()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        L.d(
            "roteTag", "onLayout-textStr:" + text +
                    ",textSize:" + textPaint.textSize +
                    ",textColorRes:" + textPaint.color
        )
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The text does not affect the size; the view keeps the measurement from View's default
        // onMeasure.
        setMeasuredDimension(measuredWidth, measuredHeight)
        L.d(
            "roteTag", "onMeasure-textStr:" + text +
                    ",textSize:" + textPaint.textSize +
                    ",textColorRes:" + textPaint.color
        )
    }

    fun setText(str: String?) {

        text = str ?: ""
        L.d("roteTag", "textStr:$text" + ",textSize:" + textPaint.textSize + ",textColorRes:" + textPaint.color)
        invalidate()
    }

    fun setTextColor(@ColorInt textColorColor: Int) {
        textPaint.color = textColorColor
        invalidate()
    }

    /**
     * Paint text size is in pixels, so callers must pass pixels, not sp.
     */
    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        invalidate()
    }


}
