/*
 * Sends login, SMS-code and push-id requests to the API service, checking inputs locally first and
 * reporting any rejection straight to the caller's callback without a network call. Valid requests
 * go through loadBase inherited from PatientMode, which receives the API call together with the
 * callback. One shared instance is created lazily in the companion object. Push registration
 * depends on state held elsewhere: the pushId saved in AppPreferences and the current user held in
 * Constants.UserCommon.
 */
package app.login

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable
import java.util.Objects

/**
 * 登录管理类</br>
 */
class LoginManager : PatientMode() {
    companion object {

        /**
         * Once created, the instance lasts for the life of the process; nothing here sets it back
         * to null.
         */
        private var sInstance: LoginManager? = null

        /**
         * The !! cannot throw, because getOrCreateInstance assigns sInstance before returning it.
         */
        fun requireInstance(): LoginManager {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): LoginManager? {
            // Logs the instance as it stands before any creation, so the first call logs null.
            L.d("dbTag", "PatientMode:${LoginManager.sInstance}")

            if (LoginManager.sInstance == null) {
                LoginManager.sInstance = LoginManager()
            }
            return LoginManager.sInstance
        }
    }

    /**
     * 登录
     *
     * @param userName     手机号或账号
     * @param pwd          短信验证码或密码
     * @param accountFlag  登录类型  true：账号密码登录、false：短信登录
     * @param loadListener 回调
     */
    fun login(
        userName: String?,
        pwd: String?,
        clientId: String?,
        accountFlag: Boolean,
        loadListener: ResponseCallback<UserInfoBean?>?
    ) {
        // Both credentials must be non-empty, while clientId is passed on unchecked. The error
        // text depends on accountFlag: for example, an empty pwd with accountFlag false gives the
        // phone-number-or-code message, and no request is sent.
        if (userName.isNullOrEmpty() || pwd.isNullOrEmpty()) {
            if (accountFlag) {
                loadListener?.fail(MyApp.instance().getString(R.string.account_or_password_canot_be_empty))
            } else {
                loadListener?.fail(MyApp.instance().getString(R.string.phone_number_or_code_canot_be_empty))
            }
            return
        }
        if (accountFlag) {
            loginByAccount(userName, pwd, clientId, loadListener)
        } else {
            loginByPhone(userName, pwd,clientId, loadListener)
        }
    }

    /**
     * 短信登录
     *
     * @param mobile       手机号
     * @param code         短信验证码
     * @param loadListener 回调
     */
    fun loginByPhone(
        mobile: String?,
        code: String?,
        clientId: String?,
        loadListener: ResponseCallback<UserInfoBean?>?
    ) {
        // SMS login is the checkSms call, and its result reaches the same UserInfoBean callback
        // type as account login.
        this.loadBase(
            ApiClientHolder.getApiService().checkSms(mobile,code,clientId),
            loadListener
        )
    }

    /**
     * 账号登录
     *
     * @param userName     用户名
     * @param pwd          密码
     * @param loadListener 回调
     */
    fun loginByAccount(
        userName: String?,
        pwd: String?,
        clientId: String?,
        loadListener: ResponseCallback<UserInfoBean?>?
    ) {
        this.loadBase(
            ApiClientHolder.getApiService().loginUser(userName,pwd,clientId),
            loadListener
        )
    }

    /**
     * 更新pushId
     */
    fun refreshToken() {
        // Both values come from shared app state: the saved push id and the logged-in user.
        val pushId = AppPreferences.pushId
        val userInfo = Constants.UserCommon.userInfo
        // With no saved push id or no logged-in user the method simply returns, so calling it
        // before login sends nothing.
        if (!pushId.isNullOrEmpty() && userInfo != null) {
            // The outcome is dropped through NoOpLoadListener, so a failed update is neither
            // retried nor reported here.
            this.loadBase(
                ApiClientHolder.getApiService().setPushConfig(userInfo.userId,pushId),
                NoOpLoadListener()
            )
        }
    }

    /**
     * 获取短信验证码
     *
     * @param mobile       手机号
     * @param loadListener 回调
     */
    fun requestSmsCode(mobile: String?, loadListener: ResponseCallback<String?>?) {
        // An empty number and a number that fails Utils.validatePhone both produce the same
        // no_phone_number message, and neither reaches the API.
        if (mobile.isNullOrEmpty()) {
            loadListener?.fail(MyApp.instance().getString(R.string.no_phone_number))
            return
        }

        if (!Utils.validatePhone(mobile)) {
            loadListener?.fail(MyApp.instance().getString(R.string.no_phone_number))
            return
        }
        this.loadBase(
            ApiClientHolder.getApiService().sendSms(mobile),
            loadListener
        )
    }

    // 更新pushId时使用的回调，忽略结果
    class NoOpLoadListener : ResponseCallback<Objects?> {
        /**
         * Every callback is empty: the success data, the failure message and the Disposable passed
         * to subDis are all discarded.
         */
        override fun success(data: Objects?) {}

        override fun fail(msg: String?) {}

        override fun subDis(disposable: Disposable?) {}
    }
}
