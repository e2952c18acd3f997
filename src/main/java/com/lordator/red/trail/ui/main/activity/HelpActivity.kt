/*
 * Shows a full-screen help image; the first accepted tap swaps in the second help drawable and the
 * next accepted tap finishes the activity.
 */
package com.lordator.red.trail.ui.main.activity

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.ViewGroup
import android.widget.Checkable
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityHelpBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity

/**
 * 帮助页：首次点击切换到第二张帮助图，再次点击关闭
 */
class HelpActivity : BaseActivity() {

    /**
     * Stays 0 until the first accepted tap, then becomes 1; any accepted tap while it is 1 closes
     * the page.
     */
    private var clickCount = 0
    lateinit var binding: ActivityHelpBinding

    override fun init() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityHelpBinding.bind(rootView)
    }

    override fun initEvent() {

        val iv = binding.iv
        iv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 300 毫秒内的重复点击忽略
            if (currentTimeMillis - iv.getLastClickTime() > 300L || iv is Checkable) {
                // The time is stored on the view itself, so the 300 ms window runs from the last
                // accepted tap, not from the last raw tap.
                iv.setLastClickTime(currentTimeMillis)
                if (clickCount == 0) {
                    binding.iv.setImageResource(R.drawable.home_help_two)
                    clickCount++
                } else finish()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }
}
