/*
 * Adapts a BaseFeedResponse stream to a DataCallback: success receives the envelope's logsData
 * rather than a data field, error messages go to fail, and the Disposable goes to subDis.
 */
package apiclient

import app.callback2.DataCallback
import app.net.callback.FeedResponseObserver
import com.lordator.red.trail.bean.http.BaseFeedResponse
import io.reactivex.disposables.Disposable

class FeedObserver<T>(private val listener: DataCallback<T>?) :
    FeedResponseObserver<BaseFeedResponse<T>>() {
    override fun showError(message: String?) {
        listener?.fail(message)
    }

    override fun onSuccess(response: BaseFeedResponse<T>?) {
        listener?.success(response?.logsData)
    }

    override fun onSubscribe(d: Disposable) {
        listener?.subDis(d)
    }

}
