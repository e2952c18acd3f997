/*
 * Signs the user in by account and password, by phone number and SMS code, or by fingerprint for a
 * user kept from an earlier session. accountFlag decides which of the first two the shared input
 * fields serve, and showLoginType relabels them for it. Both go through LoginManager.login with
 * that flag, while fingerprint login refreshes the kept user's token. Every path ends in
 * loginCallback, which stores the token and user, then opens project selection, or the visitor
 * project screen when the user has no project. The register screen can return an account, which is
 * filled into the account form.
 */
package com.lordator.red.trail.ui.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ActionCallback
import app.callback2.ResponseCallback
import app.login.LoginManager
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityLoginBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BiometricUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 登录页面
 * 1. 账号密码登录
 * 2. 手机号验证码登录（快捷登录）
 * 3. 指纹登录（退出登录时保留了用户信息且设备支持时）
 *
 * @ClassName LoginActivity
 */
class LoginActivity : BaseActivity() {

    /**
     * Set by bindView at the start of init; every handler reads it after that.
     */
    private lateinit var binding: ActivityLoginBinding

    /**
     * 登录类型  true：账号密码登录、false：短信登录
     */
    private var accountFlag = true
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun isWhiteStateBarText(): Boolean = true

    /**
     * Binds to the first child of the content frame, the view the activity's layout placed there.
     */
    fun bindView() {
        binding = ActivityLoginBinding.bind(
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )
    }

    override fun init() {
        bindView()
        setBarColor(R.color.white)
        // 退出登录时保留的账号回填到输入框
        val user = Constants.UserCommon.userInfo
        // Only a kept, non-empty login name is filled in; with no kept user the field stays empty.
        if (!user?.loginName.isNullOrEmpty()) {
            binding.etUsername.setText(user?.loginName)
        }
        // Sets the form for the current accountFlag, which starts as account login.
        showLoginType()
        // 指纹登录只在设备支持、且保留了用户信息时出现
        binding.tvZwdl.visibility =
            if (!user?.userId.isNullOrEmpty() && BiometricUtils.isCanBiometric(this)) View.VISIBLE else View.GONE
    }

