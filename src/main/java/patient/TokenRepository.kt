/*
 * Requests an access token using the client-credentials grant and runs the call on the IO
 * scheduler. The result is delivered on the Android main thread through webTokenObserver, which
 * turns the response into one "type token" string or a failure for the caller's callback. The
 * Disposable reaches the callback in onSubscribe, before any result, so the caller can cancel the
 * request. A lazily created private instance is reached only through getRequiredInstance.
 */
package patient

import apiclient.ApiClientHolder
import app.callback2.ResponseCallback
import app.net.callback.WebTokenObserver
import com.lordator.red.trail.bean.http.WebToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class TokenRepository {
    /**
     * Returns nothing. The result arrives only through loadListener, and with a null listener the
     * request still runs but its outcome is dropped.
     */
    fun requestToken(loadListener : ResponseCallback<String?>?) {
            // 以客户端凭证方式申请访问令牌
            ApiClientHolder.getApiService().webToken(
                "client_credentials",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET"

            ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(webTokenObserver(loadListener))
    }

    class webTokenObserver(private val loadListener: ResponseCallback<String?>?) :
        WebTokenObserver() {
        override fun showError(errorMsg: String?) {
            loadListener?.fail(errorMsg)
        }

        override fun onSuccess(webToken: WebToken?) {
            if (webToken != null) {
                // The two fields are joined with one space, so token_type "Bearer" and
                // access_token "abc" give "Bearer abc".
                var token = webToken.token_type + " " + webToken.access_token
                loadListener?.success(token)
            } else {
                // A null token body is reported as a failure with an empty message, not as
                // success.
                loadListener?.fail("")
            }
        }

        override fun onSubscribe(disposable: Disposable) {
                loadListener?.subDis(disposable)
        }
    }

    companion object {
        private var instance: TokenRepository? = null
        private val orCreateInstance: TokenRepository?
            private get() {
                if (instance == null) {
                    instance =
                        TokenRepository()
                }
                return instance
            }
        fun getRequiredInstance(): TokenRepository {
            return orCreateInstance!!
        }
    }
}
