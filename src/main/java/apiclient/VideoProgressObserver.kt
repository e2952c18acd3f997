/*
 * Adapts a BaseVideoResponse stream to a TokenStatusCallback: success receives data and token, and
 * server failures arrive as onStatus(message, code).
 */
package apiclient

import app.callback2.TokenStatusCallback
import app.net.callback.VideoResponseObserver
import com.lordator.red.trail.bean.http.BaseVideoResponse
import io.reactivex.disposables.Disposable

class VideoProgressObserver<T>(private val listener: TokenStatusCallback<T>?) :
    VideoResponseObserver<BaseVideoResponse<T>>() {
    /**
     * Left empty, so messages passed here never reach the listener.
     */
    override fun showError(message: String?) {
    }

    override fun onServerError(result: Int, message: String?) {
        // super runs first, so whatever the base class does with the code happens before the
        // listener is told.
        super.onServerError(result, message)
        listener?.onStatus(message, result)
    }

    override fun onSuccess(response: BaseVideoResponse<T>?) {
        listener?.onSuccess(response?.data, response?.token)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
