/*
 * Runs the registration screen, which collects a phone number, an SMS code, a password entered
 * twice and an agreement checkbox. The code button checks the phone number, requests a signed SMS
 * code and starts a 60-second countdown. The register button checks every field in a fixed order,
 * then submits the hashed password. On success it logs in with the same credentials, stores the
 * returned user info, finishes and opens project selection. A server reply of "账号已存在" opens a
 * dialog that returns the phone number to the caller instead, and every handler depends on binding
 * having been set by bindView first.
 */
package com.lordator.red.trail.ui.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.form2.InputValidator
import app.login.LoginManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityRegisterBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.MD5Utils
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 用户注册页面
 * 1. 手机号
 * 2. 获取验证码
 * 3. 设置密码
 *
 * @ClassName RegisterActivity
 */
class RegisterActivity : BaseActivity() {

    /**
     * Starts false to match the masked field; each tap flips it, and the new value selects both
     * the transformation and the eye icon.
     */
    private var passwordVisible = false
    private var confirmPasswordVisible = false
    private lateinit var binding: ActivityRegisterBinding

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun isWhiteStateBarText(): Boolean = true

    /**
     * Binds to the first child of the content frame, which is the view inflated from getLayoutId.
     * It must run before any listener touches binding, because reading the lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    fun bindView() {
        binding = ActivityRegisterBinding.bind(
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )
    }

    override fun init() {
        bindView()
        setBarColor(R.color.white)
    }

    override fun initEvent() {
        // 返回按钮点击
        binding.backIcon.setOnClickListener { onBackClicked(it) }
        // 同意栏
        binding.genLayout.setOnClickListener { onAgreementToggled(it) }
        // 切换密码可见性
        binding.eye1Icon.setOnClickListener { onPasswordVisibilityToggled(it) }
        // 切换确认密码可见性
        binding.eye2Icon.setOnClickListener { onConfirmPasswordVisibilityToggled(it) }
        // 用户协议
        binding.userAgreementText.setOnClickListener { openServiceAgreement(it) }
        // 隐私政策
        binding.regulationsText.setOnClickListener { openPrivacyPolicy(it) }
        // 验证码按钮点击
        binding.verificationCodeText.setOnClickListener { onSendCodeClicked(it) }
        // 注册按钮点击
        binding.registerText.setOnClickListener { onRegisterClicked(it) }
    }

    /**
     * Returns RESULT_OK with an empty intent, so the caller gets no "account" extra here, unlike
     * the confirm path of ExistingAccountConfirmListener.
     */
    private fun onBackClicked(clickView: View) {
        val resultIntent = Intent()
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The whole row flips the checkbox; onRegisterClicked refuses to submit while it is unchecked.
     */
    private fun onAgreementToggled(clickView: View) {
        binding.checkBox.isChecked = !binding.checkBox.isChecked
    }

    /**
     * A null transformation shows plain text and PasswordTransformationMethod masks it; the
     * password and confirm fields keep separate flags, so each can be shown independently.
     */
    private fun onPasswordVisibilityToggled(clickView: View) {
        passwordVisible = !passwordVisible

        if (passwordVisible) {
            binding.newPwdEdit.transformationMethod = null
            binding.eye1Icon.setImageResource(R.mipmap.eye_open)
        } else {
            binding.newPwdEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.eye1Icon.setImageResource(R.mipmap.eye_close)
        }
    }

    private fun onConfirmPasswordVisibilityToggled(clickView: View) {
        confirmPasswordVisible = !confirmPasswordVisible
        if (confirmPasswordVisible) {
            binding.newPwdConfirmEdit.transformationMethod = null
            binding.eye2Icon.setImageResource(R.mipmap.eye_open)
        } else {
            binding.newPwdConfirmEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.eye2Icon.setImageResource(R.mipmap.eye_close)
        }
    }

    /**
     * Opens the agreement page in WebViewActivity; the privacy handler below does the same with
     * its own page and number.
     */
    private fun openServiceAgreement(clickView: View) {
        WebViewActivity.start(
            this,
            "https://www.agreements.example/html-fwxy/index.html?articleId=60829866-40f8-43b4-ab44-f29ad003e57f",
            3
        )
    }

    private fun openPrivacyPolicy(clickView: View) {
        WebViewActivity.start(
            this,
            "https://www.agreements.example/html-fwxy/index.html?articleId=88eb9aae-8260-43e8-942d-8b090b28e6a9",
            4
        )
    }

    /**
     * 注册验证跟接收验证码分开
     * 1. 验证手机号
     * 2. 读秒
     * 3. 接收验证码
     */
    private fun onSendCodeClicked(clickView: View) {
        // The text can be null or empty, and isNullOrEmpty treats both alike by showing a toast
        // and stopping.
        val mobile = binding.phoneEdit.text?.toString()

        if (mobile.isNullOrEmpty()) {
            ToastUtils.showToast("请输入手机号")
            return
        }
        // An invalid number turns separator1 red, shows tips1Text and returns without a request; a
        // valid one restores line_color and hides the tip, clearing any earlier error.
        binding.separator1.setBackgroundColor(getColor(if (InputValidator.isValidPhone(mobile)) R.color.line_color else R.color.red))
        binding.tips1Text.visibility = if (InputValidator.isValidPhone(mobile)) View.GONE else View.VISIBLE

        if (!InputValidator.isValidPhone(mobile)) return
        requestVerificationCode()
    }

    /**
     * 点击注册并登录
     * 1. 验证手机号
     * 2. 验证验证码
     * 3. 验证密码
     */
    private fun onRegisterClicked(clickView: View) {
        // All four fields are read up front. The first empty one, checked in the order phone,
        // code, password, confirm, shows a toast and stops; the last two share the same message.
        val mobile = binding.phoneEdit.text?.toString()
        val code = binding.verifyCodeEdit.text?.toString()
        val newPwd = binding.newPwdEdit.text?.toString()
        val confirmPwd = binding.newPwdConfirmEdit.text?.toString()

        if (mobile.isNullOrEmpty()) {
            ToastUtils.showToast("请输入手机号")
            return
        }
        if (code.isNullOrEmpty()) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        if (newPwd.isNullOrEmpty()) {
            ToastUtils.showToast("请输入新密码")
            return
        }
        if (confirmPwd.isNullOrEmpty()) {
            ToastUtils.showToast("请输入新密码")
            return
        }
        // Same phone check as onSendCodeClicked, so an invalid number stops registration before
        // any password feedback appears.
        binding.separator1.setBackgroundColor(if (InputValidator.isValidPhone(mobile)) getColor(R.color.line_color) else getColor(R.color.red))
        binding.tips1Text.visibility = if (!InputValidator.isValidPhone(mobile)) View.VISIBLE else View.GONE

        if (!InputValidator.isValidPhone(mobile)) return

        // The new password must pass isValidPassword before the confirm field is judged. For
        // example, two different entries that both pass the rule still reach the equality check
        // and get the mismatch toast.
        binding.tips3Text.visibility = if (!InputValidator.isValidPassword(newPwd)) View.VISIBLE else View.GONE
        binding.separator3.setBackgroundColor(if (InputValidator.isValidPassword(newPwd)) getColor(R.color.line_color) else getColor(R.color.red))

        if (!InputValidator.isValidPassword(newPwd)) return

        binding.tips4Text.visibility = if (InputValidator.isValidPassword(confirmPwd)) View.GONE else View.VISIBLE
        binding.separator3.setBackgroundColor(if (InputValidator.isValidPassword(confirmPwd)) getColor(R.color.line_color) else getColor(R.color.red))
        if (!InputValidator.isValidPassword(confirmPwd)) return
        if (newPwd != confirmPwd) {
            ToastUtils.showToast("两次输入的新密码不一致，请重新输入")
            return
        }

        // The agreement is checked last, so field errors are reported before the checkbox
        // reminder.
        if (!binding.checkBox.isChecked) {
            ToastUtils.showToast("请先同意隐私政策与用户协议")
            return
        }

        // The code is only checked for emptiness here; its correctness is decided by the server in
        // submitRegistration.
        submitRegistration(mobile = mobile, code = code, password = newPwd)
    }

    /**
     * Logs in with the password exactly as the user typed it, together with the stored push id.
     * The loading dialog opened in submitRegistration is closed in both callbacks.
     */
    private fun login(mobile: String, password: String) {
        val pushId = AppPreferences.pushId
        LoginManager.requireInstance().login(
            mobile,
            password,
            pushId,
            true,
            object : ResponseCallback<UserInfoBean?> {
                override fun success(data: UserInfoBean?) {
                    dismissDialogLoad()
                    // A successful call with no body is still treated as a failed login.
                    if (data == null) {
                        ToastUtils.showToast("登录失败")
                        return
                    }
                    // The push id from the response replaces the stored one before the rest of the
                    // user info is saved.
                    AppPreferences.setPushId(data.clientId)
                    saveUserInfo(data)
                    setResult(RESULT_CANCELED, Intent())
                    finish()

                    AnkoInternals.internalStartActivity(
                        this@RegisterActivity,
                        VisitorSelectProjectActivity::class.java
                    )
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                // Passes the request's Disposable to addDisposables, the same as the other two
                // requests.
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * 提交注册
     * @param password 新密码
     */
    private fun submitRegistration(mobile: String, code: String, password: String) {
        // The loading dialog stays open on the success path and is closed later by login's
        // callbacks; fail and the account-exists branch close it here.
        showDialogLoad()
        // The server receives the MD5Utils.encrypt hash of the password, while login is later
        // given the unhashed value.
        val params = mutableMapOf<String, Any?>(
            "mobile" to mobile,
            "code" to code,
            "password" to MD5Utils.encrypt(password)
        )
        val api = ApiClientHolder.getApiService().checkSmsRegistration(params)
        PatientMode.getInstance()
            .loadBase(api, object : ResponseCallback<Any?> {
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun success(data: Any?) {
                    // An existing account arrives as a success payload equal to "账号已存在"; any other
                    // payload counts as a completed registration and goes straight to login.
                    if (data is String && data == "账号已存在") {
                        dismissDialogLoad()
                        showAccountExistsDialog()
                        return
                    }
                    login(mobile = mobile, password = password)
                }
            })
    }

    /**
     * 请求注册验证码
     */
    private fun requestVerificationCode() {
        showDialogLoad()
        // The number is trimmed here, but onSendCodeClicked validated the untrimmed text.
        val mobile = binding.phoneEdit.text.toString().trim()
        // The sign hashes timestamp, constant and phone in that order, and the same timestamp
        // string is sent with it, so changing either side alone changes the sign.
        val timestamp = System.currentTimeMillis()
        // 签名：时间戳 + 密钥 + 手机号 的 MD5
        val sign = MD5Utils.encryptToMD5(
            timestamp.toString()
                    + "YOUR_SIGN_SECRET"
                    + mobile
        )

        val api = ApiClientHolder.getApiService()
            .sendSMSRegistration(mobile, sign, timestamp.toString(), 1)
        PatientMode.getInstance().loadBase(api, object : ResponseCallback<Any?> {
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

            // The countdown starts in both branches, including after the account-exists dialog is
            // shown.
            override fun success(data: Any?) {
                dismissDialogLoad()
                if (data is String && data == "账号已存在") {
                    showAccountExistsDialog()
                } // 已经有账号弹窗
                startCountdown() // 开始倒计时
            }
        })
    }

    /**
     * 账号已存在
     */
    private fun showAccountExistsDialog() {
        // The listener captures the phone text at the moment the dialog opens, and that text is
        // what goes back to the caller.
        CommonDialog.showTipsDialog(
            this,
            "已有账号，前往登录",
            confirmString = "去登录",
            isShowCancel = true,
            listener = ExistingAccountConfirmListener(
                account = binding.phoneEdit.text?.toString(),
                activity = this
            )
        )
    }

    /**
     * 开始验证码倒计时
     */
    private fun startCountdown() {
        // Runs 60000 ms in 1000 ms ticks, and integer division truncates the label, so 59990 ms
        // left shows "59s". The button stays disabled during ticks and is re-enabled with "重新发送"
        // in onFinish.
        object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.verificationCodeText.text = "${millisUntilFinished / 1000}s"
                binding.verificationCodeText.isEnabled = false
            }

            override fun onFinish() {
                binding.verificationCodeText.text = "重新发送"
                binding.verificationCodeText.isEnabled = true
            }
        }.start()
    }

    /**
     * The user is persisted in AppPreferences as a token, a system id, a JSON copy, a logged-in
     * flag and an auto-login date, and is also held in memory in Constants.UserCommon.userInfo.
     */
    private fun saveUserInfo(bean: UserInfoBean) {
        AppPreferences.setGlobalToken(bean.token)
        AppPreferences.setSystemId(bean.systemId)
        AppPreferences.setUserInfo(GsonHelper.getInstance().toJsonSafe(bean))
        AppPreferences.setLoggedIn(true)
        AppPreferences.setAutomaticLoginDate()

        Constants.UserCommon.userInfo = bean
    }

    /**
     * A nested class that holds the activity and the captured phone number. On confirm it ends the
     * screen with RESULT_OK and the number under the "account" extra for the caller to read.
     */
    class ExistingAccountConfirmListener(
        private val account: String?,
        private val activity: RegisterActivity
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            val resultIntent = Intent()
            resultIntent.putExtra("account", account)
            activity.setResult(RESULT_OK, resultIntent)
            activity.finish()
        }

        /**
         * Cancel changes nothing, so the user stays on the registration screen with the entered
         * data intact.
         */
        override fun onCancel() {

        }
    }

}
