/*
 * Keeps a ViewPager from paging by swipe unless setScroll(true) is called, and scrollEnabled
 * starts false, so a new pager ignores drags until it is enabled. While disabled it never
 * intercepts, so child views still get their touches, and it consumes any touch that reaches the
 * pager itself.
 */
package com.lordator.red.trail.ui.main.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off; page changes are never animated.
 */
class NoScrollViewPager  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var scrollEnabled = false
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return if (scrollEnabled) {
                super.onInterceptTouchEvent(ev)
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Exceptions thrown by the base handler are logged, and the event is then reported as
        // consumed.
        try {
            return if (scrollEnabled) {
                super.onTouchEvent(ev)
            } else true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }
}
