/*
 * Base class for the app's activities. onCreate applies the status-bar choice, sets the layout
 * from getLayoutId, then calls initIntent, init and initEvent in that order, and finally
 * iniFloating, so views exist by the time init runs. It also pins the font scale at 1 through
 * getResources and keeps a spinner popup that dismissDialogLoad tears down. It collects Rx
 * disposables, which onDestroy disposes, and offers keyboard helpers, a limit screen and a
 * permission dialog that leads to the app's settings page.
 */
package com.lordator.red.trail.ui.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lordator.red.trail.ui.visit.sideslip.DialogActivity
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CleanLeakUtils
import com.imuxuan.floatingview.a_2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity() {

    private var mCompositeDisposable: CompositeDisposable? = null

    private var loading: androidx.appcompat.app.AlertDialog? = null
    val progressDialog: androidx.appcompat.app.AlertDialog? get() = loading
    private var limitDialog: TipsDialog? = null
    private var popupView: BasePopupView? = null

    abstract fun getLayoutId(): Int

    open fun initIntent() {}

    abstract fun init()

    open fun initEvent() {}

    /**
     * 设置状态栏文字颜色/时间颜色 是否白色默认返回false
     */
    open fun isWhiteStateBarText(): Boolean {
        return false
    }

    private fun stateBarTextColor() {
        if (isWhiteStateBarText()) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


    /**
     * Each lookup resets a non-default fontScale to 1 on the configuration, so text ignores the
     * system font size; with a user scale of 1.3, text is laid out as at 1.0.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = res.configuration
        if (configuration != null && res.configuration.fontScale != 1f) {
            //非默认值
            configuration.fontScale = 1f
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    /**
     * The callback target set in iniFloating; the received int goes to DialogActivity as the
     * "time" extra.
     */
    fun showLimitToast(limitTime: Int) {
        //启动界面
        startActivity(
            Intent(this, DialogActivity::class.java).putExtra("time",limitTime)
        )

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.toFloat()) // 非默认值
            // The value is discarded. Reading resources runs the getResources override, which
            // resets the scale before the superclass handles the change.
            resources
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        stateBarTextColor()
        setContentView(getLayoutId())
        initIntent()
        init()
        initEvent()

        iniFloating()

    }

    fun iniFloating(){
        // Passes a callback that forwards the int it receives to showLimitToast.
        a_2.z().n { showLimitToast(it )  }
    }

    /**
     * 设置状态栏颜色
     */
    fun setBarColor(@ColorRes color: Int) {
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    override fun onDestroy() {
        // Closes the loading popup before the activity goes away. The disposables are disposed
        // after super.onDestroy, so subscriptions added by subclasses end with the activity.
        dismissDialogLoad()
        a_2.z().n(null)
        a_2.z().w()
        CleanLeakUtils.fixInputMethodManagerLeak(this)
        super.onDestroy()
        mCompositeDisposable?.let { it.dispose(); mCompositeDisposable = null }
    }

    fun closeMethod() {
        try {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e: Exception) {
        }

    }

    fun showMethod(etContent: EditText?) {
        try {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.showSoftInput(etContent, 0)
        } catch (e: Exception) {
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While any view has focus, a touch that reaches the activity only asks to hide the
        // keyboard. The result of hideSoftInputFromWindow is returned and super.onTouchEvent is
        // skipped.
        if (currentFocus != null) {
            try {
                val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                return manager.hideSoftInputFromWindow(
                    window.decorView.windowToken,
                    0
                )
            } catch (e: Exception) {
            }

        }
        return super.onTouchEvent(event)
    }

    @SuppressLint("InflateParams")
    @Synchronized
    fun showDialogLoad(loadingMsg: String? = "加载中...") {
        // The popup is built once and then reused, so loadingMsg only takes effect on the first
        // call after a dismissDialogLoad. Neither a touch outside nor the back key can close it.
        if (popupView == null) {
            popupView = XPopup.Builder(this)
                .isViewMode(true)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading(loadingMsg, LoadingPopupView.Style.Spinner)
                .show()
        } else {
            popupView!!.show()
        }
    }

    fun addDisposables(disposable: Disposable?) {
        // The composite is created on first use; a null disposable is ignored.
        if (mCompositeDisposable == null) mCompositeDisposable = CompositeDisposable()
        disposable?.let { mCompositeDisposable?.add(it) }
    }


    /**
     * 隐藏加载提示框
     */
    @Synchronized
    fun dismissDialogLoad() {
        try {
            if (popupView != null && popupView!!.isShow()) {
                popupView?.dismiss()
            }

            if (loading != null && loading!!.isShowing) {
                println("隐藏")
                loading?.dismiss()
            }

            // Both references are cleared even when nothing was showing, so the next
            // showDialogLoad builds a new popup with its own message.
            loading = null
            popupView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 显示没有权限提示的 Dialog
     */
    fun showPermissionTipsDialog(title: String) {
        // The title argument becomes the dialog body while the heading stays fixed. Confirming
        // opens this app's details page in system settings; cancelling or tapping outside only
        // closes the dialog.
        val dialog = TipsDialog(this)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setTitleTextAndRefresh("提示")
        dialog.setContentTextAndRefresh(title)
        dialog.setConfirmListener { _ ->
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
        dialog.setCancelListener { _ ->
            dialog.dismiss()
        }
        dialog.setCancelTextAndRefresh("取消")
        dialog.setConfirmTextAndRefresh("确定")
        dialog.setShowCancelAndRefresh(true)
        dialog.show()
    }
}
