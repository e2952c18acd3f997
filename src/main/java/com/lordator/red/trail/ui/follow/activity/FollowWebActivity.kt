/*
 * Shows a web page in a WebView under a toolbar, with loading and error overlays, and passes the
 * login token to the page once it has loaded. The launcher functions put extras into the intent,
 * and initIntent reads them. init binds the views, and setupViews builds the toolbar and the
 * WebView; that build ends by calling loadContent. loadContent picks the URL by fromType, stores
 * it in contentUrl and shows the loading overlay. onPageFinished then shows the page and calls
 * injectToken, which sends the token only when the page matches contentUrl's scheme, host and
 * port.
 */
package com.lordator.red.trail.ui.follow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callback2.safeClick
import app.zenvira.AppPreferences
import apiservice.AppConfig
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityFollowWebBinding
import com.lordator.red.trail.databinding.LayoutErrViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.NEED_PERMISSIONS
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.Utils

class FollowWebActivity : BaseActivity() {

    private var patientId: String? = null
    private var moduleId: String? = null
    private var moduleName: String? = null
    /**
     * 0 builds the URL from patientId and moduleId, while TYPE_IMAGE and TYPE_TITLE load url
     * directly. Any other value matches no branch in loadContent, so nothing is loaded.
     */
    private var fromType = 0
    private var url: String? = null
    /**
     * Holds the URL last given to loadUrl. injectToken compares the WebView's current URL against
     * it before sending the token.
     */
    private var contentUrl: String? = null
    private lateinit var binding: ActivityFollowWebBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var errBinding: LayoutErrViewBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    override fun getLayoutId(): Int {
        return R.layout.activity_follow_web
    }

    override fun init() {
        // The layout root is the first child of android.R.id.content. The other bindings are found
        // inside it, so a missing id makes the !! throw.
        val view = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        binding = ActivityFollowWebBinding.bind(view)
        headBinding =
            LayoutHeadViewBinding.bind(view.findViewById<View>(R.id.toolbar)!!.parent as View)
        errBinding = LayoutErrViewBinding.bind(view.findViewById<View>(R.id.rl_error)!!)
        loadingBinding = LayoutLoadingViewBinding.bind(view.findViewById<View>(R.id.rl_loading)!!)
        setupViews()
    }

    override fun initEvent() {
        super.initEvent()
        // Retrying runs loadContent again, which checks the network before loading.
        errBinding.tvErrorRefresh.safeClick(300) {
            loadContent()
        }

    }

    override fun initIntent() {
        patientId = intent?.getStringExtra("patientId")
        moduleId = intent?.getStringExtra("moduleId")
        moduleName = intent?.getStringExtra("moduleName")
        // Defaults to 0, so startWithModule, which sets no FROM_TYPE extra, ends up in module
        // mode.
        fromType = intent.getIntExtra("FROM_TYPE", 0)
        url = intent?.getStringExtra("url")
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { v ->
            finish()
        }
        // Falls back to an empty title; onReceivedTitle may replace it in the URL modes.
        headBinding.tvTitle.text = moduleName ?: ""
    }

    private fun setupViews() {
        initToolbar()
        initWebView()
    }

