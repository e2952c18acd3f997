/*
 * Dispatches BaseVideoResponse emissions on detailedStatus: 1 calls onSuccess, and any other
 * status calls onServerError with detailedMessage. onError maps exceptions to display text as the
 * other observers do, and onComplete does nothing.
 */
package app.net.callback

import io.reactivex.Observer
import com.lordator.red.trail.bean.http.BaseVideoResponse
import com.lordator.red.trail.utils.L
import retrofit2.HttpException

abstract class VideoResponseObserver<T:BaseVideoResponse<*>> : Observer<T> {

    override fun onNext(t: T) {
        L.d("errTag", "callResult${t.detailedStatus}")
        L.d("errTag", "callMsg${t.detailedMessage}")

        if (t.detailedStatus == 1) {
            onSuccess(t)
        } else {
            onServerError(t.detailedStatus, t.detailedMessage)
        }
    }

    override fun onError(e: Throwable) {
        when {
            e is HttpException -> {
                showError("错误码${e.code()}")
            }
            e is IllegalStateException -> {
                showError("${if (e.message == "url == null") "" else "数据转换错误"}")
            }
            e is NullPointerException -> {
                showError("获取数据为空")
            }
            else -> showError(e.message)
        }
    }

    override fun onComplete() {}

    abstract fun showError(message: String?)

    abstract fun onSuccess(response: T?)

    /**
     * Status 901 produces no showError call, so the subclass gets no error callback for it unless
     * it overrides this method; any other status, such as 500, shows its message.
     */
    open fun onServerError(result: Int, message: String?) {
        if (result != 901) {
            showError(message)
        }
    }
}
