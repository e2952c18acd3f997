/*
 * Lets the user set a new password once a reset has been started, using a reset key and mobile
 * number passed in as intent extras by start. initIntent stores the extras, init binds the views,
 * sets up the toolbar and shows the mobile number, and initEvent wires the confirm button. A
 * confirm tap checks both fields and, if they pass, sends resetKey and the new password to the
 * reset API. The activity closes on success; on failure it stays open and shows the server
 * message.
 */
package com.lordator.red.trail.ui.login.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivitySettingForgetPassBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class SettingForgetPassActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingForgetPassBinding

    /**
     * Read from the "RESET_KEY" extra and passed unchanged to the reset call; it stays null if the
     * extra is missing.
     */
    private var resetKey: String? = null
    private var mobile: String? = null

    override fun isWhiteStateBarText(): Boolean {
        return true
    }

    override fun init() {
        // This must run first, because setupViews and showMobile read the lateinit binding and
        // would throw before it is set.
        bindView()
        setBarColor(R.color.white)
        setupViews()
        showMobile()
    }

    private fun bindView() {
        // The binding attaches to the first child of the content frame, so that child must be the
        // root of this screen's layout; the !! throws if there is no content frame.
        val contentView: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        val containerView: View = contentView.getChildAt(0)
        this.binding = ActivitySettingForgetPassBinding.bind(containerView)
    }

    private fun setupViews() {
        setupToolbar()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)
        // The title is cleared before the toolbar becomes the action bar, so only the back arrow
        // is shown.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            this.finish()
        }
    }

    override fun initIntent() {
        intent.run {
            this@SettingForgetPassActivity.resetKey = getStringExtra("RESET_KEY")
            this@SettingForgetPassActivity.mobile = getStringExtra("MOBILE")
        }
    }

    private fun showMobile() {
        // A null or empty number leaves the text view as the layout defines it.
        if (mobile.isNullOrEmpty().not()) {
            binding.tvUserMobile.text = mobile
        }
    }

    override fun initEvent() {
        val confirmView: View = binding.cardConfirm
        confirmView.setOnClickListener {
            // Ignore repeated taps within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with the last accepted tap at 1000 ms, a tap at 1200 ms (200 ms later) is
            // ignored and a tap at 1400 ms goes through. Checkable views skip the time check.
            if (currentTimeMillis - confirmView.getLastClickTime() > 300L || confirmView is Checkable) {
                confirmView.setLastClickTime(currentTimeMillis)
                resetPassword()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting_forget_pass

    private fun resetPassword() {

        // Both fields are trimmed before checking, so "  abc123 " counts as 6 characters.
        val password = binding.etPassword.text.toString().trim()
        val confirmPassword = binding.etPasswordConfirm.text.toString().trim()

        // The checks run in order (new password, confirmation, then match), so only the first
        // problem found is shown.
        if (!password.isValidPassword()) {
            ToastUtils.showToast("请输入6-16位新密码")
            return
        }

        if (!confirmPassword.isValidPassword()) {
            ToastUtils.showToast("请输入6-16位确认密码")
            return
        }

        if (password != confirmPassword) {
            ToastUtils.showToast("两次密码不一致")
            return
        }

        // Both callbacks close this loading dialog before showing their message.
        showDialogLoad()
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.apiService.resetPassword(resetKey, password),
            object : MessageCallback<Any?> {
                override fun fail(message: String?) {
                    this@SettingForgetPassActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun onSuccessMessage(data: Any?, message: String?) {
                    this@SettingForgetPassActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                    finish()
                }

                override fun subDis(disposable: Disposable?) {
                    // The subscription is handed to the base activity, which keeps it with the
                    // activity's other disposables.
                    addDisposables(disposable)
                }
            }
        )
    }

    private fun String.isValidPassword(): Boolean {
        val length = this.length
        // Lengths 6 and 16 pass, while 5 and 17 fail.
        return isNullOrEmpty().not() && length in 6..16
    }

    companion object {
        /**
         * The extra keys here must match the ones initIntent reads.
         */
        fun start(context: Context, resetKey: String?, mobile: String?) {
            AnkoInternals.internalStartActivity(
                context,
                SettingForgetPassActivity::class.java,
                arrayOf(
                    "RESET_KEY" to resetKey,
                    "MOBILE" to mobile,
                )
            )
        }
    }

}