    override fun onDestroy() {
        binding.webFollow.destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webFollow.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
        binding.webFollow.setWebChromeClient(object : WebChromeClient() {

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                L.d("webTag", "onJsAlert-url:$url---message:$message")
                // Confirming at once lets the page's script carry on. In TYPE_IMAGE mode the
                // method returns true, so no default dialog is shown; other modes return false.
                result.confirm()
                if (fromType == TYPE_IMAGE) {
                    // If permissions are not granted, the alert is still consumed but no image is
                    // saved.
                    val hasPermission =
                        PermissionUtils.requestAllPermission(this@FollowWebActivity, NEED_PERMISSIONS)
                    L.d("photoTag", "$hasPermission")
                    if (hasPermission) {
                        val bitmap = createViewBitmap(view)
                        bitmap?.let { ImageUtil.saveBitmapInAlbum(it, this@FollowWebActivity) }
                    } else {
                        return true
                    }
                    return true
                }
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                println("进图$newProgress")
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // TYPE_IMAGE accepts any title, even an empty one. TYPE_TITLE accepts only a
                // non-empty title. Mode 0 keeps moduleName.
                if (fromType == TYPE_IMAGE || (fromType == TYPE_TITLE && !title.isNullOrEmpty())) {
                    headBinding.tvTitle.text = title
                }
            }
        })
        binding.webFollow.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                L.d("webTag", "onPageFinished-url:$url")
                setViewState(1)
                // The token is sent after every finished load, including reloads and in-page
                // navigations that finish.
                injectToken()
            }
        }
        loadContent()
    }

    private fun createViewBitmap(v: View?): Bitmap? {
        if (v == null) return null
        // RGB_565 uses 2 bytes per pixel and keeps no alpha. For example, a 1080×1920 view needs
        // 1080·1920·2 = 4,147,200 bytes.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // Shifts by the scroll offset so the visible part of the content lands at the bitmap's
        // origin instead of the top of the page.
        canvas.translate(-v.scrollX.toFloat(), -v.scrollY.toFloat())
        v.draw(canvas)
        return bitmap
    }

    /**
     * js方法向前端传参（token）
     */
    private fun injectToken() {
        if (!isSameOrigin(binding.webFollow.url, contentUrl)) {
            return
        }
        val token = AppPreferences.getLoginToken()
        L.d("webTag", "token:***")
        // The token goes in as a single-quoted JavaScript string argument to the page's
        // getAppToken function. The callback only logs what the script returns.
        binding.webFollow.evaluateJavascript("javascript:getAppToken('$token')") { value: String ->
            L.d("chatTabTag", "value:$value,web:${binding.webFollow.url}")
        }
    }

    private fun isSameOrigin(pageUrl: String?, baseUrl: String?): Boolean {
        // A missing URL on either side counts as a mismatch, so no token is sent.
        if (pageUrl.isNullOrEmpty() || baseUrl.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(baseUrl)
        if (page.host.isNullOrEmpty()) return false
        return page.scheme.equals(base.scheme, true) &&
                page.host.equals(base.host, true) &&
                page.port == base.port
    }

    private fun loadContent() {
        if (!Utils.isNetConnected()) {
            // When offline, only the error overlay is shown and no load is attempted.
            setViewState(2)
        } else {
            setViewState(0)
            when (fromType) {
                0 -> {
                    // Fills the configured URL's two format slots in order with patientId and
                    // moduleId. A null value becomes an empty string.
                    val formatUrl = String.format(AppConfig.getFollowWebUrl(), patientId ?: "", moduleId ?: "")
                    contentUrl = formatUrl
                    binding.webFollow.loadUrl(formatUrl)
                }
                TYPE_IMAGE, TYPE_TITLE -> {
                    contentUrl = url
                    // A null url loads an empty string.
                    binding.webFollow.loadUrl(url ?: "")
                }
            }
        }
    }

    // showType: 0 loading, 1 page shown, 2 error
    private fun setViewState(showType: Int) {
        errBinding.rlError.visibility = if (showType == 2) View.VISIBLE else View.GONE
        loadingBinding.loadingLayout.visibility = if (showType == 0) View.VISIBLE else View.GONE
        binding.webFollow.visibility = if (showType == 1) View.VISIBLE else View.GONE
    }

    companion object Launcher {
        const val TYPE_IMAGE = 3
        const val TYPE_TITLE = 4

        /**
         * Sets no FROM_TYPE extra, so the page opens in mode 0, built from the module parameters.
         */
        fun startWithModule(
            context: Context,
            moduleName: String?,
            patientId: String?,
            moduleId: String?,
        ) {
            AnkoInternals.internalStartActivity(
                context,
                FollowWebActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "moduleName" to moduleName,
                    "patientId" to patientId,
                    "moduleId" to moduleId
                )
            )
        }

        /**
         * fromType should be TYPE_IMAGE or TYPE_TITLE for url to be loaded.
         */
        fun startWithUrl(context: Context, url: String, fromType: Int) {
            AnkoInternals.internalStartActivity(
                context,
                FollowWebActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "url" to url,
                    "FROM_TYPE" to fromType
                )
            )
        }
    }
}
