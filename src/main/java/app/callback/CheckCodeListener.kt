/*
 * Receives the server's answer to a checkCode value check, or an error.
 */
package app.callback

interface CheckCodeListener {
    fun onSuccess(result: String?)
    fun onError(error: String?)
}
