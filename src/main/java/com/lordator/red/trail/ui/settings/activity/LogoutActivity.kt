/*
 * Shows the account to be cancelled. init binds the layout, sets up the shared header with a back
 * arrow that closes the screen, and writes the logged-in user's login name into tvLogoutAccount.
 */
package com.lordator.red.trail.ui.settings.activity

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityLogoutBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants

/**
 * 注销账号：显示要注销的账号
 */
class LogoutActivity : BaseActivity() {

    private lateinit var binding: ActivityLogoutBinding

    override fun getLayoutId(): Int = R.layout.activity_logout

    override fun init() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityLogoutBinding.bind(rootView)
        // The toolbar is set up before the user check, so the header works even when no user is
        // stored.
        setupToolbar(rootView)
        // With no user info, the account field keeps its text from the layout.
        val user = Constants.UserCommon.userInfo ?: return
        binding.tvLogoutAccount.text = user.loginName
    }

    private fun setupToolbar(rootView: View) {
        // A layout without a toolbar skips the header instead of throwing.
        val toolbarView = rootView.findViewById<View>(R.id.toolbar) ?: return
        val headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "注销账号"
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }
}
