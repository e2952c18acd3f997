/*
 * Adapts a BaseResponse stream to a ResponseCallback: messages given to showError go to fail, the
 * data of the envelope passed to onSuccess (null if that envelope is null) goes to success, and
 * the Disposable goes to subDis.
 */
package apiclient

import app.callback2.ResponseCallback
import app.net.callback.BaseResponseObserver
import com.lordator.red.trail.bean.http.BaseResponse
import io.reactivex.disposables.Disposable

class BaseCallObserver<T>(private val listener:ResponseCallback<T>?):BaseResponseObserver<BaseResponse<T>>() {
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseResponse<T>?) {
        listener?.success(response?.data)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
