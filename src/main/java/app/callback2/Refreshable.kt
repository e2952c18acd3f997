/*
 * Single-method contract for anything that can be asked to refresh.
 */
package app.callback2

interface Refreshable {
    fun refresh()
}
