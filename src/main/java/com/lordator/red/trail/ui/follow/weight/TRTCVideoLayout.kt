/*
 * Shows one participant's video view with a name label, an audio status icon and a background, and
 * lets it be dragged and tapped. A GestureDetector fed by the touch listener records the layout
 * margins on down. It then moves the view by changing its RelativeLayout margins while moveAble is
 * true, and passes single taps to the listener stored by setOnClickListener. The status,
 * forbiddenSound and camera setters each update a flag and the matching view. While sound is
 * forbidden, status writes are dropped; reset clears moving and forbidden sound and hides the
 * video.
 */
package com.lordator.red.trail.ui.follow.weight

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.tencent.rtmp.ui.TXCloudVideoView

class TRTCVideoLayout : RelativeLayout, View.OnClickListener {
     var videoView: TXCloudVideoView? = null
        private set
    private var nameView: TextView? = null
    private var statusImage: ImageView? = null
    private var backLayout: FrameLayout? = null
    private var clickListener: View.OnClickListener? = null
    var moveAble = false
    var typeAudio = 0
    private var mForbiddenSound = false
    private var mIsCamera = false
    /**
     * These are the margins captured in onDown; onScroll adds the total finger offset since down
     * to them instead of adding up distanceX and distanceY.
     */
    private var downLeftMargin = 0
    private var downTopMargin = 0
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bindViews()
        setupGestures()
        // Camera starts on, matching reset, but the video view's visibility is not changed here.
        mIsCamera = true
    }


    fun bindViews() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_trtc_func, this, true)
        videoView = view.findViewById<View>(R.id.trtc_tc_cloud_view) as TXCloudVideoView
        statusImage = view.findViewById<View>(R.id.imageStatus) as ImageView
        nameView = view.findViewById<View>(R.id.tv_nickName) as TextView
        backLayout = view.findViewById<View>(R.id.frameLayout) as FrameLayout
    }

    fun setupGestures() {
        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    (layoutParams as? RelativeLayout.LayoutParams)?.let {
                        downLeftMargin = it.leftMargin
                        downTopMargin = it.topMargin
                    }
                    // Returning true on down is needed for GestureDetector to go on delivering
                    // scroll and tap events for this gesture.
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    if (e1 == null) return false
                    // Each scroll adds the offset from the down point to the margins held at down.
                    // Example: leftMargin 100, down x 50 and current x 70 gives leftMargin 120. A
                    // scroll is consumed only while moving is enabled.
                    if (moveAble) {
                        // If the parent's layout params are not RelativeLayout params, the scroll
                        // is still consumed but nothing moves.
                        if (getLayoutParams() is RelativeLayout.LayoutParams) {
                            val params = layoutParams as RelativeLayout.LayoutParams
                            val left = (downLeftMargin + (e2.rawX - e1.rawX)).toInt()
                            val top = (downTopMargin + (e2.rawY - e1.rawY)).toInt()
                            params.leftMargin = left
                            params.topMargin = top
                            setLayoutParams(params)
                        }
                        return true
                    }
                    return false
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (clickListener != null) {
                        clickListener!!.onClick(this@TRTCVideoLayout)
                    }
                    return true
                }
            })
        // Every touch goes through the detector, and its return value decides whether the event is
        // consumed; while moving is off, a scroll returns false.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(
                event
            )
        }
    }

    /**
     * reset leaves typeAudio, the name and the status icon unchanged, so a forbidden icon stays
     * until forbiddenSound or status is set.
     */
    fun reset() {
        moveAble = false
        mForbiddenSound = false
        mIsCamera = true
        videoView?.setVisibility(GONE)
    }

    var back: Int = 0
        set(drawable) {
            field = drawable
            backLayout?.setBackgroundResource(drawable)
        }

    var status: Int
        get() = typeAudio
        set(type) {
        // Example: with forbiddenSound true, setting status to 1 leaves typeAudio and the
        // forbidden icon as they were.
        if (mForbiddenSound) {
            return
        }
        // Values other than 0 and 1 change no icon but are still stored, so audio becomes false.
        when (type) {
            0 -> statusImage?.setImageResource(R.mipmap.icon_zzsh)
            1 -> statusImage?.setImageResource(R.mipmap.icon_mysh)
            else -> {}
        }
        typeAudio = type
    }

    var forbiddenSound: Boolean
        get() = mForbiddenSound
        set(forbiddenSound) {
        if (forbiddenSound) {
            mForbiddenSound = true
            statusImage?.setImageResource(R.mipmap.icon_jy)
        }else{
            mForbiddenSound = false
            // Clearing forbidden sound shows the type 1 icon without changing typeAudio, so the
            // icon and the stored status can differ until status is set again.
            statusImage?.setImageResource(R.mipmap.icon_mysh)
        }
    }

    var camera: Boolean
        get() = mIsCamera
        set(camera) {
        mIsCamera = camera
        if (camera) {
            videoView?.setVisibility(VISIBLE)
        } else {
            videoView?.setVisibility(GONE)
        }
    }

    // typeAudio starts at 0, so this is true until status is set to another value.
    val audio: Boolean
        get() = typeAudio == 0

    var name: String?
        get() = nameView?.getText().toString()
        set(name) {
            // A null name clears the label.
            nameView?.setText(name ?: "")
        }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The listener is kept only for single taps from the gesture detector and is not handed to
        // the superclass.
        clickListener = l
    }

    override fun onClick(v: View?) {}

}
