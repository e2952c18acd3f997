/*
 * Shows one URL, passed in through Intent extras, in a WebView. It adds a toolbar title picked by
 * a from-type code, a load progress bar, an offline error panel with a retry button, and image
 * picking for the page's file inputs. start packs the URL and type as extras, initIntent reads
 * them back, and init binds the views, sets up the toolbar and WebView, then loads the page. Back
 * presses and the toolbar arrow step through WebView history before closing. A file-input request
 * parks the WebView's callback in a field, opens a gallery/camera chooser, and onActivityResult
 * answers that callback and clears it.
 */
package com.lordator.red.trail.ui.main.activity

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityWebViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.flyco.dialog.widget.ActionSheetDialog

class WebViewActivity : BaseActivity() {

    /**
     * Assigned in bindView. Every view accessor below reads through it, so none of them may be
     * touched before init has run.
     */
    lateinit var binding: ActivityWebViewBinding

    private var dialogHolder: ActionSheetDialog? = null
    /**
     * Pending callback from onShowFileChooser. Each path that hands it a value (a Uri array, or
     * null for nothing picked) nulls it right after.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var url: String? = null
    /**
     * Selects how the title is set. It is 0 when the extra is missing, which matches none of the
     * constants below.
     */
    private var fromType = 0
    /**
     * Content Uri of the temp file given to the camera as its output. It is used as the picked
     * image when the chooser returns OK without data.
     */
    private var cameraImageUri: Uri? = null

    companion object {
        const val REQUEST_CODE_FILE_CHOOSER = 100
        const val FROM_TYPE_RUN_GO = 1
        const val FROM_TYPE_HANDBOOK = 2
        const val FROM_TYPE_AGREEMENT = 3
        const val FROM_TYPE_PRIVACY = 4
        const val FROM_TYPE_SUPPLEMENT = 5
        const val FROM_TYPE_SIGNATURE = 6

        /**
         * A null context starts nothing. The extra keys must match the ones read in initIntent.
         */
        fun start(context: Context?,url:String,fromType:Int) {
            context?.apply {
                AnkoInternals.internalStartActivity(
                    this,
                    WebViewActivity::class.java,
                    arrayOf("WEB_URL" to url, "FROM_TYPE" to fromType)
                )
            }
        }
    }

    /**
     * Registered on the WebView under the name "getParam" in setupWebView, so page script calls
     * getParam.finish() to close this screen.
     */
    class JsBridge(val activity: WebViewActivity) {
        @JavascriptInterface
        fun finish() {
            activity.finish()
        }
    }

    /**
     * If the camera permission check fails, the page's callback is answered with null and cleared,
     * so the file input is not left waiting.
     */
    private fun showImageChooser() {
        if (!PermissionUtils.requestCameraPermission(this)) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File? = createImageFile()

        // If createImageFile returned null, the camera is still offered but without an output
        // location.
        photoFile?.let {
            cameraImageUri = FileProvider.getUriForFile(
                this,
                "com.lordator.ysedc.old.provider",
                it
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }

        // The gallery pick is the chooser's main intent, and the camera capture is added as an
        // extra initial option.
        val chooserIntent = Intent.createChooser(galleryIntent, "Select Image")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER)
    }

    private var imagePath = ""

    private var reloadEnabled = true

    /**
     * Only read by isReloadEnabled.
     */
    fun setReloadEnabled(boolean: Boolean) {
        this.reloadEnabled = boolean
    }

    /**
     * evaluateJavascript delivers the result JSON-encoded, so a script string "1" arrives with its
     * quotes as "\"1\"". Any other result leaves the title unchanged.
     */
    fun callRunGoJs() {
        webView.evaluateJavascript("runGo()") {
            if (it == "\"1\"") {
                tv_title?.text = getString(R.string.table_com_num)
            } else if (it == "\"2\"") {
                tv_title?.text = getString(R.string.table_input_status)
            }
        }
    }

