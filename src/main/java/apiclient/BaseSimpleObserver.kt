/*
 * Adapts a BaseResponse stream to a MessageCallback, whose success receives the envelope's data
 * together with its errorMsg; error messages go to fail and the Disposable to subDis.
 */
package apiclient

import app.callback2.MessageCallback
import app.net.callback.BaseResponseObserver
import com.lordator.red.trail.bean.http.BaseResponse
import io.reactivex.disposables.Disposable

class BaseSimpleObserver<T>(private val listener: MessageCallback<T>?) :
    BaseResponseObserver<BaseResponse<T>>() {
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseResponse<T>?) {
        listener?.onSuccessMessage(response?.data, response?.errorMsg)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
