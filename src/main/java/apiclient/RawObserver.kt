/*
 * A plain RxJava Observer for streams without an envelope: each item is logged and passed to
 * success, an error is logged and its message passed to fail, and onComplete does nothing.
 */
package apiclient

import app.callback2.ResponseCallback
import io.reactivex.Observer
import com.lordator.red.trail.utils.L
import io.reactivex.disposables.Disposable

class RawObserver<T>(private val listener: ResponseCallback<T>?) :
    Observer<T> {
    override fun onError(e: Throwable) {
        L.d("otherDataTag","e:$e")
        listener?.fail(e.message)
    }

    override fun onComplete() {
    }

    override fun onNext(t: T & Any) {
        L.d("otherDataTag","t:$t")
        listener?.success(t)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