    fun showErrorState() {
        errorView?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    /**
     * The progress bar shown here is hidden again by onProgressChanged once progress reaches 99.
     */
    fun showWebState() {
        errorView?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Binds to the first child of the content root, so the base class must have set the layout
     * from getLayoutId before init runs.
     */
    private fun bindView() {
        binding =
            ActivityWebViewBinding.bind(
                findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            )
    }

    /**
     * url stays null if the extra is missing, and loadPage then loads nothing.
     */
    override fun initIntent() {
        intent.apply {
            url = getStringExtra("WEB_URL")
            fromType = getIntExtra("FROM_TYPE", 0)
        }
    }

    /**
     * The binding must exist before setup reads it. The WebView clients and settings must be in
     * place before the first loadUrl.
     */
    override fun init() {
        bindView()
        setupViews()
        loadData()
    }

    override fun initEvent() {
        retryView?.let { view ->
            // Ignore repeated clicks within 300 ms
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Checkable views skip the throttle. Example: clicks at 1000, 1200 and 1400 ms;
                // the one at 1200 is dropped (200 ≤ 300) without updating the stored time, so the
                // one at 1400 passes (400 > 300).
                if (currentTimeMillis - view.getLastClickTime() > 300L || view is Checkable) {
                    view.setLastClickTime(currentTimeMillis)
                    loadPage()
                }
            }
        }
    }

    private fun goBackOrFinish() {
        // History goes back one page at a time, and the screen closes only when no earlier page
        // remains.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        finish()
    }

    private fun createImageFile(): File? {
        var image: File? = null
        try {
            // The name only has second precision, but createTempFile inserts its own unique part,
            // so two calls in one second still get different files.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_${timeStamp}_"
            val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            image = File.createTempFile(imageFileName, ".jpg", storageDir).apply {
                imagePath = absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return image
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (resultCode == RESULT_OK) {
                // A gallery pick returns its Uri in data. A camera capture written to EXTRA_OUTPUT
                // usually returns none, so the stored cameraImageUri is used instead.
                if (data?.data != null) {
                    data.data?.let {
                        filePathCallback?.onReceiveValue(arrayOf(it))
                        filePathCallback = null
                    }
                } else {
                    cameraImageUri?.let {
                        filePathCallback?.onReceiveValue(arrayOf(it))
                        filePathCallback = null
                    }
                }
            } else {
                // Cancel, or any non-OK result, answers the page with null.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, so it never reaches the default finish directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int = R.layout.activity_web_view

    /**
     * Looked up by id on every access and may be null, hence the safe calls wherever these are
     * used.
     */
    private val errorView: View?
        get() = binding.root.findViewById<View>(R.id.rl_error)
    private val retryView: View?
        get() = binding.root.findViewById<View>(R.id.tv_error_refresh)
    private val webView: WebView
        get() = binding.web
    private val progressBar: ProgressBar
        get() = binding.webPro
    val toolbar: Toolbar
        get() = binding.rlTop.toolbar
    val tv_title: TextView
        get() = binding.rlTop.tvTitle

    private fun loadData() {
        loadPage()
    }

    private fun setupToolbar() {
        toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
            setNavigationOnClickListener {
                goBackOrFinish()
            }
        }

        // Sets the fixed title for each type. RUN_GO gets its title later from callRunGoJs, and
        // other types take it from the page in onReceivedTitle.
        if (fromType == FROM_TYPE_HANDBOOK) {
            tv_title?.text = getString(R.string.beginner_handbook)
        }

        if (fromType == FROM_TYPE_AGREEMENT) {
            tv_title?.text = getString(R.string.user_agreement_str)
        }

        if (fromType == FROM_TYPE_PRIVACY) {
            tv_title?.text = getString(R.string.privacy_policy_str)
        }

        // These two titles are literal strings rather than resources, and a non-empty page title
        // later replaces them.
        if (fromType == FROM_TYPE_SUPPLEMENT) {
            tv_title?.text = "补充材料"
        }

        if (fromType == FROM_TYPE_SIGNATURE) {
            tv_title?.text = "签字"
        }
    }

    private fun setupViews() {
        setupToolbar()
        setupWebView()
    }

    private fun isReloadEnabled() = reloadEnabled

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView) {
            requestFocus()
            isEnabled = true
            settings.run {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                // Every load goes to the network instead of the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                blockNetworkImage = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                setSupportZoom(true)
            }
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = false
            // Alerts are logged and confirmed at once, so page script continues without a dialog.
            // Confirms fall through to the default handling.
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    L.d("webTag", "onJsAlert-url:${url}---message:${message}")
                    result.confirm()
                    return true
                }

                override fun onJsConfirm(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    L.d("webTag", "onJsConfirm-url:${url}---message:${message}")
                    return super.onJsConfirm(view, url, message, result)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Progress of 99 or more counts as finished. The bar is forced to 100 and
                    // hidden, and for RUN_GO the script call fires each time this branch runs.
                    if (newProgress >= 99) {
                        progressBar.progress = 100
                        progressBar.visibility = View.GONE
                        if (fromType == FROM_TYPE_RUN_GO) callRunGoJs()
                    } else {
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = newProgress
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Only types without a fixed title are overridden. Example: fromType 5 with
                    // page title "Form" ends up showing "Form", while fromType 2 keeps the
                    // handbook title.
                    if (fromType != FROM_TYPE_RUN_GO && fromType != FROM_TYPE_HANDBOOK && fromType != FROM_TYPE_AGREEMENT && fromType != FROM_TYPE_PRIVACY && title?.isNotEmpty() == true) {
                        tv_title?.text = title
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Stored before showImageChooser because that method may answer it at once.
                    // Returning true tells the WebView this activity will answer the callback.
                    this@WebViewActivity.filePathCallback = filePathCallback
                    showImageChooser()
                    return true
                }
            }
            //Set the web view client
            webView?.webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Certificate errors are not bypassed; the default handling cancels the load
                    super.onReceivedSslError(view, handler, error)
                }
            }
            // Exposes JsBridge to every page this WebView loads.
            addJavascriptInterface(JsBridge(this@WebViewActivity), "getParam")
        }
    }

    private fun loadPage() {
        // With no network, the error panel replaces the WebView and no load is attempted. The
        // retry button calls this method again.
        if (!Utils.isNetConnected()) {
            showErrorState()
            return
        }
        L.d("webDataTag", "webUrl:${url}")
        showWebState()
        // A null or empty url leaves the WebView state shown with nothing loaded.
        url?.let { if (it.isEmpty()) return else webView?.loadUrl(it) }
    }
}
