/*
 * Holds one shared ExoPlayer for the app, built from the application context. createPlayer must
 * run before playPath or togglePlayback, which do nothing while player is null. release tears the
 * player down and clears it so the next createPlayer builds a fresh one.
 */
package app.form.input

import com.lordator.red.trail.MyApp
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

object PlayerManager {
    var player: SimpleExoPlayer? = null

    fun release() {
        // Failures while stopping or releasing are swallowed. The field is cleared either way.
        try {
            if (player != null) {
                player!!.stop()
            }
            if (player != null) {
                player!!.release()
            }
        } catch (e: Exception) {
        }
        player = null
    }

    fun createPlayer() {
        if (player == null) {
            player = SimpleExoPlayer.Builder(MyApp.context).build()
        }
    }

    fun togglePlayback() {
        val simpleExoPlayer = player ?: return
        if (simpleExoPlayer.isPlaying()) {
            simpleExoPlayer.pause()
        } else {
            simpleExoPlayer.play()
        }
    }

    fun playPath(path: String) {
        // Only loads and prepares the media. Playback starts when togglePlayback is called.
        player?.setMediaItem(MediaItem.fromUri(path))
        player?.prepare()
    }
}
