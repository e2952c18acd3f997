package app.form

/**
 * Callbacks reach only the listener stored under the manager's current play tag.
 */
interface AudioListener {
    /**
     * 播放完成回调
     * @param url 当前播放的音频URL
     */
    fun onPlayCompleted(url: String?)

    /**
     * 播放进度更新回调
     * @param url 当前播放的音频URL
     * @param progress 播放进度（0-100）
     */
    fun onPlayProgress(url: String?, progress: Int)

    /**
     * 缓冲进度回调
     * @param url 当前播放的音频URL
     * @param totalSize 已缓冲的总时长
     */
    fun onBufferedDuration(url: String?, totalSize: Long)

    /**
     * 空闲状态回调
     * @param url 当前播放的音频URL
     */
    fun onIdle(url: String?)
}
