/*
 * Shows the visitor's personal page: the login name and avatar come from the cached user info, and
 * three rows open the change-password screen, the settings screen or a call prompt. init fills in
 * the user data, and initEvent attaches the row listeners through getters that read the binding.
 * The call prompt is an action sheet that is created once and reused.
 */
package com.lordator.red.trail.ui.login.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityVisitorMineBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.settings.activity.UpdateUserPwdActivity
import com.lordator.red.trail.ui.settings.activity.UserActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.Utils
import com.flyco.dialog.widget.ActionSheetDialog

class VisitorMineActivity : BaseActivity() {

    private lateinit var binding: ActivityVisitorMineBinding

    override fun init() {
        bindView()
        // When no user info is cached, the name and avatar are not filled in, but the row
        // listeners in initEvent are still set.
        val user = Constants.UserCommon.userInfo ?: return

        val mobile = user.loginName
        // Only a non-empty login name replaces the layout's default text.
        if (mobile.isNullOrEmpty().not()) {
            mobileView?.text = user.loginName
        }

        Utils.setAvatar(this, user.headImg, userImageView)
    }

    private fun bindView() {
        val contentView: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        val containerView: View = contentView.getChildAt(0)
        this.binding = ActivityVisitorMineBinding.bind(containerView)
    }

    override fun initEvent() {
        updatePwdLayout?.setOnClickListener {
            AnkoInternals.internalStartActivity(this, UpdateUserPwdActivity::class.java, arrayOf())
        }
        settingLayout?.setOnClickListener {
            AnkoInternals.internalStartActivity(this, UserActivity::class.java, arrayOf())
        }
        callPhoneLayout?.setOnClickListener { showCallDialog() }
    }

    override fun getLayoutId(): Int = R.layout.activity_visitor_mine

    /**
     * The dialog is created on first use and kept, so later taps show the same instance.
     */
    var dialog: ActionSheetDialog? = null

    private fun showCallDialog() {
        if (dialog == null) {
            dialog = ActionSheetDialog(this, arrayOf("拨打电话"), null)
                .isTitleShow(false)
        }
        // The item listener is set again on every show. Position 0 is the only item, and the sheet
        // is dismissed after any item tap.
        dialog?.setOnOperItemClickL { parent, view, position, id ->
            when (position) {
                0 -> CallPhoneUtils.callPhone(this, "4000000000")
            }
            dialog?.dismiss()

        }
        dialog?.show()
    }

    /**
     * These getters read binding on each access, so they fail if used before bindView has run in
     * init.
     */
    private val updatePwdLayout: RelativeLayout get() = binding.llUpdatePwd
    private val settingLayout: RelativeLayout get() = binding.llSetting
    private val callPhoneLayout: LinearLayout get() = binding.llCallPhone

    private val userImageView: ImageView get() = binding.userImage

    private val mobileView: TextView get() = binding.tvMobile
}
