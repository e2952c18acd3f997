/*
 * Wraps one MediaPlayer behind AudioPlayer. loadSource builds and prepares a player only when none
 * exists, and otherwise resumes the current one. Stop releases the player and nulls the reference,
 * so the next loadSource builds a new one. Every method is synchronized on the instance, and the
 * volatile playing flag holds the requested state for readers on other threads.
 */
package app.visit

import android.media.AudioAttributes
import android.media.MediaPlayer

class AudioPlayerImpl : AudioPlayer {
    var player: MediaPlayer? = null

    @Volatile
    var playing = false

    @Synchronized
    override fun play() {
        playing = true
        player?.start()
    }

    @Synchronized
    override fun pause() {
        playing = false
        player?.pause()
    }

    @Synchronized
    override fun stop() {
        playing = false
        player?.stop()
        player?.release()
        player = null
    }

    @Synchronized
    override fun loadSource(path: String, errorBack: ErrorCallback) {
        // A non-null player means a source is already loaded, so the path is ignored and playback
        // resumes through play().
        if (player == null) {
            player = MediaPlayer()
            try {
                // playing is set before preparing. On any failure, it is set back to false.
                playing = true
                player?.run {
                    setDataSource(path)
                    setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                    prepare()
                    setOnPreparedListener { player?.start() }
                }
            } catch (e: Exception) {
                errorBack.onError()
                playing = false
                player?.release()
                player = null
            }
        } else {
            play()
        }
    }

}
