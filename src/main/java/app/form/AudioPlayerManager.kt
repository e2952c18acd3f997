/*
 * Wraps one lazily built ExoPlayer behind a shared instance and passes its events to listeners
 * keyed by a play tag. Callers set a tag with setPlayTag, register a listener with addListener,
 * then call play. Player state changes and a once-a-second coroutine reach only the listener
 * stored under the current tag. pause and stopPlayer cancel that coroutine. release tears
 * everything down and drops the shared instance, so getOrCreate builds a fresh one.
 */
package app.form

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.utils.L
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class AudioPlayerManager private constructor() {

    private var listeners: MutableMap<Any, AudioListener>? = null
    private var player: SimpleExoPlayer? = null
    private var currentUrl: String? = null
    private var playTag: Any? = null
    private var progressJob: Job? = null

    /**
     * Stores the listener under the current tag. With no tag set, the listener is dropped; if the
     * tag already has a listener, the first one is kept.
     */
    fun addListener(listener: AudioListener): AudioPlayerManager {
        if (listeners == null) {
            listeners = mutableMapOf()
        }
        val currentTag = playTag ?: return this
        if (listeners?.get(currentTag) == null) {
            listeners?.put(currentTag, listener)
        }
        return this
    }

    /**
     * State is cleared before stopPlayer and clearInstance, so a later getOrCreate starts with no
     * listeners, no tag and no URL.
     */
    fun release() {
        listeners?.clear()
        listeners = null
        playTag = null
        currentUrl = null
        stopPlayer()
        clearInstance()
    }

    fun getBufferedDuration(): Long {
        return player?.totalBufferedDuration ?: 0L
    }

    fun getPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    fun stopPlayer() {
        cancelProgressJob()
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Switching to a different tag rewinds the existing player, so the new tag does not continue
     * from the old position.
     */
    fun setPlayTag(tag: Any): AudioPlayerManager {
        if (playTag != tag) {
            player?.seekTo(0L)
        }
        playTag = tag
        return this
    }

    private fun ensurePlayer() {
        if (player != null) return
        val exoPlayer = SimpleExoPlayer.Builder(MyApp.context).build().also { player = it }
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // idle
                    1 -> notifyIdle()
                    // ready
                    3 -> notifyBuffered()
                    // ended
                    4 -> notifyCompleted()
                }
                // Any other state falls through the when and is only logged.
                L.d("playerTag", "onPlaybackStateChanged-state:$state")
            }
        })
    }

    fun isPlayingUrl(url: String?, tag: Any): Boolean {
        return url != null && url.isNotEmpty() &&
                currentUrl == url &&
                playTag == tag &&
                player?.isPlaying == true
    }

    fun pause() {
        cancelProgressJob()
        player?.pause()
    }

    fun play(url: String) {
        L.d("playerExoPlayerTag", "play-url:$url")
        L.d("playerExoPlayerTag", "play-playbackState:${player?.playbackState}")
        val hasPlayer = player != null
        ensurePlayer()
        // hasPlayer is read before ensurePlayer, so a player that was just built always takes the
        // setSource branch, even for the same URL.
        if (url == currentUrl && hasPlayer) {
            val playbackState = player?.playbackState ?: 1
            L.d("playerExoPlayerTag", "play-playbackState:$playbackState")
            // playback ended: start over
            if (playbackState == 4) {
                player?.seekTo(0L)
            }
        } else {
            // A different URL is loaded and prepared from scratch. A null or empty URL leaves the
            // previous media item in place.
            setSource(url)
            player?.stop()
            player?.prepare()
        }
        player?.play()
        startProgressUpdates()
    }

    fun setSource(url: String?) {
        if (url != null && url.isNotEmpty()) {
            currentUrl = url
            player?.setMediaItem(MediaItem.fromUri(url))
        }
    }

    private fun startProgressUpdates() {
        val progressUpdates = progressJob
        progressUpdates?.cancel()
        // report progress once a second
        progressJob = GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                notifyProgress()
                delay(1000L)
            }
        }
    }

    private fun notifyCompleted() {
        // Only the listener whose key equals the current tag is notified.
        listeners?.forEach { (tag, listener) ->
            if (tag == playTag) {
                listener.onPlayCompleted(currentUrl)
            }
        }
    }

    private fun notifyBuffered() {
        val bufferedDuration = getBufferedDuration()
        L.d("playerTag", "totalBufferedDuration:${bufferedDuration}")
        listeners?.forEach { (tag, listener) ->
            if (tag == playTag) {
                listener.onBufferedDuration(currentUrl, bufferedDuration)
            }
        }
    }

    private fun notifyIdle() {
        listeners?.forEach { (tag, listener) ->
            if (tag == playTag) {
                listener.onIdle(currentUrl)
            }
        }
    }

    private fun notifyProgress() {
        val position = getPosition()
        val trackDuration = player?.duration ?: 0L
        listeners?.forEach { (tag, listener) ->
            if (tag == playTag) {
                listener.onPlayProgress(
                    currentUrl,
                    if (trackDuration <= 0L) 0 else (position * 100 / trackDuration).toInt()
                )
            }
        }
    }

    private fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    companion object {
        private var instance: AudioPlayerManager? = null

        private fun clearInstance() {
            instance = null
        }

        fun getOrCreate(): AudioPlayerManager {
            return instance ?: AudioPlayerManager().also { instance = it }
        }
    }
}
