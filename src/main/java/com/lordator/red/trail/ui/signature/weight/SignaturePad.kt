/*
 * Records finger strokes as paths and draws them in black over an optional base bitmap. Touch
 * events build one Path per stroke. onDraw and getSignatureBitmap both go through drawContent, so
 * the screen and the exported image show the same base and strokes, except that the date hint is
 * drawn only on screen. getEmptyType tells callers whether anything is drawn or shown.
 */
package com.lordator.red.trail.ui.signature.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 手写签名板：手指轨迹画成黑色笔画，getSignatureBitmap 取出白底图片。
 * setIsShowTextAdd(true) 时为日期页，空白时显示“年 月 日”的浅色提示。
 */
class SignaturePad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // A 4dp width in pixels, e.g. 12px at density 3.
        strokeWidth = 4f * resources.displayMetrics.density
    }
    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCCCCC")
        textAlign = Paint.Align.CENTER
        // A 28dp text size, e.g. 84px at density 3.
        textSize = 28f * resources.displayMetrics.density
    }
    /**
     * Holds every stroke, finished or in progress; currentPath points at the last one only while a
     * finger is down.
     */
    private val paths = ArrayList<Path>()
    private var currentPath: Path? = null
    private var baseBitmap: Bitmap? = null
    private var showTextAdd = false

    /**
     * True while nothing is drawn and no earlier signature is shown.
     */
    fun getEmptyType(): Boolean = paths.isEmpty() && (baseBitmap == null || baseBitmap!!.isRecycled)

    fun setIsShowTextAdd(isShow: Boolean) {
        showTextAdd = isShow
        // Switching modes also wipes strokes and the base image.
        doClear()
    }

    /**
     * Shows an earlier signature; new strokes are drawn over it.
     */
    fun setSignatureBitmap(bitmap: Bitmap?) {
        paths.clear()
        currentPath = null
        // The bitmap is kept as given; a recycled one counts as no image, both when drawing and in
        // getEmptyType.
        baseBitmap = bitmap
        invalidate()
    }

    fun doClear() {
        paths.clear()
        currentPath = null
        baseBitmap = null
        invalidate()
    }

    /**
     * The pad as a white-background bitmap, or null before the view is laid out.
     */
    fun getSignatureBitmap(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        // A new ARGB_8888 bitmap at the view's size on each call, which the caller then owns.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // withHint is false, so the exported image never contains the hint text.
        drawContent(canvas, false)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas, true)
    }

    private fun drawContent(canvas: Canvas, withHint: Boolean) {
        val base = baseBitmap
        if (base != null && !base.isRecycled) {
            // The base image is stretched to fill the whole view, whatever its own size.
            canvas.drawBitmap(base, null, Rect(0, 0, width, height), null)
        }
        for (path in paths) {
            canvas.drawPath(path, strokePaint)
        }
        if (withHint && showTextAdd && getEmptyType()) {
            // Centers the text vertically, since ascent is negative and descent positive. With
            // ascent -80, descent 20 and height 400, y = 200 - (20 - 80) / 2 = 230.
            val y = height / 2f - (hintPaint.descent() + hintPaint.ascent()) / 2f
            canvas.drawText("年    月    日", width / 2f, y, hintPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Compares the raw action, so extra-pointer events fall to the else branch and return
        // false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the drag as a scroll while a stroke is
                // drawn; the lock is released on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                val path = Path()
                path.moveTo(event.x, event.y)
                // A tap without movement still leaves a dot.
                path.lineTo(event.x + 0.1f, event.y + 0.1f)
                paths.add(path)
                currentPath = path
            }
            MotionEvent.ACTION_MOVE -> {
                // A move without a preceding down is ignored but still consumed.
                val path = currentPath ?: return true
                // Points batched into this event are added first, so fast strokes keep their shape
                // instead of becoming straight segments between events.
                for (i in 0 until event.historySize) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                path.lineTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath = null
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> return false
        }
        // Each handled event redraws the pad.
        invalidate()
        return true
    }
}
