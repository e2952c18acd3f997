/*
 * Draws a row of rounded bars whose heights follow recent microphone levels, in a normal or a
 * cancel colour. startRecording clears the bars and allows updates. setAmplitude runs each raw
 * amplitude through BarLevelCalculator and replaces the bar list. stopRecording leaves the last
 * bars on screen.
 */
package com.lordator.red.trail.ui.agent.voice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import waveform.BarLevelCalculator

class AgentVoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barCount = 25
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = normalColor
    }
    /**
     * onDraw reads barCount entries, so any replacement list must hold at least that many.
     */
    private var amplitudes: List<Float> = MutableList(barCount) { 0f }
    private var recording = false
    private var cancelMode = false

    fun startRecording() {
        recording = true
        amplitudes = MutableList(barCount) { 0f }
        invalidate()
    }

    fun stopRecording() {
        recording = false
        invalidate()
    }

    fun setCancelMode(cancel: Boolean) {
        if (cancelMode == cancel) return
        cancelMode = cancel
        paint.color = if (cancel) cancelColor else normalColor
        invalidate()
    }

    fun setAmplitude(maxAmplitude: Int) {
        // Samples that arrive after stopRecording are dropped, so the frozen bars stay as they
        // were.
        if (!recording) return
        amplitudes = BarLevelCalculator.pushLevel(
            amplitudes,
            BarLevelCalculator.amplitudeToLevel(maxAmplitude),
            barCount
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each bar gets a slot two barWidth units wide and starts one unit in, with a drawn width
        // of radius. For example, width 500 gives barWidth 10, so bar 0 spans 10 to 15.8 and bar 1
        // starts at 30.
        val barWidth = width / (barCount * 2.0f)
        val radius = barWidth * 0.58f
        val center = height / 2.0f
        for (i in 0 until barCount) {
            // The mapped level is used as a fraction of the view height, and the bar is centred
            // vertically on it.
            val barHeight = BarLevelCalculator.mapLevelToHeight(amplitudes[i]) * height
            val left = i * barWidth * 2f + barWidth
            val right = left + radius
            val top = center - barHeight / 2f
            val bottom = center + barHeight / 2f
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        }
    }

    companion object {
        private val normalColor = Color.parseColor("#2BA471")
        private val cancelColor = Color.parseColor("#FF6B6B")
    }
}
