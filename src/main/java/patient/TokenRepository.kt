package patient

import apiclient.ApiClientHolder
import app.callback2.ResponseCallback
import app.net.callback.WebTokenObserver
import com.lordator.red.trail.bean.http.WebToken
import ep.a_2
import fq.b_2
import gp.c_2

class TokenRepository {
    fun requestToken(loadListener : ResponseCallback<String?>?) {
            // 以客户端凭证方式申请访问令牌
            ApiClientHolder.getApiService().webToken(
                "client_credentials",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET"

            ).subscribeOn(b_2.d())
                .unsubscribeOn(b_2.d())
                .observeOn(a_2.c())
                .subscribe(webTokenObserver(loadListener))
    }

    class webTokenObserver(private val loadListener: ResponseCallback<String?>?) :
        WebTokenObserver() {
        override fun showError(errorMsg: String?) {
            loadListener?.fail(errorMsg)
        }

        override fun onSuccess(webToken: WebToken?) {
            if (webToken != null) {
                var token = webToken.token_type + " " + webToken.access_token
                loadListener?.success(token)
            } else {
                loadListener?.fail("")
            }
        }

        override fun onSubscribe(disposable: c_2) {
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
