/*
 * Generic outcome callback carrying a message on success or on error.
 */
package app.callback

interface MessageListener {
    fun onSuccess(message: String?)
    fun onError(message: String?)
}
