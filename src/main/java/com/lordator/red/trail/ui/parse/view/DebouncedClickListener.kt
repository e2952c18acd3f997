/*
 * Debounces the audio play button and toggles playback. A click counts only if more than delay ms
 * passed since the last one recorded for target, or target is Checkable. It then starts playback
 * when a player exists and is not playing, and otherwise pauses; a null player goes to
 * pausePlayback, which only stops polling and resets the icon.
 */
package com.lordator.red.trail.ui.parse.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.utils.L
import com.google.android.exoplayer2.SimpleExoPlayer

abstract class DebouncedClickListener(
    private val target: View,
    private val delay: Long, private val audioPlayerView: AudioPlayerView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ViewClickUtils.getLastClickTime(target) > delay || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            val audioPlayer = target as ImageView
            val player: SimpleExoPlayer? = audioPlayerView.player
            val playbackState: Int? = player?.playbackState
            L.d("playerTag", "isPlaying:${player?.isPlaying},player:${audioPlayerView.player},playbackState:$playbackState")
            if (player != null && !player.isPlaying) {
                audioPlayerView.startPlayback()
            } else {
                audioPlayerView.pausePlayback()
            }
        }
    }
}
