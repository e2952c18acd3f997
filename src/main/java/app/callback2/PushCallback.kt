/*
 * Reports the outcome of a push: a path on success, or a message on failure.
 */
package app.callback2

interface PushCallback {
    fun pushSuccess(path: String)
    fun pushFail(message: String?)
}
