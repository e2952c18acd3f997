/*
 * Adapts a BaseVideoResponse stream to a ResponseCallback that needs only data: the token is
 * dropped, error messages go to fail, and the Disposable goes to subDis.
 */
package apiclient

import app.callback2.ResponseCallback
import app.net.callback.VideoResponseObserver
import com.lordator.red.trail.bean.http.BaseVideoResponse
import io.reactivex.disposables.Disposable

class VideoObserver<T> (private val listener:ResponseCallback<T>?):VideoResponseObserver<BaseVideoResponse<T>>(){
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseVideoResponse<T>?) {
        listener?.success(response?.data)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
