/*
 * Callback that pairs data with a message, and has failure and Disposable hooks.
 */
package app.callback2

import io.reactivex.disposables.Disposable

interface MessageCallback<T> {
    fun onSuccessMessage(data: T?, message: String?)
    fun fail(message: String?)
    fun subDis(d: Disposable?)
}
