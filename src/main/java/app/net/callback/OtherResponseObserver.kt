/*
 * Handles BaseOtherResponse bodies, reading result and msg, with the same success, logout and
 * message branching as FollowResponseObserver and no onServerError hook. For result 10, the toast
 * and BusinessUtils.clearLogout run only while AppPreferences reports a login, after showError has
 * already received an empty message.
 */
package app.net.callback

import app.zenvira.AppPreferences
import io.reactivex.Observer
import com.lordator.red.trail.bean.version.BaseOtherResponse
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class OtherResponseObserver<T : BaseOtherResponse<*>> : Observer<T> {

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
     * Unlike the other observers, every IllegalStateException maps to the conversion-error text,
     * even one whose message is "url == null", and nothing is logged here.
     */
    override fun onError(e: Throwable) {
        when {
            e is HttpException -> {
                showError("错误码${e.code()}")
            }
            e is IllegalStateException -> {
                showError("数据转换错误")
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
