/*
 * Push result callback that also reports integer progress while the push runs.
 */
package app.callback2

interface PushListener {
    fun pushSuccess(path: String)
    fun pushFail(message: String?)
    fun pushProgress(progress: Int)
}
