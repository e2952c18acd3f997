package app.callback2

import io.reactivex.disposables.Disposable

/**
 * Success delivers the payload together with a token; either may be null.
 */
interface TokenCallback<T> {
    fun onSuccessWithToken(data: T?, token: String?)
    fun fail(message: String?)
    fun subDis(d: Disposable?)
}
