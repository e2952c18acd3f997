/*
 * Adapts a BaseVideoResponse stream to a TokenCallback, whose success receives both the envelope's
 * data and its token; error messages go to fail and the Disposable to subDis.
 */
package apiclient

import app.callback2.TokenCallback
import app.net.callback.VideoResponseObserver
import com.lordator.red.trail.bean.http.BaseVideoResponse
import io.reactivex.disposables.Disposable

class VideoLoadObserver<T>(private val listener: TokenCallback<T>?) :
    VideoResponseObserver<BaseVideoResponse<T>>() {
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseVideoResponse<T>?) {
        listener?.onSuccessWithToken(response?.data, response?.token)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
