/*
 * Adapts a BaseResponse stream to a CodedResultCallback: server codes and messages go to onResult,
 * envelope data to success, and the Disposable to subDis.
 */
package apiclient

import app.callback2.CodedResultCallback
import app.net.callback.BaseResponseObserver
import com.lordator.red.trail.bean.http.BaseResponse
import io.reactivex.disposables.Disposable

class BaseCodeObserver<T>(private val listener:CodedResultCallback<T>?):BaseResponseObserver<BaseResponse<T>>() {
    /**
     * Left empty, so messages passed here never reach the listener, which hears of failures only
     * through onServerError.
     */
    override fun showError(message: String?) {
    }

    override fun onServerError(result: Int, message: String?) {
        listener?.onResult(result,message)
    }

    override fun onSuccess(response: BaseResponse<T>?) {
        listener?.success(response?.data)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