    override fun initEvent() {
        // 登录按钮
        binding.btnLogin.setOnClickListener { onLoginClicked() }
        // 切换账号密码登录/快捷登录
        binding.tvKjdl.setOnClickListener {
            // Toggles the mode; showLoginType also clears the password or code field.
            accountFlag = !accountFlag
            showLoginType()
        }
        // 获取验证码
        binding.tvSendCode.setOnClickListener { requestSmsCode() }
        // 忘记密码
        binding.tvForgetPass.setOnClickListener {
            AnkoInternals.internalStartActivity(this, ForgetPassWordActivity::class.java)
        }
        // 注册
        binding.tvRegister.setOnClickListener {
            // The result returns in onActivityResult under REQUEST_REGISTER.
            AnkoInternals.internalStartActivityForResult(this, RegisterActivity::class.java, REQUEST_REGISTER)
        }
        // 同意栏
        binding.llGen.setOnClickListener { binding.ckCheckBox.isChecked = !binding.ckCheckBox.isChecked }
        // 用户协议
        binding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://www.agreements.example/html-fwxy/index.html?articleId=60829866-40f8-43b4-ab44-f29ad003e57f",
                3
            )
        }
        // 隐私政策
        binding.tvRegulations.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://www.agreements.example/html-fwxy/index.html?articleId=88eb9aae-8260-43e8-942d-8b090b28e6a9",
                4
            )
        }
        // 指纹登录
        binding.tvZwdl.setOnClickListener { loginByBiometric() }
    }

    /**
     * 按登录类型切换输入框与按钮
     */
    private fun showLoginType() {
        // The second field is cleared on every switch, so a password never stays in the code field
        // or the other way round.
        binding.etPwd.setText("")
        if (accountFlag) {
            binding.tvTitle.text = "账号密码登录"
            binding.tvKjdl.text = "验证码登录"
            binding.etUsername.hint = "请输入账号/手机号"
            binding.etUsername.inputType = InputType.TYPE_CLASS_TEXT
            binding.etPwd.hint = "请输入密码"
            // The password variation masks the text; in code mode the number type shows digits.
            binding.etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.tvPhoneNumber.visibility = View.GONE
            binding.tvSendCode.visibility = View.GONE
            binding.tvForgetPass.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "验证码登录"
            binding.tvKjdl.text = "账号密码登录"
            binding.tvPhoneNumber.text = "+86"
            binding.etUsername.hint = "请输入手机号"
            binding.etUsername.inputType = InputType.TYPE_CLASS_PHONE
            binding.etPwd.hint = "请输入验证码"
            binding.etPwd.inputType = InputType.TYPE_CLASS_NUMBER
            binding.tvPhoneNumber.visibility = View.VISIBLE
            binding.tvSendCode.visibility = View.VISIBLE
            binding.tvForgetPass.visibility = View.GONE
        }
    }

    private fun onLoginClicked() {
        closeMethod()
        // Nothing is sent until the agreement box is ticked.
        if (!binding.ckCheckBox.isChecked) {
            ToastUtils.showToast("请先同意隐私政策与用户协议")
            return
        }
        val userName = binding.etUsername.text?.toString()?.trim()
        // Both fields are trimmed; in SMS mode pwd holds the code.
        val pwd = binding.etPwd.text?.toString()?.trim()
        showDialogLoad()
        // accountFlag tells login whether pwd is a password or an SMS code.
        LoginManager.requireInstance().login(
            userName,
            pwd,
            AppPreferences.pushId,
            accountFlag,
            loginCallback()
        )
    }

    /**
     * A new callback per call, used by both form and fingerprint login so both finish the same
     * way.
     */
    private fun loginCallback() = object : ResponseCallback<UserInfoBean?> {
        override fun success(data: UserInfoBean?) {
            dismissDialogLoad()
            // A success with no user counts as a failed login.
            if (data == null) {
                ToastUtils.showToast("登录失败")
                return
            }
            onLoginSuccess(data)
        }

        override fun fail(message: String?) {
            dismissDialogLoad()
            ToastUtils.showToast(message)
        }

        override fun subDis(d: Disposable?) {
            addDisposables(d)
        }
    }

    /**
     * 获取短信验证码
     */
    private fun requestSmsCode() {
        val mobile = binding.etUsername.text?.toString()?.trim()
        showDialogLoad()
        // In SMS mode the username field holds the phone number; the countdown starts only after
        // the request succeeds.
        LoginManager.requireInstance().requestSmsCode(mobile, object : ResponseCallback<String?> {
            override fun success(data: String?) {
                dismissDialogLoad()
                startCountdown()
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * 开始验证码倒计时
     */
    private fun startCountdown() {
        // Any running countdown is cancelled first, so two timers never write to the button.
        countDownTimer?.cancel()
        // 60 s in 1 s ticks; e.g. 59500 ms left shows "59s", since integer division drops the
        // fraction.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.tvSendCode.text = "${millisUntilFinished / 1000}s"
                // The button stays disabled until onFinish re-enables it.
                binding.tvSendCode.isEnabled = false
            }

            override fun onFinish() {
                binding.tvSendCode.text = getString(R.string.get_verification_code)
                binding.tvSendCode.isEnabled = true
            }
        }.start()
    }

    /**
     * 指纹登录：认证通过后用保留的用户刷新登录token
     */
    private fun loginByBiometric() {
        // Needs a kept user; without one the tap does nothing.
        val user = Constants.UserCommon.userInfo ?: return
        BiometricUtils.openCanBiometric(this, object : ActionCallback {
            override fun onDone() {
                showDialogLoad()
                // The refreshed user goes through loginCallback, so fingerprint login saves and
                // navigates the same way as form login.
                PatientMode.getInstance().loadBase(
                    ApiClientHolder.getApiService().refreshUserToken(user.userId, AppPreferences.pushId, null, "1"),
                    loginCallback()
                )
            }

            override fun fail(msg: String?) {
                // 点击取消时 msg 为空，不提示
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showToast(msg)
                }
            }
        })
    }

    /**
     * 登录成功：保存token与用户信息，有项目时去选择项目，没有项目时进入游客模式
     */
    private fun onLoginSuccess(bean: UserInfoBean) {
        // The push id from the server replaces the one sent with the login.
        AppPreferences.setPushId(bean.clientId)
        saveUserInfo(bean)
        // No project, null or empty, leads to the visitor project screen.
        if (bean.project.isNullOrEmpty()) {
            AnkoInternals.internalStartActivity(this, VisitorSelectProjectActivity::class.java)
        } else {
            AnkoInternals.internalStartActivity(
                this,
                SelectProjectActivity::class.java,
                arrayOf(SelectProjectActivity.LOGIN_EXTRA to true)
            )
        }
        // The login screen is finished, so Back does not return to it.
        finish()
    }

    private fun saveUserInfo(bean: UserInfoBean) {
        // Stored in AppPreferences and also kept in Constants.UserCommon.userInfo, which init and
        // fingerprint login read.
        AppPreferences.setGlobalToken(bean.token)
        AppPreferences.setSystemId(bean.systemId)
        AppPreferences.setUserInfo(GsonHelper.getInstance().toJsonSafe(bean))
        AppPreferences.setLoggedIn(true)
        AppPreferences.setAutomaticLoginDate()

        Constants.UserCommon.userInfo = bean
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 注册页返回已有账号时，回填账号并切回账号密码登录
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            val account = data?.getStringExtra("account")
            if (!account.isNullOrEmpty()) {
                // The mode is switched before setText, so the account goes into a field already
                // set for text input.
                accountFlag = true
                showLoginType()
                binding.etUsername.setText(account)
            }
        }
    }

    override fun onDestroy() {
        // Stops the timer so its ticks don't touch views of a destroyed activity.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        const val REQUEST_REGISTER = 1001
    }
}
