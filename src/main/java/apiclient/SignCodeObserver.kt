/*
 * Adapts a BaseSignResponse stream to a CodedResultCallback: server codes and messages go to
 * onResult, data to success, and the Disposable to subDis.
 */
package apiclient

import app.callback2.CodedResultCallback
import app.net.callback.SignResponseObserver
import com.lordator.red.trail.bean.http.BaseSignResponse
import io.reactivex.disposables.Disposable

class SignCodeObserver<T>(private val listener: CodedResultCallback<T>?) :
    SignResponseObserver<BaseSignResponse<T>>() {
    /**
     * Left empty, so this listener hears of failures only through onServerError.
     */
    override fun showError(message: String?) {
    }

    override fun onServerError(result: Int, message: String?) {
        listener?.onResult(result, message)
    }

    override fun onSuccess(response: BaseSignResponse<T>?) {
        listener?.success(response?.data)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
