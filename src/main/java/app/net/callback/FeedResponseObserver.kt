/*
 * Does the same job as the other response observers for BaseFeedResponse bodies, whose status and
 * message sit in logsCode and logsMsg. Code 1 goes to onSuccess. Any other code first calls
 * onServerError with an empty message, then takes a code-specific branch. onError maps exceptions
 * to the same display text as BaseResponseObserver.
 */
package app.net.callback

import io.reactivex.Observer
import com.lordator.red.trail.bean.http.BaseFeedResponse
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class FeedResponseObserver<T : BaseFeedResponse<*>> : Observer<T> {

    override fun onNext(t: T) {
        L.d("errTag", "callResult${t.logsCode}")
        L.d("errTag", "callMsg${t.logsMsg}")

        if (t.logsCode == 1) {
            onSuccess(t)
        } else {
            onServerError(t.logsCode, "")
            when(t.logsCode){
                // Code 10 toasts logsMsg and clears the session without checking whether a user is
                // logged in, unlike BaseResponseObserver.
                10 -> {
                    ToastUtils.showToast(t.logsMsg)
                    BusinessUtils.clearLogout()
                }
                11 -> {
                    onServerError(t.logsCode, "")
                }
                else -> {
                    onServerError(t.logsCode, t.logsMsg)
                }
            }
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

    override fun onComplete() {
        L.d("errTag", "onComplete")
    }

    abstract fun showError(message: String?)

    abstract fun onSuccess(response: T?)

    /**
     * The default passes the message straight to showError and ignores the code, so overriding it
     * changes every non-success path in onNext.
     */
    open fun onServerError(result: Int, message: String?){
        showError(message)
    }
}
