/*
 * Plays one audio URL inline with ExoPlayer and keeps a play button, a length label and a
 * percentage seek bar in step with it. The constructor inflates the layout, builds a paused,
 * prepared player and wires the seek bar. The play button's debounced listener then calls
 * startPlayback or pausePlayback. While playing, a main-thread coroutine copies the position into
 * the seek bar once a second unless the user is dragging it, and isTrackingTouch is the state the
 * two sides share. releasePlayer stops that loop and frees the player.
 */
package com.lordator.red.trail.ui.parse.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.callback.PhotoActionListener
import app.form2.ViewVisibilityHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.L
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

/**
 * The constructor requires url and listener, so this view cannot be inflated from XML and must be
 * built in code.
 */
@SuppressLint("ViewConstructor")
class AudioPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    val url: String,
    val listener: PhotoActionListener?
) :
    FrameLayout(context, attrs, 0) {

    private val seekBar: SeekBar?
    private val playButton: ImageView?
    @JvmField
    var player: SimpleExoPlayer? = null
    private val lengthText: TextView?
    private val progressLayout: LinearLayout?
    private val audioLayout: FrameLayout?

    init {
        // Inflating with this as root attaches the layout to this FrameLayout, so the lookups
        // below find its children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_audio, this)

        seekBar = view.findViewById(R.id.sb_progress)
        playButton = view.findViewById(R.id.im_play)
        lengthText = view.findViewById(R.id.tv_length)
        progressLayout = view.findViewById(R.id.ll_progress)
        audioLayout = view.findViewById(R.id.ll_audio)
        initPlayer()
        setupSeekBar()
    }

    fun initPlayer() {
        player = SimpleExoPlayer.Builder(context).build()
        val mediaItem: MediaItem = MediaItem.fromUri(url)
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = false
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_ENDED -> {// 播放结束
                        stopProgressPolling()
                        playButton?.setImageResource(R.drawable.audio_start)
                    }

                    Player.STATE_IDLE -> {//加载中
                        lengthText?.text = "加载中"
                    }


                    // The duration in milliseconds is shown as a clock string, e.g. 95000 becomes
                    // 01:35; a null player gives 0.
                    Player.STATE_READY -> {//准备：加载结束，这时获取到播放器的时长
                        val duration: Long = player?.duration ?: 0
                        L.d("playerTag", "duration:$duration")
                        val formatBuilder = StringBuilder()
                        val formatter = Formatter(formatBuilder, Locale.getDefault())
                        lengthText?.text = Util.getStringForTime(formatBuilder, formatter, duration)
                    }

                }
                L.d("playerTag", "onPlaybackStateChanged-state:$playbackState")

            }
        })
        // The listener reads this view's player at click time, so it follows a later release;
        // clicks within 300 ms of the last are ignored.
        playButton?.setOnClickListener(object : DebouncedClickListener(playButton, 300,
            this
        ) {})
        player?.prepare()
    }

    /**
     * Only acts while playing: it stops polling, pauses and shows the start icon; when not playing
     * it does nothing.
     */
    fun togglePlayback() {
        L.d("playerPauseTag", "isPlaying:${player?.isPlaying}")

        if (player?.isPlaying == true) {
            stopProgressPolling()
            player?.pause()
            playButton?.setImageResource(R.drawable.audio_start)
        }
    }


    fun openFullScreen() {
        ViewVisibilityHelper.pauseOtherPlayers(this.context, this)
    }

    fun pausePlayback() {
        stopProgressPolling()
        player?.pause()
        playButton?.setImageResource(R.drawable.audio_start)
    }

    /**
     * Polling starts before play so the seek bar follows from the first tick. After STATE_ENDED it
     * rewinds to 0 to replay; otherwise it shows the progress layout. A null player reads as
     * STATE_IDLE.
     */
    fun startPlayback() {
        startProgressPolling()
        openFullScreen()
        val state: Int = player?.playbackState ?: Player.STATE_IDLE
        if (state == Player.STATE_ENDED){
            player?.seekTo(0)
        }else{
            progressLayout?.visibility = View.VISIBLE
        }
        player?.play()
        playButton?.setImageResource(R.drawable.audio_pause)
    }


    fun setupSeekBar() {
        audioLayout?.setOnClickListener(null)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Stops the polling loop from moving the thumb while the user drags it.
                isTrackingTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = false
                val progress = seekBar?.progress ?: 0
                val contentPosition: Long = player?.duration ?: 0
                // Treats progress as a percentage of the duration, e.g. progress 25 on a 120000 ms
                // track seeks to 30000 ms.
                val currentPosition: Long = progress * contentPosition / 100
                L.d(
                    "audioProgressTag",
                    "progress:$progress,contentPosition:$contentPosition,currentPosition:$currentPosition"
                )
                player?.seekTo(currentPosition)
            }
        })
    }

    private var isTrackingTouch = false
    private var progressJob: Job? = null

    fun startProgressPolling() {
        // Cancelling the previous job keeps a single loop writing to the seek bar.
        progressJob?.let { it.cancel() }
        progressJob = GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                L.d("audioProgressTag", "isTrackingTouch:$isTrackingTouch")
                if (!isTrackingTouch) {
                    val currentPosition: Long = player?.currentPosition ?: 0
                    val contentPosition: Long = player?.duration ?: 0
                    L.d(
                        "audioProgressTag",
                        "currentPosition:$currentPosition,contentPosition:$contentPosition"
                    )
                    // Percent played, e.g. 30000 of 120000 ms gives 25; a duration of zero or less
                    // gives 0 instead of dividing by zero.
                    seekBar?.progress =
                        if (contentPosition <= 0) 0 else ((currentPosition * 100) / contentPosition).toInt()
                }
                // The loop ends only through cancellation, which delay responds to.
                delay(1000)
            }
        }
    }

    fun stopProgressPolling() {
        progressJob?.let {
            it.cancel()
            progressJob = null
        }
    }


    /**
     * Afterwards player is null, so play, pause and seek calls on this view do nothing until
     * initPlayer runs again.
     */
    fun releasePlayer() {
        stopProgressPolling()
        player?.stop() // 停止播放
        player?.release() // 释放播放器资源
        player = null // 清除引用
    }

}
