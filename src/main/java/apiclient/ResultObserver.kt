/*
 * Adapts a BaseResultResponse stream to a ResultDataCallback, which receives both data and
 * resultData on success and a result code on a non-success reply.
 */
package apiclient

import app.callback2.ResultDataCallback
import app.net.callback.BaseResponseObserver
import com.lordator.red.trail.bean.http.BaseResultResponse
import io.reactivex.disposables.Disposable

class ResultObserver<T,K>(private val listener: ResultDataCallback<T,K>?) :
    BaseResponseObserver<BaseResultResponse<T,K>>() {
    override fun onNonSuccess(response: BaseResultResponse<T, K>?) {
        // A missing result becomes 0; for example, a null response gives onResult(0, null, null).
        listener?.onResult(response?.result?:0,response?.errorMsg,response?.resultData)
    }

    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseResultResponse<T, K>?) {
        listener?.onSuccess(response?.data,response?.resultData)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
