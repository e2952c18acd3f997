/*
 * Adapts a BaseSignResponse stream to a ResponseCallback: the envelope's data goes to success
 * (null when the envelope is null), error messages to fail, and the Disposable to subDis.
 */
package apiclient

import app.callback2.ResponseCallback
import app.net.callback.SignResponseObserver
import com.lordator.red.trail.bean.http.BaseSignResponse
import io.reactivex.disposables.Disposable

class SignObserver<T>(private val listener: ResponseCallback<T>?) :
    SignResponseObserver<BaseSignResponse<T>>() {
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseSignResponse<T>?) {
        listener?.success(response?.data)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
