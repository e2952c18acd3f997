/*
 * Runs the network authorization screen for face entry: a progress bar and message while
 * authorizing, then a failure message and a retry button. initEvent starts one attempt at once and
 * wires the retry button to repeat it. Each attempt switches to the progress state and then
 * straight to the failure state with a fixed message.
 */
package com.lordator.red.trail.ui.settings.activity

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAuthBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity

/**
 * 人脸认证：人脸录入前先做人脸识别组件的联网授权，授权失败时可重新授权。
 * 人脸识别组件（Face++）没有随应用提供，所以授权报告组件未安装。
 */
class AuthActivity : BaseActivity() {

    private lateinit var binding: ActivityAuthBinding

    override fun getLayoutId(): Int = R.layout.activity_auth

    override fun init() {
        // Binds to the first child of the content view, which must already hold the activity_auth
        // layout.
        binding = ActivityAuthBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        setBarColor(R.color.white)
    }

    override fun initEvent() {
        binding.againWarrantyButton.setOnClickListener { netWorkWarranty() }
        netWorkWarranty()
    }

    /**
     * 联网授权
     */
    private fun netWorkWarranty() {
        binding.againWarrantyButton.visibility = View.GONE
        binding.warrantyBarContainer.visibility = View.VISIBLE
        binding.warrantyText.text = "正在联网授权中..."
        // The failure state follows at once, so the progress state never stays on screen.
        onWarrantyFailed("人脸识别组件未安装，无法授权")
    }

    private fun onWarrantyFailed(message: String) {
        binding.warrantyBarContainer.visibility = View.GONE
        binding.warrantyText.text = message
        binding.againWarrantyButton.visibility = View.VISIBLE
    }
}
