package com.lordator.red.trail.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Camera focus mark: shown centred on the tapped point while focusing, green on success, red on
 * failure, then hidden. Draws a square frame when the layout gives it no picture.
 */
class FocusImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val hideAction = Runnable { visibility = View.GONE }

    init {
        visibility = View.GONE
    }

    /** Shows the mark centred on point (coordinates in the parent). */
    fun showAt(point: Point) {
        removeCallbacks(hideAction)
        framePaint.color = Color.WHITE
        x = point.x - width / 2f
        y = point.y - height / 2f
        visibility = View.VISIBLE
        invalidate()
    }

    fun startFocus(point: Point) {
        showAt(point)
        // A focus that never reports back must not leave the mark on screen.
        postDelayed(hideAction, FOCUS_TIMEOUT_MS)
    }

    fun onFocusSuccess() {
        finish(Color.GREEN)
    }

    fun onFocusFailed() {
        finish(Color.RED)
    }

    fun showFocusSuccess() {
        onFocusSuccess()
    }

    fun showFocusFail() {
        onFocusFailed()
    }

    private fun finish(color: Int) {
        removeCallbacks(hideAction)
        framePaint.color = color
        invalidate()
        postDelayed(hideAction, HIDE_DELAY_MS)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable == null) {
            val inset = framePaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, framePaint)
        }
    }

    companion object {
        private const val HIDE_DELAY_MS = 800L
        private const val FOCUS_TIMEOUT_MS = 3000L
    }
}
