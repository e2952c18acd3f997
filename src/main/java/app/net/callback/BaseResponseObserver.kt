/*
 * Turns each emission of an RxJava stream of BaseResponse values into callbacks for a subclass.
 * Being abstract, the subclass must supply showError and onSuccess, and also the Observer's
 * onSubscribe. onNext logs the status, the message and the data serialized through GsonHelper,
 * then branches on result. A result of 1 goes to onSuccess; 10 and 11 go to onServerError with an
 * empty message; any other value goes through onNonSuccess into onServerError with the server
 * message. onError maps transport and parsing exceptions to display text, and onComplete only
 * logs.
 */
package app.net.callback

import android.content.Intent
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import io.reactivex.Observer
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.http.BaseResponse
import com.lordator.red.trail.ui.widget.dialog.DialogActivity
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import retrofit2.HttpException

abstract class BaseResponseObserver<T : BaseResponse<*>> : Observer<T> {

    override fun onNext(response: T) {
        L.d("errTag", "callResult${response.result}")
        L.d("errTag", "callMsg${response.errorMsg}")
        L.d("errTag", "callMsg${GsonHelper.getInstance().toJsonSafe(response.data)}")
        if (response.result == 1) {
            onSuccess(response)
        } else {
            // For 10, onServerError runs before the toast, so an override sees the code with an
            // empty message and the server text reaches the user only as the toast; the logout is
            // skipped while AppPreferences reports no login.
            if (response.result == 10) {
                onServerError(response.result, "")
                ToastUtils.showToast(response.errorMsg)
                if (AppPreferences.isLoggedIn()) {
                    BusinessUtils.clearLogout()
                }
            } else if (response.result == 11) {
                onServerError(response.result, "")
            } else {
                onNonSuccess(response)
            }
        }
    }

    override fun onError(e: Throwable) {
        L.d("errTag", "e:${e.message}")
        // Only the first matching branch runs, and each one ends in showError, so onError itself
        // never calls onServerError or onSuccess.
        when {
            e is HttpException -> {
                showError("错误码${e.code()}")
            }
            e is IllegalStateException -> {
                // An IllegalStateException whose message is exactly "url == null" yields an empty
                // message; any other message, including null, yields the fixed conversion-error
                // text.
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

    open fun onServerError(result: Int, message: String?) {
        // the outdated-version message opens the update dialog instead of showing an error
        if (message=="当前您的版本过低，请前往手机应用市场搜索91Trial更新版本。"){
            // The intent is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK set.
            val intent = Intent(MyApp.getInstance(), DialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApp.getInstance().startActivity(intent)
            showError("")
        }else{
            showError(message)
        }
    }

    /**
     * A null response becomes result 0 with a null message; overriding this lets a subclass handle
     * non-success bodies before they reach onServerError.
     */
    open fun onNonSuccess(response: T?) {
        onServerError(response?.result ?: 0, response?.errorMsg)
    }
}
