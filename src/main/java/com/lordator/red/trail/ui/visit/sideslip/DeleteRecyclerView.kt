/*
 * A RecyclerView whose rows can be swiped left to show a delete button, or tapped to report a
 * click. Each gesture works on one picked row, held in itemView, position, deleteView and
 * deleteWidth. The row is picked on ACTION_DOWN, or on ACTION_MOVE through prepareSwipe if none is
 * picked yet. ACTION_MOVE drags the row's scrollX between 0 and deleteWidth, and ACTION_UP starts
 * a Scroller animation to fully open or fully closed. computeScroll plays that animation and
 * settles the state. Each picked row's holder must be a MyAdapter.VoidViewHolder with item_layout
 * and a TextView item_delete.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R

class DeleteRecyclerView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(mContext, attrs, defStyle) {

    private val context: Context = mContext

    /**
     * One of the STATE_ constants. STATE_OPENING and STATE_CLOSING hold only while an animation
     * started by ACTION_UP runs.
     */
    private var state = STATE_NORMAL

    /**
     * The row's item_layout child. Its scrollX is the swipe offset: 0 when closed, deleteWidth
     * when fully open.
     */
    private var itemView: View? = null//当前触摸的item

    private var position = 0//当前触摸item的位置

    private var deleteView: TextView? = null//删除按钮
    private var deleteWidth = 0//删除按钮的宽度

    /**
     * Updated on every event, so the offsets in ACTION_MOVE are steps from the previous event, not
     * totals since ACTION_DOWN.
     */
    private var downX = 0//上一次事件的X位置
    private var downY = 0//上一次事件的Y位置

    private var isHorizontalScroll = false//是否横向滑动

    private val scroller = Scroller(mContext, LinearInterpolator())//实现平滑滚动

    /**
     * If the list scrolls during a gesture, this suppresses onItemClick on ACTION_UP.
     */
    private var isDragging = false//是否被拖动
    /**
     * Only ACTION_UP sets this. A close started from STATE_OPEN leaves it false, because that path
     * sets STATE_NORMAL at once.
     */
    private var isAnimating = false//是否正在执行动画

    private var itemClickListener: OnItemListener? = null
    private var isDeleteEnabled = true
    private lateinit var velocityTracker : VelocityTracker
    var touchX :Int = 0
        private set
    var touchY :Int = 0
        private set

    fun setOnItemClickListener(listener: OnItemListener?) {
        itemClickListener = listener
    }

    fun setIsOpenDelete(openDelete: Boolean) {
        isDeleteEnabled = openDelete
    }

    /**
     * This Int overload is separate from View.setX(Float). It only moves the point prepareSwipe
     * looks under and never moves the view.
     */
    fun setX(x: Int) {
        touchX = x
    }

    fun setY(y: Int) {
        touchY = y
    }

    /**
     * Both delete handlers snap the row closed without animation and reset the state. They then
     * report the position stored when the row was picked.
     */
    private fun onDeleteClick(v: View?) {
        itemView?.scrollTo(0, 0)
        state = STATE_NORMAL
        itemClickListener?.onItemDelete(position)
    }

    private fun onDeleteButtonClick(v: View) {
        itemView?.scrollTo(0, 0)
        state = STATE_NORMAL
        itemClickListener?.onItemDelete(position)
    }

    /**
     * 准备滑动
     */
    private fun prepareSwipe() {
        // Does the same row lookup as ACTION_DOWN, for when ACTION_MOVE arrives while itemView is
        // still null.
        if (state == STATE_NORMAL) {//正常状态,隐藏删除按钮

            val view = findChildViewUnder(touchX.toFloat(), touchY.toFloat())
            if (view == null) {//没有触摸到item（item不足一屏）；或者触摸到了分隔线（item超过一屏）
                return
            } else {//触摸到了item

                val viewHolder = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).findViewCached(R.id.item_layout)
                itemView =
                        viewHolder
                position = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).getAdapterPosition()
                deleteView = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).findViewCached(R.id.item_delete) as TextView
                deleteWidth = deleteView!!.width
                deleteView?.setOnClickListener(OnClickListener { v -> onDeleteClick(v) })
            }
        } else if (state == STATE_OPEN) {//打开侧滑状态直接关闭即可
            // Scrolls back by deleteWidth from the current offset, so a fully open row (scrollX =
            // deleteWidth) ends at 0.
            scroller.startScroll(itemView!!.scrollX, 0, -deleteWidth, 0, SCROLL_DURATION)
            invalidate()
            state = STATE_NORMAL
        }
    }

    /**
     * Runs as part of drawing. While the Scroller is active it applies the current offset and
     * invalidates again, which asks for the next frame.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {//滚动中
            itemView!!.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        } else if (isAnimating) {//滚动结束
            isAnimating = false
            if (state == STATE_CLOSING) {
                state = STATE_NORMAL
            }
            if (state == STATE_OPENING) {
                state = STATE_OPEN
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Obtained here and recycled on detach, so a re-attached view gets a fresh tracker.
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onDetachedFromWindow() {
        velocityTracker!!.recycle()
        super.onDetachedFromWindow()
    }

    /**
     * Here the parameter state is the RecyclerView scroll state, and it shadows the swipe state
     * field.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        isDragging = state == SCROLL_STATE_DRAGGING
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With delete turned off there is no swipe handling and no onItemClick.
        if (!isDeleteEnabled) {
            return super.onTouchEvent(ev)
        }
        velocityTracker!!.addMovement(ev)
        touchX = ev.x.toInt()
        touchY = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                println("ACTION_DOWN")
                //预处理滑开滑出item的时候让recyclerView不接受点击事件
                if (state == STATE_NORMAL) {//正常状态下，记录滑动item
                    val view = findChildViewUnder(touchX.toFloat(), touchY.toFloat())
                    if (view == null) {//没有触摸到item（item不足一屏）；或者触摸到了分隔线（item超过一屏）
                        // Returning false from ACTION_DOWN tells the framework this view does not
                        // want the rest of the gesture.
                        return false
                    } else {//触摸到了item
                        val viewHolder = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).findViewCached(R.id.item_layout)
                        itemView =
                                viewHolder
                        position = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).getAdapterPosition()
                        deleteView = (getChildViewHolder(view) as MyAdapter.VoidViewHolder).findViewCached(R.id.item_delete) as TextView
                        deleteWidth = deleteView!!.width
                        deleteView?.setOnClickListener(OnClickListener { view -> onDeleteButtonClick(view) })
                    }
                } else {
                    // Outside STATE_NORMAL every ACTION_DOWN is refused below. From STATE_OPEN the
                    // row first starts closing, and during an open or close animation the touch is
                    // simply ignored.
                    if (state == STATE_OPEN) {//打开侧滑状态直接关闭即可
                        scroller.startScroll(itemView!!.scrollX, 0, -deleteWidth, 0, SCROLL_DURATION)
                        invalidate()
                        state = STATE_NORMAL
                    }
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                println("ACTION_MOVE")
                // A positive offset means the finger moved left, which opens the row.
                var offset = downX - touchX//横向偏移量 = 上一次的位置 - 当前手指的位置
                var y_offset = downY - touchY//纵向偏移量 = 上一次的位置 - 当前手指的位置
                if (itemView == null) {
                    prepareSwipe()//准备滑动
                }
                if (itemView == null) {
                    downX = touchX
                    downY = touchY
                    return super.onTouchEvent(ev)
                }
                //侧滑距离
                val scrollX = itemView!!.scrollX
                // Example with deleteWidth 200: scrollX 80 plus offset 30 gives 110 >= 100, so the
                // row snaps fully open. scrollX 10 plus offset -20 gives -10 <= 0, so it snaps
                // closed. Otherwise the row follows the finger by offset.
                if (Math.abs(offset) > Math.abs(y_offset)) {
                    requestDisallowInterceptTouchEvent(true)//禁止父布局拦截事件
                    isHorizontalScroll = true//横向滑动
                    if (scrollX + offset >= deleteWidth / 2) {
                        itemView!!.scrollTo(deleteWidth, 0)//显示删除按钮
                        downX = touchX
                        downY = touchY
                        // This early return skips super.onTouchEvent, so the list gets no share of
                        // this move.
                        return true
                    } else if (scrollX + offset <= 0) {//不允许右滑（到顶了）
                        itemView!!.scrollTo(0, 0)
                        downX = touchX
                        downY = touchY
                        return true
                    }
                    itemView!!.scrollBy(offset, 0)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (itemView == null) {
                    return super.onTouchEvent(ev)
                }
                // A gesture with no horizontal move that did not scroll the list counts as a
                // click.
                if (!isHorizontalScroll) {
                    if (!isDragging) {
                        itemClickListener?.onItemClick(itemView, position)
                    }
                }
                isHorizontalScroll = false
                velocityTracker!!.computeCurrentVelocity(1000)
                var dx = 0
                val xvelocity: Float = velocityTracker.getXVelocity()
                val yvelocity: Float = velocityTracker.getYVelocity()
                val scrollX = itemView!!.scrollX
                // Example with deleteWidth 200 and scrollX 120: a left fling (xvelocity -300)
                // opens with dx 80, and a right fling (300) closes with dx -120. A slow release
                // opens because 120 >= 100. A tap at scrollX 0 also gets here and starts a
                // zero-length scroll in STATE_CLOSING.
                if (Math.abs(xvelocity) > Math.abs(yvelocity) && Math.abs(xvelocity) >= MIN_FLING_VELOCITY) {//滑动速度达到50,触发打开或者关闭动作
                    if (xvelocity >= MIN_FLING_VELOCITY) {
                        state = STATE_CLOSING
                        dx = -scrollX
                    } else if (xvelocity <= -MIN_FLING_VELOCITY) {
                        state = STATE_OPENING
                        dx = deleteWidth - scrollX
                    }

                } else {
                    if (scrollX >= deleteWidth / 2) {//大于删除按钮的1/2，打开item
                        state = STATE_OPENING
                        dx = deleteWidth - scrollX
                    } else {//关闭item
                        state = STATE_CLOSING
                        dx = -scrollX
                    }
                }
                scroller.startScroll(scrollX, 0, dx, 0, SCROLL_DURATION)
                isAnimating = true
                invalidate()
                // Cleared so the next gesture's velocity leaves out this gesture's points.
                velocityTracker.clear()
            }
        }
        downX = touchX
        downY = touchY
        return super.onTouchEvent(ev)
    }

    companion object {
        //标记当前滑动状态
        const val STATE_NORMAL = 0//正常状态
        const val STATE_CLOSING = 1//正在关闭
        const val STATE_OPENING = 2//正在打开
        const val STATE_OPEN = 3//已打开

        /**
         * Measured in pixels per second, because of computeCurrentVelocity(1000).
         */
        const val MIN_FLING_VELOCITY = 50//低于50的滑动速度不作处理

        /**
         * Given in milliseconds, as Scroller.startScroll takes it.
         */
        const val SCROLL_DURATION = 200//滚动动画执行时间
    }
}
