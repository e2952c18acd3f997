/*
 * Shows an H5 trial page in a WebView inside a pull-to-refresh container, and switches between
 * loading, error and content layers. A load goes from loadData to fetchToken when no token is
 * held, then to loadPageUrl. That step builds a query from the current project, role, user, token
 * and hospital id, and loads it only while the fragment is visible. The page reports back through
 * JavaScript alerts, which handleJsMessage turns into token retries or JSON commands. Bindings
 * live from onViewCreated to onDestroyView, and every helper dereferences them with !!, so helpers
 * must run between those two calls.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import app.callback2.singleClick
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.databinding.FgHomeWebBinding
import com.lordator.red.trail.databinding.LayoutErrViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.search.PatientSearchActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import patient.TokenRepository
import apiservice.AppConfig

/**
 * 首页试验，单独fragment 加载h5
 */
class WebFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fg_home_web
    }

    override fun useLazyLoad(): Boolean = true

    /**
     * All three bindings are non-null only between onViewCreated and onDestroyView.
     */
    private var binding: FgHomeWebBinding? = null
    private var errorBinding: LayoutErrViewBinding? = null
    private var loadingBinding: LayoutLoadingViewBinding? = null

    /**
     * Once set, it is kept until a later token request succeeds; loadData reads it to choose
     * between fetchToken and loadPageUrl.
     */
    private var token: String? = null
    /**
     * Remembers the last URL handed to the WebView, so an unforced load of the same URL skips
     * reloading; setting it to null forces the next load to rebuild and reload.
     */
    private var currentUrl: String? = null
    /**
     * Counts consecutive "401" alerts; any other alert message resets it to 0.
     */
    private var retryCount = 0

    /**
     * The bindings are assigned before the base call because initView and initListener dereference
     * them with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FgHomeWebBinding.bind(view)
        errorBinding = LayoutErrViewBinding.bind(view.findViewById<View>(R.id.rl_error)!!)
        loadingBinding = LayoutLoadingViewBinding.bind(view.findViewById<View>(R.id.rl_loading)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this)
        setupPage()
    }

    override fun initListener() {
        binding!!.ivSelectProject.singleClick(this)
        binding!!.ivRight.singleClick(this)
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onFirstVisible() {
        loadData()
    }

    /**
     * Unregisters and destroys the WebView while binding is still set, then drops the references.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        binding!!.web.destroy()
        // Cleared so a recreated view does not treat its first URL as already loaded.
        currentUrl = null
        binding = null
        errorBinding = null
        loadingBinding = null
        super.onDestroyView()
    }

    // -------------------------------------------------------
    // 初始化
    // -------------------------------------------------------

    private fun setupPage() {
        updateProjectInfo()
        setupRefresh()
        setupWebView()
        // The loading layer stays up until page progress reaches 99, an error is shown, or an
        // unforced load finds the same URL.
        showLoading()
    }

    private fun setupRefresh() {
        binding!!.refresh.setEnableLoadMore(false)
        // Pull-to-refresh always forces a reload, even when the built URL has not changed.
        binding!!.refresh.setOnRefreshListener { loadData(true) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding!!.web.settings.apply {
            javaScriptEnabled = true
            // With LOAD_NO_CACHE the WebView fetches the page from the network on every load
            // instead of using its cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
        binding!!.web.webViewClient = DefaultWebViewClient()
        binding!!.web.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String, message: String?, result: JsResult?): Boolean {
                // Cancelling the result and returning true stops the WebView from showing an alert
                // dialog, so alert text serves only as a message channel.
                result?.cancel()
                if (!message.isNullOrEmpty()) {
                    handleJsMessage(message)
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress of 99 or more counts as loaded: the content is shown and the
                // pull-to-refresh spinner is stopped.
                if (newProgress >= 99) {
                    showContent()
                    finishRefresh()
                }
            }
        }
    }

    private class DefaultWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView follow links itself instead of handing them to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }
    }

    // -------------------------------------------------------
    // 数据加载（Token → Url）
    // -------------------------------------------------------

    private fun loadData(force: Boolean = false) {
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("网络无法使用，请检查网络后重试")
            showError()
            return
        }
        // During a pull-to-refresh the container is visible, so the page stays on screen instead
        // of being covered by the loading layer.
        if (binding!!.refresh.visibility != View.VISIBLE) {
            showLoading()
        }
        if (token.isNullOrEmpty()) {
            fetchToken(force)
        } else {
            loadPageUrl(force)
        }
    }

    private fun fetchToken(force: Boolean = false) {
        // On success with a non-empty token, it loops back through loadData, which now goes to
        // loadPageUrl. An empty token leaves the screen unchanged, and a failure shows the error
        // layer.
        TokenRepository.getRequiredInstance().requestToken(object : ResponseCallback<String?> {
            override fun success(data: String?) {
                if (!data.isNullOrEmpty()) {
                    token = data
                    loadData(force)
                }
            }

            override fun fail(message: String?) {
                showError()
            }

            override fun subDis(c: Disposable?) {
                addDisposables(c)
            }
        })
    }

    /**
     * The isPage=true case always gives the page URL. Otherwise the role checks run in order PI,
     * PM, CRA, so the first matching role wins, and the page URL is the fallback.
     */
    private fun resolveBaseUrl(isPage: Boolean): String {
        return if (isPage) AppConfig.getPageUrl()
        else if (RoleUtils.isPI()) AppConfig.getPiUrl()
        else if (RoleUtils.isPM()) AppConfig.getPmUrl()
        else if (RoleUtils.isCRA()) AppConfig.getCraUrl()
        else AppConfig.getPageUrl()
    }

    private fun loadPageUrl(force: Boolean = true) {
        val visible = isUserVisible()
        // While hidden, nothing loads; the cleared URL makes the next visible load reload the
        // page.
        if (!visible) {
            currentUrl = null
            if (isDataLoaded()) {
                markNeedRefresh()
            }
            return
        }
        if (token.isNullOrEmpty()) {
            loadData(force)
            return
        }
        val hospitalId = AppPreferences.getHospitalId() ?: ""
        val userBean = Constants.UserCommon
        val projectBean = userBean.projectBean
        val roleBean = projectBean?.roleList?.getOrNull(0)
        // Example: project 5, user 12, role 3 "PI", token "abc", hosId 7 gives
        // "?projectId=5&userId=12&roleId=3&roleName=PI&token=abc&hosId=7&isDetail=false&source=2&showTask=0".
        // A null userId is written as "null" by %s.
        val length = String.format(
            "?projectId=%s&userId=%s&roleId=%s&roleName=%s" +
                    "&token=%s&hosId=%s&isDetail=false&source=2&showTask=0",
            projectBean?.id ?: "",
            userBean.userInfo?.userId,
            roleBean?.id ?: "",
            roleBean?.roleName ?: "",
            token,
            hospitalId
        )
        val url = resolveBaseUrl(false) + length
        // An unforced load of an unchanged URL only reveals the page already in the WebView. This
        // includes a token retry that returns the same token.
        if (!force && currentUrl == url) {
            showContent()
            finishRefresh()
            return
        }
        currentUrl = url
        binding!!.web.loadUrl(url)
    }

    // -------------------------------------------------------
    // JS alert 消息处理
    // -------------------------------------------------------

    private fun handleJsMessage(message: String) {
        // Example: the first "401" raises the count to 1 and requests a new token; a second
        // consecutive "401" raises it to 2 and does nothing more.
        if ("401" == message) {
            retryCount++
            if (retryCount < 2) {
                fetchToken()
            }
        } else {
            retryCount = 0
            try {
                val jsonObject = JSONObject(message)
                // optInt gives 0 when "type" is missing, which matches no branch, so such messages
                // are ignored.
                val type = jsonObject.optInt("type")
                val hosId = jsonObject.optString("hosId")
                val data = jsonObject.optString("data")
                L.d("webDataTag", "type:$type")
                when (type) {
                    6 -> {
                        // The data field is appended directly to the page base URL, followed by
                        // the current token.
                        WebViewActivity.start(
                            context,
                            resolveBaseUrl(true) + data + "&token=" + token, 0
                        )
                    }

                    7 -> {
                        WebViewActivity.start(
                            context,
                            AppConfig.getWebBaseUrl() + "b9d92bb3-cd72-47dc-b394-2bd2885ee88c", 2
                        )
                    }

                    30 -> {
                        // Stores today's date together with the hospital id that loadPageUrl will
                        // read on the next URL build.
                        AppPreferences.setLastUpdateDate(TimeUtils.dateShort)
                        AppPreferences.setHospitalId(hosId)
                    }
                }
            } catch (e: JSONException) {
                // Alert text that is not JSON is only logged.
                e.printStackTrace()
            }
        }
    }

    // -------------------------------------------------------
    // 事件总线
    // -------------------------------------------------------

    companion object {
        private const val ERROR_REFRESH_DELAY_MS = 300L
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoad(eventBean: EventBusBean) {
        L.d("eventBusTag", "eventBean:${eventBean.msgType}")
        // Only the project-update message type is handled; the title is refreshed and the page URL
        // is rebuilt now if visible, or later if not.
        if (eventBean.msgType == Constants.EventConstants.UPDATE_PROJECT_DATA) {
            updateProjectInfo()
            currentUrl = null
            if (isDataLoaded()) {
                if (isUserVisible()) {
                    loadData(true)
                } else {
                    markNeedRefresh()
                }
            }
        }
    }

    /**
     * MainActivity: the centre changed. The page URL carries hosId, so it is built again, the same
     * way as after a project change.
     */
    fun reloadPage() {
        currentUrl = null
        if (isDataLoaded()) {
            if (isUserVisible()) {
                loadData(true)
            } else {
                markNeedRefresh()
            }
        }
    }

    // -------------------------------------------------------
    // 工具方法
    // -------------------------------------------------------

    private fun updateProjectInfo() {
        val projectBean = Constants.UserCommon.projectBean
        // The title keeps its old text when the new project has no name.
        if (!projectBean?.projectName.isNullOrEmpty()) {
            binding!!.tvTitle.text = projectBean?.projectName
        }
        val tvErrorRefresh = errorBinding!!.tvErrorRefresh
        // Each call installs a new listener, replacing the previous one on the error refresh
        // button.
        tvErrorRefresh.setOnClickListener(
            DebounceClickListener(
                target = tvErrorRefresh,
                interval = ERROR_REFRESH_DELAY_MS,
                fragment = this
            )
        )
    }

    /**
     * 结束下拉刷新，防闪退
     */
    private fun finishRefresh() {
        try {
            binding!!.refresh.finishRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each of these three helpers leaves exactly one of the content, error and loading layers
     * visible.
     */
    private fun showContent() {
        binding!!.refresh.setVisibility(View.VISIBLE)
        errorBinding!!.rlError.setVisibility(View.GONE)
        loadingBinding!!.loadingLayout.setVisibility(View.GONE)
    }

    private fun showError() {
        binding!!.refresh.setVisibility(View.GONE)
        errorBinding!!.rlError.setVisibility(View.VISIBLE)
        loadingBinding!!.loadingLayout.setVisibility(View.GONE)
    }

    private fun showLoading() {
        binding!!.refresh.setVisibility(View.GONE)
        errorBinding!!.rlError.setVisibility(View.GONE)
        loadingBinding!!.loadingLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Holds a reference to the fragment, so it is valid only while the view and its bindings
     * exist.
     */
    private class DebounceClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: WebFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // A click is accepted when more than interval ms have passed since the time stored on
            // the target, or when the target is Checkable. Example: stored 1000, click at 1200 is
            // ignored (200 ≤ 300); click at 1400 is accepted and stored.
            if (now - target.getLastClickTime() > interval ||
                target is Checkable
            ) {
                target.setLastClickTime(now)
                target as TextView
                fragment.showLoading()
                // Always a forced load, so the page is reloaded even if its URL has not changed.
                fragment.loadData(true)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_select_project -> {
                // The 2 is passed through to SelectProjectActivity as given.
                SelectProjectActivity.start(context, 2)
            }

            R.id.iv_right -> {
                PatientSearchActivity.start(context)
            }

            R.id.tv_error_refresh -> {
                loadData(true)
            }
        }
    }
}
