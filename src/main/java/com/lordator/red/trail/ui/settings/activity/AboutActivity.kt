/*
 * Shows the app's version under a toolbar whose back arrow closes the screen. init binds the
 * shared header from the toolbar's parent, uses it as the action bar and writes the version code
 * into tv_version.
 */
package com.lordator.red.trail.ui.settings.activity

import android.view.View
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.Utils

/**
 * 关于我们：显示当前版本
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun init() {
        // The !! means the layout must contain R.id.toolbar, or init throws.
        val headBinding = LayoutHeadViewBinding.bind(findViewById<View>(R.id.toolbar)!!.parent as View)
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "关于我们"
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        // Prefixes the code with "V", so version code 12 shows "V12".
        findViewById<TextView>(R.id.tv_version)!!.text = "V${Utils.getAppVersionCode()}"
    }
}
