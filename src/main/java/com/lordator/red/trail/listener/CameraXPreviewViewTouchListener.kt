/*
 * Feeds every touch to a scale detector and, while no pinch is running, to a gesture detector.
 * Whatever they recognize is forwarded to the listener set by setCustomTouchListener; until one is
 * set, gestures are dropped.
 */
package com.lordator.red.trail.listener

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * 相机预览的触摸监听：单击、双击、长按与双指缩放，交给 CustomTouchListener 处理
 */
class CameraXPreviewViewTouchListener(context: Context) : View.OnTouchListener {
    private var customTouchListener: CustomTouchListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Fires only once a second tap has been ruled out, so a double tap never also produces a
        // single tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            customTouchListener?.singleTap(e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            customTouchListener?.doubleTap(e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            customTouchListener?.longPress(e.x, e.y)
        }
    })

    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the span ratio since the previous scale event, e.g. 1.05 when the
            // fingers spread 5%, so a receiver multiplies it into the current zoom.
            customTouchListener?.scale(detector.scaleFactor)
            return true
        }
    })

    fun setCustomTouchListener(listener: CustomTouchListener) {
        customTouchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        // Skipping the gesture detector during a pinch keeps two-finger moves from being read as
        // taps or long presses.
        if (!scaleGestureDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true
    }

    interface CustomTouchListener {
        /** 缩放，delta 为本次手势的缩放系数 */
        fun scale(delta: Float)

        /** 单击 */
        fun singleTap(x: Float, y: Float)

        /** 双击 */
        fun doubleTap(x: Float, y: Float)

        /** 长按 */
        fun longPress(x: Float, y: Float)
    }
}
