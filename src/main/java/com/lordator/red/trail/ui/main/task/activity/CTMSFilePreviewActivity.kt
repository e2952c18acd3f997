/*
 * Shows a remote file inside a WebView by handing its address to an online preview page.
 * initIntent stores the "fileUrl" extra, and init binds the existing views, sets up the toolbar,
 * then configures and loads the WebView. A loading dialog stays up from the start of loading until
 * onPageFinished. Back navigation walks the WebView history before the screen closes.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityCtmsFilePreviewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.tencent.qcloud.core.util.Base64Utils

import java.net.URLEncoder

class CTMSFilePreviewActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_ctms_file_preview
    }

    /**
     * Stays empty when the extra is missing; only initWebView reads it, so it must be filled
     * before that call.
     */
    var fileUrl: String = ""
    private lateinit var headBinding: LayoutHeadViewBinding
    lateinit var binding: ActivityCtmsFilePreviewBinding
    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes cached files on disk, not only in memory.
        binding.webView.clearCache(true)
    }

    override fun finish() {
        // The toolbar's back arrow calls finish too, so it steps back through pages and only
        // closes the screen once there is no history.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.finish()
        }
    }

    fun configureWebSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        // Each load fetches from the network instead of using cached copies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        // Lets an HTTPS page load some insecure subresources instead of blocking all of them.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    }

    class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = "预览"
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }


    @SuppressLint("JavascriptInterface")
    fun initWebView() {
        val settings = binding.webView.settings
        configureWebSettings(settings)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissDialogLoad()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Returning false keeps every link inside this WebView rather than opening another
                // app.
                return false
            }
        }
        binding.webView.webChromeClient = TitleChromeClient()

        // Dismissed by onPageFinished in the client set above.
        showDialogLoad()
        // The file URL is passed Base64-encoded to the online preview service
        val previewUrl =
            "https://fileview.preview.example/onlinePreview?url=" + URLEncoder.encode(Base64Utils.encode(fileUrl.toByteArray()))
        binding.webView.loadUrl(previewUrl)
    }

    override  fun init() {
        // Binds to the layout already placed in the content frame rather than inflating a second
        // copy.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityCtmsFilePreviewBinding.bind(
            rootView
        )
        headBinding =
            LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)

        initToolbar()
        initWebView()

    }

    override fun initIntent() {
        fileUrl = intent.getStringExtra("fileUrl") ?: ""
    }


}
