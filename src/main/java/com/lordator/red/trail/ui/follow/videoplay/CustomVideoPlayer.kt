package com.lordator.red.trail.ui.follow.videoplay

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The record player of video_playback_layout (id gsyPlayer). Callers treat it as a
 * StandardGSYVideoPlayer; layouts inflate it through the (Context, AttributeSet) constructor.
 */
class CustomVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
