/*
 * Non-generic observer for VisitModuleResponse, branching on result and errorMsg. Result 1 calls
 * onSuccess, 10 and 11 send an empty message to showError, and every other result shows errorMsg.
 * For 10, the toast and BusinessUtils.clearLogout run only when AppPreferences reports a login, so
 * a logged-out user sees neither.
 */
package app.net.callback

import app.zenvira.AppPreferences
import io.reactivex.Observer
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class VisitModuleObserver : Observer<VisitModuleResponse> {
    override fun onNext(response: VisitModuleResponse) {
        L.d("errTag", "callResult${response.result}")
        L.d("errTag", "callMsg${response.errorMsg}")
        if (response.result == 1) {
            onSuccess(response)
        } else if (response.result == 10){
            showError("")
            if (AppPreferences.isLoggedIn()) {
                ToastUtils.showToast(response.errorMsg)
                BusinessUtils.clearLogout()
            }
        }else if (response.result==11){
            showError("")
        }else {
            showError(response.errorMsg)
        }
    }

    override fun onComplete() {}

    /**
     * Each exception type maps to one display string; a generic exception passes its own message,
     * which can be null, to showError.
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

    abstract fun onSuccess(response: VisitModuleResponse?)
}
