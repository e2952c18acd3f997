package app.callback2

import io.reactivex.disposables.Disposable

/**
 * Non-success outcomes carry a message and a status code, both nullable.
 */
interface TokenStatusCallback<T> {
    fun onSuccess(data: T?, token: String?)
    fun onStatus(message: String?, status: Int?)
    fun subDis(d: Disposable?)
}
