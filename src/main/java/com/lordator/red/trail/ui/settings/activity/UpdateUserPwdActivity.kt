/*
 * Lets the user change their password by checking three text fields and sending a password change
 * request through the API client. init binds the layout and the header toolbar, then setupToolbar
 * sets up the toolbar. initEvent sends taps on the submit button through onClick to
 * submitPasswordChange. The checks run in a fixed order and stop at the first failure, showing a
 * toast. If all checks pass, the request runs, and success closes the screen while failure shows
 * the returned message.
 */
package com.lordator.red.trail.ui.settings.activity

import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityUpdateUserPwdBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * Description: 修改密码 <br></br>
 */
class UpdateUserPwdActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityUpdateUserPwdBinding
    lateinit var headBinding: LayoutHeadViewBinding
    
    override fun getLayoutId() = R.layout.activity_update_user_pwd

    override fun init() {
        // The layout's root view is the first child of the content frame. The header binding is
        // built from the toolbar's parent, so R.id.toolbar must exist (the !! throws otherwise)
        // and its parent must be the header layout's root.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityUpdateUserPwdBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)
        headBinding = LayoutHeadViewBinding.bind(toolbarView!!.parent as View)
        setupToolbar()
    }

    override fun initEvent() {
        binding.btnUserUpdatePass.setThrottledClickListener(this)
    }
    
    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar title is blanked so the visible title comes only from tvTitle.
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "修改密码"
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_user_update_pass -> submitPasswordChange()
        }
    }
    
    fun submitPasswordChange() {
        // All three fields are trimmed before checking, so spaces at the ends never count. For
        // example, "  abc12 " becomes "abc12", which has length 5 and is rejected by the length
        // check.
        val oldPass = binding.etOldPass.text.toString().trim()
        val newPass = binding.etNewPass.text.toString().trim()
        val confirmPass = binding.etOkPass.text.toString().trim()
        
        if (oldPass.isEmpty()) {
            ToastUtils.showToast("旧密码不能为空")
            return
        }
        if (newPass.isEmpty()) {
            ToastUtils.showToast("新密码不能为空")
            return
        }
        if (newPass.length < 6) {
            ToastUtils.showToast("新密码长度不能小于6位")
            return
        }
        if (confirmPass.isEmpty()) {
            ToastUtils.showToast("确认密码不能为空")
            return
        }
        if (newPass != confirmPass) {
            ToastUtils.showToast("新密码和确认密码不一致")
            return
        }

        // The API call takes the new password before the old one. The user id comes from the
        // cached user info and is passed as null when no user info is set.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().setPassword(Constants.UserCommon.userInfo?.userId, newPass, oldPass),
            object : ResponseCallback<String?> {
                override fun success(pwd: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("修改成功")
                    finish()
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                // The request's Disposable is handed to addDisposables so the base activity keeps
                // track of it.
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }
}
