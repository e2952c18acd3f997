/*
 * Lets one row at a time slide left to reveal a rename and delete area, then settles it open or
 * closed with an animation. A DOWN in the normal state finds the row under the finger and caches
 * its sliding layout, position, buttons and their combined width; MOVE scrolls that layout
 * sideways; UP either reports a click or starts the Scroller toward fully open or fully closed.
 * computeScroll plays that animation frame by frame. swipeState goes from NORMAL through OPENING
 * to OPENED and back through CLOSING, and isAnimating tells computeScroll when to settle the
 * state.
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
import kotlin.math.abs

class RecordRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val mContext: Context = context
    private var scroller: Scroller
    private var touchX = 0
    private var touchY = 0
    /**
     * Holds one of the four companion states. Only STATE_NORMAL lets a DOWN capture a new row, and
     * STATE_OPENED makes the next DOWN close the cached row instead.
     */
    private var swipeState = STATE_NORMAL // 记录删除框的状态
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Stays set after the finger lifts, so a later DOWN in STATE_OPENED can still animate this
     * same row closed; it is null until a DOWN or MOVE first lands on a row.
     */
    private var slidingView: View? = null // 正在滑动的view
    private var adapterPosition = 0
    private var deleteButton: TextView? = null // 待删除背景区域及其文本
    private var renameButton: TextView? = null // 编辑背景区域及其文本

    private var itemClickListener: OnItemListener? = null

    private var isSwiping = false
    private var isDragging = false
    private var isAnimating = false // 判断删除框当前是否在展开或者折叠
    /**
     * The sum of the two buttons' laid-out widths, for example 120 + 120 = 240; a missing or
     * unmeasured button counts as 0.
     */
    private var actionWidth = 0

    /**
     * When false, onTouchEvent skips all swipe handling and acts as a plain RecyclerView.
     */
    private var openDeleteEnabled = true
    /**
     * Obtained in onAttachedToWindow and recycled in onDetachedFromWindow, so touch handling
     * relies on the view being attached.
     */
    private lateinit var velocityTracker: VelocityTracker

    /**
     * MOVE calls this when no row is cached. In STATE_NORMAL it captures the row under
     * touchX/touchY as DOWN does; in STATE_OPENED it animates the cached row closed.
     */
    fun initItemViews() {
        if (swipeState == STATE_NORMAL) {
            val currentView = this.findChildViewUnder(touchX.toFloat(), touchY.toFloat()) ?: return
            // The cast expects every child holder to be a VoidViewHolder; any other holder type
            // throws ClassCastException here.
            val viewHolder = getChildViewHolder(currentView) as MyRecordAdapter.VoidViewHolder
            slidingView = viewHolder.getView(R.id.item_sr_layout)
            adapterPosition = viewHolder.bindingAdapterPosition

            deleteButton = viewHolder.getView(R.id.item_delete) as TextView
            renameButton = viewHolder.getView(R.id.item_rename) as TextView
            actionWidth =
                (deleteButton?.width ?: 0) + (renameButton?.width ?: 0)// 编辑和删除操作区域的总宽度

            println((deleteButton?.width ?: 0).toString() + "       " + (renameButton?.width ?: 0) + "            " + actionWidth)

            deleteButton?.let {
                // The click closes the row at once without animation. adapterPosition is read at
                // click time, so it is the position of the most recently captured row.
                it.setOnClickListener { v ->
                    slidingView?.scrollTo(0, 0)
                    swipeState = STATE_NORMAL
                    itemClickListener?.onItemDelete(adapterPosition)
                }
            }

            renameButton?.let {
                it.setOnClickListener { v ->
                    slidingView?.scrollTo(0, 0)
                    swipeState = STATE_NORMAL
                    itemClickListener?.onItemRename(adapterPosition)
                }
            }

        } else if (swipeState == STATE_OPENED) {
            // startScroll takes a delta, so the row ends at scrollX - actionWidth; for example 240
            // - 240 = 0. isAnimating stays false, so computeScroll leaves the state at NORMAL.
            scroller.startScroll(slidingView!!.scrollX, 0, -actionWidth, 0, SCROLL_DURATION)
            invalidate() //通知view重绘
            swipeState = STATE_NORMAL
        }
    }


    /**
     * invalidate leads to this call during drawing. While the Scroller runs, it copies the
     * Scroller's position into slidingView and invalidates again for the next frame. Once the
     * Scroller is done, and only if UP started the animation, OPENING becomes OPENED and CLOSING
     * becomes NORMAL.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            slidingView!!.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        } else if (isAnimating) {
            isAnimating = false
            if (swipeState == STATE_CLOSING) {
                swipeState = STATE_NORMAL
            }
            if (swipeState == STATE_OPENING) {
                swipeState = STATE_OPENED
            }
        }
    }

    fun getTouchX(): Int {
        return touchX
    }

    fun getTouchY(): Int {
        return touchY
    }

    fun setY(y: Int) {
        touchY = y
    }

    /**
     * Overwrites the coordinate that initItemViews hit-tests; onTouchEvent replaces it again on
     * every event.
     */
    fun setX(x: Int) {
        touchX = x
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onDetachedFromWindow() {
        velocityTracker.recycle()
        super.onDetachedFromWindow()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        //是否在拖动，如果拖动则不允许点击滑动的子View
        isDragging = state == SCROLL_STATE_DRAGGING
    }

    /**
     * Unless an event is consumed or refused early, it still reaches super.onTouchEvent, so
     * vertical list scrolling keeps working alongside the swipe.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!openDeleteEnabled) {
            return super.onTouchEvent(ev)
        }
        // Every event is added so the velocity at UP covers the whole gesture; UP clears the
        // tracker for the next one.
        velocityTracker.addMovement(ev)
        touchX = ev.x.toInt()
        touchY = ev.y.toInt()
        var dx: Int
        var dy: Int
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                println("ACTION_DOWN")
                // While an OPENING or CLOSING animation runs, the else branch refuses the DOWN by
                // returning false.
                when (swipeState) {
                    STATE_OPENED -> {
                        scroller.startScroll(
                            slidingView!!.scrollX, 0, -actionWidth, 0, SCROLL_DURATION
                        );
                        invalidate(); //通知view重绘
                        swipeState = STATE_NORMAL
                        // Returning false for a DOWN means this view gets no MOVE or UP from this
                        // gesture, so a tap on an open list only closes the row.
                        return false
                    }
                    STATE_NORMAL -> {

                        // 构造删除框对象
                        val currentView =
                            this.findChildViewUnder(touchX.toFloat(), touchY.toFloat())
                                ?: return false
                        val viewHolder = getChildViewHolder(currentView) as MyRecordAdapter.VoidViewHolder
                        slidingView = viewHolder.getView(R.id.item_sr_layout)
                        adapterPosition = viewHolder.bindingAdapterPosition

                        deleteButton = viewHolder.getView(R.id.item_delete) as TextView
                        renameButton = viewHolder.getView(R.id.item_rename) as TextView
                        actionWidth =
                            (deleteButton?.width ?: 0) + (renameButton?.width ?: 0)// 编辑和删除操作区域的总宽度

                        println((deleteButton?.width ?: 0).toString() + "       " + (renameButton?.width ?: 0) + "            " + actionWidth)

                        deleteButton?.let {
                            it.setOnClickListener { v ->
                                slidingView?.scrollTo(0, 0)
                                swipeState = STATE_NORMAL
                                itemClickListener?.onItemDelete(adapterPosition)
                            }
                        }

                        renameButton?.let {
                            it.setOnClickListener { v ->
                                slidingView?.scrollTo(0, 0)
                                swipeState = STATE_NORMAL
                                itemClickListener?.onItemRename(adapterPosition)
                            }
                        }
                    }
                    else -> return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                println("ACTION_MOVE")
                // A finger moving left gives a positive dx, which pulls the row left. For example,
                // lastTouchX 300 and touchX 280 give dx = 20.
                dx = lastTouchX - touchX
                dy = lastTouchY - touchY
                if (slidingView == null) {
                    this.initItemViews()
                }
                // No row is under the finger even after initItemViews, so the list handles the
                // event; the last touch is still saved for the next delta.
                if (slidingView == null) {
                    lastTouchX = touchX
                    lastTouchY = touchY
                    return super.onTouchEvent(ev)
                }

                val oldScrollX = slidingView!!.scrollX
                // Only mostly horizontal moves swipe the row; mostly vertical moves fall through
                // to the list.
                if (abs(dx) > abs(dy)) {
                    // Keeps ancestor views from intercepting the rest of this horizontal gesture.
                    requestDisallowInterceptTouchEvent(true)
                    isSwiping = true
                    // With actionWidth 240, once the row would reach 120 it jumps fully open. The
                    // event is consumed without reaching super.
                    if (oldScrollX + dx >= actionWidth / 2) {
                        // scrollX大于actionWidth的一半,自动滚动到最大，显示编辑和删除操作按钮
                        slidingView!!.scrollTo(actionWidth, 0)
                        lastTouchX = touchX
                        lastTouchY = touchY
                        return true
                    } else if (oldScrollX + dx <= 0) { // 滑回原处
                        slidingView!!.scrollTo(0, 0)
                        lastTouchX = touchX
                        lastTouchY = touchY
                        return true
                    } else {
                        slidingView!!.scrollBy(dx, 0)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (slidingView == null) {
                    return super.onTouchEvent(ev)
                }
                // A click is reported only if this gesture neither swiped the row nor dragged the
                // list; the open-or-close animation below still runs afterwards.
                if (!isSwiping && !isDragging) {
                    itemClickListener?.onItemClick(slidingView, adapterPosition)
                }

                isSwiping = false
                // The unit of 1000 gives velocities in pixels per second, the unit
                // MIN_FLING_VELOCITY is compared in.
                velocityTracker.computeCurrentVelocity(1000)
                val velocityX = velocityTracker.xVelocity
                val velocityY = velocityTracker.yVelocity

                val oldScrollX = slidingView!!.scrollX
                var targetScrollX = 0

                // A fast, mostly horizontal release decides by direction, and its position does
                // not matter. For example, velocityX -800 with scrollX 60 and width 240 gives a
                // delta of 180, ending fully open at 240.
                if (abs(velocityX) > abs(velocityY) && abs(velocityX) >= MIN_FLING_VELOCITY) {
                    // 快速滑动
                    if (velocityX >= MIN_FLING_VELOCITY) {
                        // 向右快速滑动，收起菜单
                        targetScrollX = -oldScrollX
                        swipeState = STATE_CLOSING
                    } else if (velocityX <= -MIN_FLING_VELOCITY) {
                        // 向左快速滑动，展开菜单
                        targetScrollX = actionWidth - oldScrollX
                        swipeState = STATE_OPENING
                    }
                } else {
                    // 根据位置判断
                    if (oldScrollX >= actionWidth / 2) {
                        // 超过一半，展开菜单
                        targetScrollX = actionWidth - oldScrollX
                        swipeState = STATE_OPENING
                    } else {
                        // 不足一半，收起菜单
                        targetScrollX = -oldScrollX
                        swipeState = STATE_CLOSING
                    }
                }

                scroller.startScroll(oldScrollX, 0, targetScrollX, 0, SCROLL_DURATION)
                // computeScroll turns OPENING or CLOSING into a final state only once this flag is
                // set.
                isAnimating = true
                invalidate()
                velocityTracker.clear()
            }
        }
        // Kept for the next MOVE delta. The early MOVE returns above update it themselves.
        lastTouchX = touchX
        lastTouchY = touchY
        return super.onTouchEvent(ev)
    }

    fun setOnItemClickListener(listener: OnItemListener?) {
        this.itemClickListener = listener
    }

    fun setIsOpenDelete(openDelete: Boolean) {
        this.openDeleteEnabled = openDelete
    }

    companion object {
        const val STATE_NORMAL: Int = 0 //删除框收起状态
        const val STATE_CLOSING = 1 //删除框收起时的动画状态
        const val STATE_OPENING = 2 //删除框展开时的动画状态
        const val STATE_OPENED: Int = 3 //删除框展开状态
        /**
         * Measured in pixels per second.
         */
        const val MIN_FLING_VELOCITY = 50 //滑动的最小速度
        /**
         * Measured in milliseconds.
         */
        const val SCROLL_DURATION = 200 //滚动一次的时间
    }

    init {
        // LinearInterpolator keeps the open and close animations at a constant speed.
        this.scroller = Scroller(mContext, LinearInterpolator())
    }

}
