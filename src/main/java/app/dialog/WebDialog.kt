/*
 * Shows a web page in a full-width dialog placed by the gravity argument, and answers the page
 * script's parameter queries through methods exposed under the name getParam. Each query goes
 * through pageValue. It returns the matching entry of params, or the current project id, only
 * while the main-frame page's origin equals the origin of url; otherwise it returns an empty
 * string. pageOrigin is set just before loading starts, and again on every main-frame navigation
 * and page start. Bridge methods run on a thread other than the UI thread, so the Volatile field
 * lets them see the latest origin written by the WebView callbacks.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.Constants

/**
 * @Description: (加载网页并通过 Javascript 接口向页面提供参数的弹窗)
 */
class WebDialog(
    context: Context,
    var gravity: Int,
    var url: String,
    var params: Map<String, String>,
) : Dialog(context) {

    /**
     * These view fields are nullable because they are assigned only in initViews, which runs from
     * init.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var closeButton: ImageView? = null

    // 当前主框架页面的来源（scheme://host:port），仅与 url 同源时向页面提供参数
    @Volatile
    private var pageOrigin: String? = null

    init {
        // 初始化 Dialog
        initViews()
    }

    /**
     * 重写 dismiss 方法，销毁 WebView
     */
    override fun dismiss() {
        // Once destroyed the WebView cannot load again, so this dialog instance should not be
        // shown a second time.
        webView?.destroy() // 销毁 WebView
        super.dismiss()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // 1. 加载布局文件
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_chat_web_view_dialog, null)

        // 2. 初始化 WebView、ProgressBar、ImageView
        webView = rootView.findViewById(R.id.webView)
        progressBar = rootView.findViewById(R.id.progressBar)
        closeButton = rootView.findViewById(R.id.ivClose)
        val webViewContainer = rootView.findViewById<LinearLayout>(R.id.llWebViewContainer)

        // 3. 设置 Dialog 属性 - 动态调整宽高
        val dialogWindow: Window? = window
        dialogWindow?.apply {
            setContentView(rootView) // 设置布局
            // Inside this block, params names the window attributes, which hides the constructor's
            // params map.
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT// 宽度填充父容器
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度适配内容
            attributes = params

            // 设置对话框位置（通过 gravity 参数传递）
            setGravity(gravity)
            setWindowAnimations(R.style.take_photo_anim) // 可替换为自定义动画
            setBackgroundDrawableResource(android.R.color.transparent) // 默认透明背景
        }

        // 4. 初始化 WebView 客户端
        setupWebView()

        // 5. 关闭按钮点击事件
        closeButton?.setOnClickListener {
            dismiss() // 点击关闭按钮时关闭 Dialog
        }

        // 6. 设置内容视图
        super.setContentView(rootView)
    }

    /**
     * 初始化 WebView
     */
    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        // 添加 Javascript 交互接口
        webView?.addJavascriptInterface(this, "getParam")
        webView?.settings?.apply {
            applySettings(this)
        }
        // 设置 WebViewClient 和 WebChromeClient
        webView?.webViewClient = WebDialogClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress >= 99) {
                    progressBar?.visibility = View.GONE // 加载完成隐藏进度条
                } else {
                    progressBar?.visibility = View.VISIBLE
                    progressBar?.progress = newProgress
                }
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
        // 7. 加载 URL
        pageOrigin = originOf(url)
        webView?.loadUrl(url)
    }

    private fun originOf(address: String?): String? {
        if (address.isNullOrEmpty()) return null
        val uri = Uri.parse(address)
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase() ?: return null
        return "$scheme://$host:${uri.port}"
    }

    private fun pageValue(value: String?): String {
        val current = pageOrigin
        return if (current != null && current == originOf(url)) value ?: "" else ""
    }
    private fun applySettings(settings: WebSettings?) {
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            pluginState = WebSettings.PluginState.ON
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Javascript 交互接口
     */
    @JavascriptInterface
    fun projectId(): String {
        // Returns an empty string when no project is set.
        return pageValue(Constants.UserCommon.projectBean?.id)
    }

    @JavascriptInterface
    fun ClientType(): String {
        // A missing "clientType" key yields an empty string. The following getters behave the same
        // way for their own keys.
        return pageValue(params["clientType"])
    }

    @JavascriptInterface
    fun ClientId(): String {
        return pageValue(params["clientId"])
    }

    @JavascriptInterface
    fun SystemId(): String {
        return pageValue(params["systemId"])
    }
    @JavascriptInterface
    fun patientId(): String {
        return pageValue(params["patientId"])
    }
    @JavascriptInterface
    fun mapName(): String {
        return pageValue(params["mapName"])
    }
    @JavascriptInterface
    fun moduleName(): String {
        return pageValue(params["moduleName"])
    }
    @JavascriptInterface
    fun mgToken(): String {
        // The page calls mgToken, but the value is read from the "token" key.
        return pageValue(params["token"])
    }

    /**
     * WebDialogClient，用于处理页面加载和 URL 跳转
     */
    inner class WebDialogClient : WebViewClient() {

        /**
         * Recording the origin before the page's scripts run keeps bridge answers tied to the page
         * actually loading, including after redirects.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageOrigin = originOf(url)
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Only main-frame navigations change the origin; an iframe loading another site leaves
            // it as it was.
            if (request != null && request.isForMainFrame) {
                pageOrigin = originOf(request.url?.toString())
            }
            // Returning false lets the WebView load the navigation itself.
            return false
        }
    }
}
