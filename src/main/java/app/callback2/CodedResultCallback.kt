/*
 * Callback for data, a result code with message, and an RxJava Disposable.
 */
package app.callback2

import io.reactivex.disposables.Disposable

interface CodedResultCallback<T> {
    fun success(data: T?)
    fun onResult(result: Int, message: String?)
    fun subDis(d: Disposable?)
}
