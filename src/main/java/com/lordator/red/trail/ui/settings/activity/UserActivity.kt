/*
 * Runs the settings screen: it shows and clears the cache size, opens the about and account
 * cancellation screens, and logs out after confirmation in an action sheet. init binds the views,
 * sets up the toolbar and shows the cache size once. The clear cache, about and log out buttons go
 * through throttled listeners to onClick. The red dot is refreshed from MyApp.redCount on every
 * onStart.
 */
package com.lordator.red.trail.ui.settings.activity

import com.flyco.dialog.widget.ActionSheetDialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityUserBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.ToastUtils

/**
 * Description: 用户设置（设置、清除缓存） <br></br>
 */
class UserActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityUserBinding
    lateinit var headBinding: LayoutHeadViewBinding

    /** 注销登录时的警告提示框  */
    var dialog: ActionSheetDialog? = null

    override fun getLayoutId() = R.layout.activity_user

    override fun init() {
        // The header binding is taken from the toolbar's parent, so the layout must contain
        // R.id.toolbar; the !! throws if it is missing.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityUserBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)
        headBinding = LayoutHeadViewBinding.bind(toolbarView!!.parent as View)
        setupToolbar()
        showCacheSize()
    }

    override fun initEvent() {
        binding.llClearCache.setThrottledClickListener(this)
        binding.llAbout.setThrottledClickListener(this)
        binding.btnExitLogin.setThrottledClickListener(this)
        // Unlike the other three rows, this row uses a plain listener and starts LogoutActivity
        // directly instead of going through onClick.
        binding.llLogout.setOnClickListener {
            // 注销账号
            AnkoInternals.internalStartActivity(this, LogoutActivity::class.java, emptyArray())
        }
    }

    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "设置"
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }
    
    fun showCacheSize() {
        binding.tvCache.text = CleanDataUtils.getTotalCacheSize()
    }

    fun updateRedDot() {
        // Any count above zero shows the dot; for example, 3 shows it, while 0 or a negative count
        // hides it.
        binding.igRed.visibility = if (MyApp.redCount > 0) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_clear_cache -> clearCache()
            R.id.ll_about -> AnkoInternals.internalStartActivity(this, AboutActivity::class.java, emptyArray())
            R.id.btn_exit_login -> showLogoutDialog()
        }
    }
    
    fun clearCache() {
        CleanDataUtils.clearAllCache()
        // The size is read again after clearing so the label shows what is left, not the value
        // from init.
        val totalCacheSize = CleanDataUtils.getTotalCacheSize()
        binding.tvCache.text = totalCacheSize
        ToastUtils.showToast(getString(R.string.clear_success))
    }
    
    fun showLogoutDialog() {
        // The sheet is built once and reused on later taps, so its item listener is attached only
        // one time.
        if (dialog == null) {
            dialog = ActionSheetDialog(this,
                arrayOf(getString(R.string.log_off)),
                null)
                .itemTextColor(Color.parseColor("#ff0000"))
                .title(getString(R.string.no_history_will_be_deleted_after_exit))
                .dividerHeight(10f)
                .cancelTextSize(43f)
            // The sheet has a single item, so any item click means logging off: the sheet closes,
            // BusinessUtils.noClearLogout runs and the screen finishes.
            dialog?.setOnOperItemClickL { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                dialog?.dismiss()
                BusinessUtils.noClearLogout()
                finish()
            }
        }
        // This check keeps a second tap from calling show on a sheet that is already showing.
        if (!dialog!!.isShowing) {
            dialog?.show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dot is updated in onStart so it is refreshed whenever the user comes back to this
        // screen from another one.
        updateRedDot()
    }
}
