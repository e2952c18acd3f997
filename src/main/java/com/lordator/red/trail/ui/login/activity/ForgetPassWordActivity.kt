/*
 * Lets a user recover a password. One button requests an SMS code for the typed phone number and
 * then runs a 60-second countdown on that button. The other button sends the account, phone and
 * code to get a reset key, then opens the password-setting screen and closes this one. Both
 * buttons go through per-view debounced listeners that call back into the activity's private
 * methods. The countdown field, the handler and the countdown task are shared state, and onDestroy
 * clears the pending ticks.
 */
package com.lordator.red.trail.ui.login.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import app.login.LoginManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.ForGetEntity
import com.lordator.red.trail.databinding.ActivityForgetPassWordBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable

class ForgetPassWordActivity : BaseActivity() {
    lateinit var binding: ActivityForgetPassWordBinding
    val handler = Handler(Looper.getMainLooper()) // 用于管理倒计时
    /**
     * Seconds left on the resend button, counted down once per tick and set back to 60 when it
     * reaches zero so the next send starts fresh.
     */
    var countdown = 60 // 倒计时时间

    override fun isWhiteStateBarText(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_forget_pass_word

    override fun init() {
        // Binds to the first child of the content frame, which is the layout returned by
        // getLayoutId; initEvent reads binding, so it depends on init having run first.
        binding = ActivityForgetPassWordBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        setBarColor(R.color.white)
        initToolbar()
    }
    class DebouncedClickListener(
        private val target: View,
        private val interval: Long,
        private  val  activity: ForgetPassWordActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()

            // A click is accepted only if more than interval ms have passed since the last
            // accepted one; for example, with a last click at 1000 and a new one at 1250, the gap
            // of 250 is not above 300, so the click is ignored. Checkable views skip the check.
            if (currentTime - lastClickTime > interval || target is Checkable) {
                // The time is stored per view through setLastClickTime, so only accepted clicks
                // reset the window.
                target.setLastClickTime(currentTime)
                activity.requestVerificationCode()
            }
        }
    }
    /**
     * Uses the same debounce rule as DebouncedClickListener, but an accepted click submits the
     * reset request instead of requesting a code.
     */
    class DebouncedCardClickListener(
        private val target: View,
        private val interval: Long,
        private  val  activity: ForgetPassWordActivity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getLastClickTime()

            if (currentTime - lastClickTime > interval || target is Checkable) {
                target.setLastClickTime(currentTime)
                activity.submitForgetRequest()
            }
        }
    }
    override fun initEvent() {
        // 使用 getLastClickTime/setLastClickTime 统一处理防抖
        val debouncedListener = DebouncedClickListener(binding.sendCode, 300, this)
        binding.sendCode.setOnClickListener(debouncedListener)

        val cardClickListener = DebouncedCardClickListener(binding.card, 300, this)
        binding.card.setOnClickListener(cardClickListener)
    }

    /**
     * 发送验证码
     */

    private fun requestVerificationCode() {
        showDialogLoad()
        // 获取手机号输入框的值
        val phone = binding.phone.text.toString().trim()

        LoginManager.requireInstance().requestSmsCode(phone, object : ResponseCallback<String?> {
            // The returned string is ignored; success only closes the loading dialog and starts
            // the countdown.
            override fun success(data: String?) {
                dismissDialogLoad()
                startCountdown()
            }
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }
            // Passes the request's Disposable to addDisposables in the base activity.
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
      * 提交忘记密码请求
      */
     private fun submitForgetRequest() {
         val account = binding.user.text.toString().trim() // 获取账号输入框文本
        val phone = binding.phone.text.toString().trim() // 获取手机号输入框文本
        val code = binding.code.text.toString().trim() // 获取验证码输入框文本

         // 基本验证
         if (account.isEmpty()) {
             ToastUtils.showToast("账号不能为空")
             return
         }

         if (phone.isEmpty()) {
             ToastUtils.showToast(getString(R.string.no_phone_number))
             return
         }
         if (!Utils.validatePhone(phone)) {
             ToastUtils.showToast(getString(R.string.phone_number_format_error))
             return
         }
         if (code.isEmpty()) {
             ToastUtils.showToast("验证码不能为空")
             return
         }

         showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.checkSms2ReSetKey(account, phone, code), object : ResponseCallback<ForGetEntity?> {
             override fun success(data: ForGetEntity?) {
                dismissDialogLoad()
                // resetKey is null when the response data is null, and it is passed on unchanged
                // together with the phone that was checked above.
                openSetPassword(data?.resetKey, phone)
            }
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
 * 打开设置密码页面
 */
 private fun openSetPassword(resetKey: String?, mobile: String?) {
    SettingForgetPassActivity.start(
        context = this,
        resetKey = resetKey,
        mobile = mobile
    )
    // Finishing here removes this screen from the back stack, so going back from the
    // password-setting screen does not return to it.
    finish()
}

    /**
     * 设置Toolbar样式
     */
    private fun configureToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)// 设置导航图标
        binding.toolbar.title = ""// 设置标题
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }// 设置导航点击事件
    }

    /**
     * 初始化
     */
    private fun initToolbar() {
        configureToolbar() // 配置Toolbar
    }

    /**
     * 开始倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // The button stays unclickable and grey until the countdown task restores it.
        binding.sendCode.setClickable(false)
        binding.sendCode.setTextColor(Color.parseColor("#C1C1C1"))
        binding.sendCode.setText("60s")
        // The label shows 60s right away, and the first tick comes one second later.
        handler.postDelayed(countdownTask, 1000) // 每秒调用一次
    }

        private val countdownTask: Runnable = object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // Each tick decrements first, so the first tick shows 59s; on the 60th tick
                // countdown is 0, the label is restored and the task is not posted again, which
                // ends the loop.
                countdown--
                binding.sendCode.setText("${countdown}s")
                if (countdown == 0) {
                    binding.sendCode.setTextColor(Color.parseColor("#4ABCBF"))
                    binding.sendCode.setClickable(true)
                    binding.sendCode.setText( getString(R.string.get_verification_code))
                    // Resetting here lets a later send start again from 60 without touching
                    // startCountdown.
                    countdown=60
                }else{
                    handler.postDelayed(this, 1000) // 每秒调用一次
                }

            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so it cannot update the button after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null) // 移除所有回调和消息
    }
}
