/*
 * Returns resultData and resultOriginData strings or a cancellation, and hands over the
 * Disposable.
 */
package app.callback2

import io.reactivex.disposables.Disposable

interface ScanCallback {
    fun onResult(resultData: String?, resultOriginData: String?)
    fun subDis(d: Disposable?)
    fun onCancel()
}
