/*
 * Passes every WebToken emission straight to onSuccess with no status check, so any parsed body
 * counts as success. Failures go through the shared exception-to-message mapping in onError, and
 * onComplete does nothing; subclasses still implement onSubscribe.
 */
package app.net.callback

import io.reactivex.Observer
import com.lordator.red.trail.bean.http.WebToken
import retrofit2.HttpException

abstract class WebTokenObserver : Observer<WebToken> {

    override fun onNext(t: WebToken) {
        onSuccess(t)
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

    abstract fun onSuccess(response: WebToken?)
}
