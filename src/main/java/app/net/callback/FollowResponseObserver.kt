/*
 * Dispatches BaseFollowResponse emissions, which carry code and message, straight to showError and
 * onSuccess, with no overridable server-error hook. Code 1 succeeds. Codes 10 and 11 send an empty
 * message to showError, and 10 also toasts the message and logs out while AppPreferences reports a
 * login. Other codes show the server message.
 */
package app.net.callback

import app.zenvira.AppPreferences
import io.reactivex.Observer
import com.lordator.red.trail.bean.http.BaseFollowResponse
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class FollowResponseObserver<T : BaseFollowResponse<*>> : Observer<T> {

    override fun onNext(response: T) {
        L.d("errTag", "callResult${response.code}")
        L.d("errTag", "callMsg${response.message}")
        if (response.code == 1) {
            onSuccess(response)
        } else if (response.code==10){
            showError("")
            if (AppPreferences.isLoggedIn()) {
                ToastUtils.showToast(response.message)
                BusinessUtils.clearLogout()
            }
        }else if (response.code==11){
            showError("")
        }else {
            showError(response.message)
        }
    }

    override fun onComplete() {
        L.d("errTag", "onComplete")
    }

    /**
     * Logs the whole throwable, then maps it like the other observers: an HTTP status code,
     * conversion or empty-data text, or the raw message, which may be null.
     */
    override fun onError(e: Throwable) {
        L.d("errTag", "e${e}")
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

    abstract fun showError(message: String?)

    abstract fun onSuccess(response: T?)
}
