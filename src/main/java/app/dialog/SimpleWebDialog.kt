/*
 * Shows a web page in a full-width dialog, placed vertically by the gravity argument, with a
 * progress bar and with confirm and close buttons that both dismiss it. Construction inflates the
 * layout, configures the window, sets up the WebView and starts loading url, so loading begins
 * before show is called. The dialog instance is added to the page's script context under the name
 * getParam. Dismissing destroys the WebView before closing the dialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lordator.red.trail.R

/**
 * @Description: (加载网页的弹窗，带确定和关闭按钮)
 */
class SimpleWebDialog(context: Context, var gravity: Int, var url: String) :
        Dialog(context) {

    /**
     * These view fields are nullable because they are assigned only in initViews, which runs from
     * init.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var confirmButton: TextView? = null
    private var closeButton: ImageView? = null

    init {
        initViews()
    }

    /**
     * The WebView is destroyed before the dialog closes; a destroyed WebView cannot load again, so
     * showing this same instance again would display an unusable view.
     */
    override fun dismiss() {
        webView?.destroy()
        super.dismiss()
    }

    private fun initViews() {
        val rootView =
                LayoutInflater.from(context).inflate(R.layout.layout_web_view_dialog, null)

        webView = rootView.findViewById(R.id.webView)
        progressBar = rootView.findViewById(R.id.progressBar)
        confirmButton = rootView.findViewById(R.id.tvBtnConfirm)
        closeButton = rootView.findViewById(R.id.ivClose)

        val dialogWindow: Window? = window
        dialogWindow?.apply {
            setContentView(rootView)
            val lp = attributes
            // Width fills the screen while height follows the page content. Assigning attributes
            // back afterwards is what applies the changes to the window.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp

            // Comes from the constructor; for example, Gravity.BOTTOM anchors the dialog to the
            // bottom edge.
            setGravity(gravity)
            setWindowAnimations(R.style.take_photo_anim)
            // A transparent window background lets the layout's own background shape show.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        setupWebView()

        confirmButton?.setOnClickListener {
            dismiss()  // 点击确定关闭弹窗
        }

        closeButton?.setOnClickListener {
            dismiss()
        }

        super.setContentView(rootView)
    }


    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        webView?.apply {
            // Only methods annotated with JavascriptInterface are callable from page script under
            // this name.
            addJavascriptInterface(this@SimpleWebDialog, "getParam")
            applySettings(settings)
            webViewClient = SimpleWebClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // A reported progress of 99 or 100 hides the bar. A value such as 40 shows it
                    // filled to 40.
                    if (newProgress >= 99) {
                        progressBar?.visibility = View.GONE
                    } else {
                        progressBar?.visibility = View.VISIBLE
                        progressBar?.progress = newProgress
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }
            }
            // The qualifier is needed because plain url inside this apply block resolves to the
            // WebView's own url property, not the dialog's.
            loadUrl(this@SimpleWebDialog.url)
        }
    }

    private fun applySettings(settings: WebSettings?) {
        settings?.apply {
            // JavaScript and DOM storage are enabled for pages that need scripts and local
            // storage.
            javaScriptEnabled = true
            domStorageEnabled = true
            pluginState = WebSettings.PluginState.ON
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as a browser
            // would.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }


    /**
     * Passes page start and finish events to the default handling without changes.
     */
    class SimpleWebClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Returning false makes the WebView load every navigation itself instead of handing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
        ): Boolean = false
    }
}
