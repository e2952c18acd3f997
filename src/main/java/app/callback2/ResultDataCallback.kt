package app.callback2

import io.reactivex.disposables.Disposable

/**
 * Only onSuccess, fail and subDis must be implemented; onMessage and onResult have defaults.
 */
interface ResultDataCallback<T, K> {
    fun onSuccess(data: T?, resultData: K?)

    // By default a message is reported as a failure.
    fun onMessage(message: String?, resultData: K?) {
        fail(message)
    }

    // By default the result code is ignored and the message is forwarded.
    fun onResult(result: Int, message: String?, resultData: K?) {
        onMessage(message, resultData)
    }

    fun fail(message: String?)
    fun subDis(d: Disposable?)
}
