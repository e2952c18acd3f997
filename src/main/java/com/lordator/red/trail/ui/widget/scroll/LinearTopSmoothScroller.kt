/*
 * A RecyclerView smooth scroller that brings the target item to the top of the list, with a speed
 * set in milliseconds per pixel.
 */
package com.lordator.red.trail.ui.widget.scroll

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 目标item滚动到RecyclerView 顶部
 */
class LinearTopSmoothScroller(val context: Context, needFast: Boolean) :
    LinearSmoothScroller(context) {
    /**
     * Placeholder value of 0.03; the init block always replaces it.
     */
    private var speedPerPixel: Float = 30f.div(1000)

    init {
        if (needFast) {
            setFastSpeed()
        } else {
            setSlowSpeed()
        }
    }

    fun setFastSpeed() {
        // 0.03 ms per dp, scaled by density into the stored value.
        speedPerPixel = 30f.div(1000).times(context.resources.displayMetrics.density)
    }

    fun setSlowSpeed() {
        speedPerPixel = 300f.div(1000).times(context.resources.displayMetrics.density)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The slow value is set on every call, so the value returned is 0.3 × density / density.
        // With density 2: 0.6 / 2 = 0.3 ms per pixel.
        setSlowSpeed()
        return speedPerPixel.div(displayMetrics.density)
    }

    override fun getVerticalSnapPreference(): Int {
        // SNAP_TO_START lines the target item's top up with the top of the list.
        return SNAP_TO_START
    }
}
