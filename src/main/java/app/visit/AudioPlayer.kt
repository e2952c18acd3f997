package app.visit

/**
 * Plays one recording: loadSource prepares it (or resumes an already loaded one), play/pause/stop
 * control it.
 */
interface AudioPlayer {
    fun play()

    fun pause()

    fun stop()

    fun loadSource(path: String, errorBack: ErrorCallback)
}
