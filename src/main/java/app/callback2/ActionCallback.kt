/*
 * Reports that an action finished, or that it failed with a message.
 */
package app.callback2

interface ActionCallback {

    fun onDone()

    fun fail(msg: String?)
}
