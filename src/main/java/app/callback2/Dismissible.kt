/*
 * Single-method contract for anything that can be dismissed.
 */
package app.callback2

interface Dismissible {
    fun dismiss()
}
