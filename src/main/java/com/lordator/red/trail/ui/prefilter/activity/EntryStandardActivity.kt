/*
 * Shows a web page in a WebView under a toolbar whose title is the patient name and reserve number
 * taken from intent extras. init binds the views and then sets up the toolbar and the WebView.
 * When the page asks for a file, the stored callback is answered in one of two ways: with null if
 * the camera/album sheet is cancelled, or with the picked images in onActivityResult. The
 * overridden finish steps back through web history before closing. The supplement button skips
 * that by calling super.finish, after it may open SupplementaryMaterialActivity.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityEntryStandardBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PreScreenPermissionsHelper

import com.flyco.dialog.widget.ActionSheetDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File

/**
 * 入排标准界面Activity
 */
class EntryStandardActivity : BaseActivity() {
    /**
     * Bound in bindView to the content view that is already set, not inflated here; setupToolbar
     * and setupWebView both use it, so bindView must run first.
     */
    private lateinit var binding: ActivityEntryStandardBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var sheetDialog: ActionSheetDialog?= null
    /**
     * Holds the page's latest file-chooser request until it is answered with null on sheet cancel
     * or with results in onActivityResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>?= null
    /**
     * Read from the needJustFinish extra, false when absent; when true the supplement button only
     * closes this screen.
     */
    private var isSkip = false
    /**
     * Stays true until a sheet item is clicked, so the dismiss listener can tell a cancel from a
     * choice; it is reset to true after a choice.
     */
    private var isSheetCancel = true

    /**
     * Each is filled in initIntent, empty when the extra is missing, and passed on to
     * SupplementaryMaterialActivity under the same keys.
     */
    var patientId = ""
    var visitId = ""
    var dataId = ""
    var patientName = ""
    var reserve = ""


    override fun getLayoutId(): Int = R.layout.activity_entry_standard

    override fun init() {
        bindView()
        setupToolbar()
        setupWebView()
    }

    private fun bindView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityEntryStandardBinding.bind(contentView)
        // The header binding is bound to the toolbar's parent, so the toolbar must sit directly
        // under the header layout's root.
        val headView = contentView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headView)
    }

    override fun initIntent() {
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        patientName = intent.getStringExtra("patientName") ?: ""
        reserve = intent.getStringExtra("reserveNumber") ?: ""
        isSkip = intent.getBooleanExtra("needJustFinish",false)
    }

    @SuppressLint("SetTextI18n")
    private fun setupToolbar(){
        with(headBinding.toolbar) {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
            // Two spaces separate the parts, so name "Li" and reserve "007" give "Li  007".
            headBinding.tvTitle.text = "$patientName  $reserve"
            headBinding.ivRight?.visibility = View.GONE
            setNavigationOnClickListener {
                onBackClick()
            }

            binding.rlBtn.setOnClickListener {
                onSupplementClick()
            }
        }
    }

    /**
     * Both the back icon and the system back path step back through web history first; the
     * activity closes only when no page is left.
     */
    override fun finish() {
        if(binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            super.finish()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {

        // Exposes this activity to page scripts under the name getParam.
        binding.webView.addJavascriptInterface(this@EntryStandardActivity,"getParam")

        with(binding.webView.settings) {
            configureSettings(this)
        }

        with(binding.webView) {
            webViewClient = EntryWebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The bar hides at 99 or above; at 50 it is shown and set to 50.
                    if(newProgress >= 99){
                        binding.progressBar.visibility = View.GONE
                    }else{
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.progress = newProgress
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    chooserCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells the WebView the app will answer the callback, which is
                    // answered either by the dismiss listener or by onActivityResult.
                    filePathCallback = chooserCallback
                    showSheet()
                    return true
                }

            }

            // Falls back to an empty string when the helper holds no URL.
            loadUrl(PreScreenPermissionsHelper.h5Url ?: "")
        }
    }

    private fun showSheet() {
        // Clicks are matched by label text, and the click position indexes this same list.
        val list = arrayListOf("拍照","相册")
        // One sheet is reused while it exists, and the dismiss listener clears it; the listeners
        // are attached again on every call.
        if (sheetDialog == null) {
            sheetDialog = ActionSheetDialog(this@EntryStandardActivity, list.toTypedArray(), null)
                .isTitleShow(false)
        }
        sheetDialog?.let {sheet ->
            sheet.setOnOperItemClickL { _, _, position, _ ->
                isSheetCancel = false
                when (list[position]) {
                    "拍照" -> {
                        PictureUtils.onPickFromCapture(this@EntryStandardActivity)
                    }
                    "相册" -> {
                        PictureUtils.onPickFromGallery(this@EntryStandardActivity, false, false, false, false, 1)
                    }
                }
                sheetDialog?.dismiss()
            }
        }
        sheetDialog?.setOnDismissListener {
            sheetDialog = null
            // A cancel, such as back or an outside tap, answers null so the page can open its
            // chooser again.
            if(isSheetCancel){
                filePathCallback!!.onReceiveValue(null)
            }else{
                isSheetCancel = true
            }
        }

        // A sheet that is already visible is not shown again when a second request comes in.
        if(sheetDialog?.isShowing == false){
            sheetDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file chooser is answered with the photos taken or picked, or with null when none
        // came back, so that the page can open it again.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            filePathCallback?.onReceiveValue(if (resultCode == RESULT_OK && data != null) PictureSelector.obtainSelectorList(data).map {
                // Content URIs are kept as they are, and plain paths are wrapped as file URIs.
                if (PictureMimeType.isContent(it.availablePath)) Uri.parse(it.availablePath) else Uri.fromFile(File(it.availablePath))
            }.toTypedArray() else null)
        }
    }

    /**
     * WebView配置
     */
    private fun configureSettings(settings: WebSettings){

        // JavaScript, DOM storage and zoom are on, and no-cache mode makes every load fetch from
        // the network. Compatibility mode lets a secure page load some insecure content.
        with(settings){
            javaScriptEnabled = true
            domStorageEnabled = true//大容量存储
            pluginState = WebSettings.PluginState.ON
            useWideViewPort = true//设置canUseViewport标签
            loadWithOverviewMode = true
            setSupportZoom(true)//支持缩放
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Keeps every navigation inside this WebView; the other overrides only call super.
     */
    private class EntryWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return false //返回false,不调用系统浏览器-当前WebView加载
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * These getters return views from the two bindings and are usable only after bindView has run.
     */
    fun getToolbar(): Toolbar = headBinding.toolbar

    fun getRightIcon(): ImageView = headBinding.ivRight

    fun getProgressBar(): ProgressBar = binding.progressBar

    fun getRlBtn(): LinearLayout = binding.rlBtn

    fun getTitleText(): TextView = headBinding.tvTitle

    fun getWebView(): WebView = binding.webView

    fun onBackClick() {
        finish()
    }

    /**
     * When isSkip is false, it opens the supplement screen with the same five extras. It then
     * closes through super.finish, so web history is not stepped back.
     */
    fun onSupplementClick() {
        if (!isSkip){
            AnkoInternals.internalStartActivity(
                this, SupplementaryMaterialActivity::class.java, arrayOf(
                    "patientId" to patientId,
                    "visitId" to visitId,
                    "dataId" to dataId,
                    "patientName" to patientName,
                    "reserveNumber" to reserve
                )
            )
        }
        super.finish()
    }
}
