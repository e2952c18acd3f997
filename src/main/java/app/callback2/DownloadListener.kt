/*
 * Reports a download's start, task id, byte counts and completion, each in its own call.
 */
package app.callback2

interface DownloadListener {
    fun onStart()
    fun onTaskId(id: Int)
    fun onTotal(totalBytes: Int)
    fun onProgress(soFarBytes: Int)
    fun onCompleted()
}
