/*
 * Routes BaseSignResponse emissions: result 1 goes to onSuccess, and every other result goes to
 * onServerError with its msg, which by default forwards the message to showError. No result code
 * triggers a logout or toast here. onError maps exceptions as BaseResponseObserver does, and
 * onComplete does nothing.
 */
package app.net.callback

import io.reactivex.Observer
import com.lordator.red.trail.bean.http.BaseSignResponse
import com.lordator.red.trail.utils.L
import retrofit2.HttpException

abstract class SignResponseObserver<T : BaseSignResponse<*>> : Observer<T> {

    override fun onNext(t: T) {
        L.d("errTag", "callResult${t.result}")
        L.d("errTag", "callMsg${t.msg}")
        if (t.result == 1) {
            onSuccess(t)
        } else {
            onServerError(t.result, t.msg)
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
     * Override this to react to specific result codes; the default ignores result entirely.
     */
    open fun onServerError(result: Int, message: String?){
        showError(message)
    }
}
