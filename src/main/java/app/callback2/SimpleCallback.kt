/*
 * Single no-argument notice that some work has completed.
 */
package app.callback2

interface SimpleCallback {
    fun onComplete()
}
