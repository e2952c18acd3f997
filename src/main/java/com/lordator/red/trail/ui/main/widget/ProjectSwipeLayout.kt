package com.lordator.red.trail.ui.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 项目列表的侧滑行：最后一个子 View 是内容，左滑露出它下面的第一个子 View（置顶按钮）。
 * 只有一个子 View 时没有可露出的按钮，内容不移动。
 */
class ProjectSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 侧滑打开时回调，列表用它关闭上一个打开的行
     */
    var onOpenListener: ((ProjectSwipeLayout) -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val contentView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(0).width else 0

    val isOpen: Boolean
        get() = (contentView?.translationX ?: 0f) < 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = contentView?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // 横向滑动超过 touchSlop 且大于纵向时接管事件
                if (menuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = contentView
        if (content != null && menuWidth > 0) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    startTranslation = content.translationX
                    dragging = false
                    super.onTouchEvent(event)
                    // 不可点击时也要收到后续的 MOVE
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - downX
                    if (!dragging && abs(dx) > touchSlop && abs(dx) > abs(event.y - downY)) {
                        dragging = true
                        parent?.requestDisallowInterceptTouchEvent(true)
                        // 滑动不算点击：取消按下状态
                        val cancel = MotionEvent.obtain(event)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.onTouchEvent(cancel)
                        cancel.recycle()
                    }
                    if (dragging) {
                        content.translationX = (startTranslation + dx).coerceIn(-menuWidth.toFloat(), 0f)
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        dragging = false
                        // 过半打开，否则关闭
                        if (-content.translationX > menuWidth / 2f) open() else close()
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 打开（露出置顶按钮）
     */
    fun open() {
        val content = contentView ?: return
        if (menuWidth <= 0) return
        content.animate().translationX(-menuWidth.toFloat()).setDuration(200).start()
        onOpenListener?.invoke(this)
    }

    /**
     * 带动画关闭
     */
    fun close() {
        contentView?.animate()?.translationX(0f)?.setDuration(200)?.start()
    }

    /**
     * 立即复位（复用行时调用）
     */
    fun reset() {
        contentView?.animate()?.cancel()
        contentView?.translationX = 0f
    }
}
