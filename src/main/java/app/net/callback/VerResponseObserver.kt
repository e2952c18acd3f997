/*
 * Handles BaseVerResponse bodies through result and msg. Result 1 goes to onSuccess. Result 10
 * sends an empty message to showError and, while AppPreferences reports a login, toasts msg and
 * calls BusinessUtils.clearLogout. Other codes pass msg to showError. With no onServerError hook,
 * subclasses see failures only through showError.
 */
package app.net.callback

import app.zenvira.AppPreferences
import io.reactivex.Observer
import com.lordator.red.trail.bean.http.BaseVerResponse
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class VerResponseObserver<T : BaseVerResponse<*>> : Observer<T> {

    override fun onNext(response: T) {
        L.d("errTag", "callResult${response.result}")
        L.d("errTag", "callMsg${response.msg}")
        if (response.result == 1) {
            onSuccess(response)
        } else if (response.result == 10){
            showError("")
            if (AppPreferences.isLoggedIn()) {
                ToastUtils.showToast(response.msg)
                BusinessUtils.clearLogout()
            }
        }else if (response.code==11){
            showError("")
        }else {
            showError(response.msg)
        }
    }

    override fun onComplete() {
        L.d("errTag", "onComplete")
    }

    /**
     * An HttpException shows its status code, so a 404 reply becomes the fixed prefix followed by
     * 404; the other branches mirror BaseResponseObserver.
     */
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

    abstract fun showError(message: String?)

    abstract fun onSuccess(response: T?)
}
