/*
 * Callback that receives data or a failure message, plus its RxJava Disposable.
 */
package app.callback2

import io.reactivex.disposables.Disposable

interface DataCallback<T> {
    fun success(data: T?)
    fun fail(message: String?)
    fun subDis(d: Disposable?)
}
