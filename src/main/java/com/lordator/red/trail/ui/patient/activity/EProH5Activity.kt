package com.lordator.red.trail.ui.patient.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import api.WebUrls
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityEProH5Binding
import com.lordator.red.trail.ui.base.activity.BaseActivity

/**
 * The ePRO questionnaire of one module, shown as a web page. Opened from the module form
 * (AddPatientActivity), the visit page (VisitActivity, request 1004) and the submitted-module page;
 * on leaving, the record id goes back under "dataId".
 */
class EProH5Activity : BaseActivity() {

    private lateinit var binding: ActivityEProH5Binding

    private var moduleId: String? = null
    private var visitId: String? = null
    private var patientId: String? = null
    private var dataId: String? = null
    private var hideRightButton = false

    override fun getLayoutId(): Int = R.layout.activity_e_pro_h5

    override fun initIntent() {
        moduleId = intent.getStringExtra("moduleId")
        visitId = intent.getStringExtra("visitId")
        patientId = intent.getStringExtra("patientId")
        dataId = intent.getStringExtra("dataId")
        hideRightButton = intent.getBooleanExtra("hideRightButton", false)
    }

    override fun init() {
        // The base class has already set the layout, so the binding attaches to its root.
        val root = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        binding = ActivityEProH5Binding.bind(root)
        initWebView()
        binding.webView.loadUrl(buildUrl())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        binding.webView.webViewClient = WebViewClient()
    }

    private fun buildUrl(): String {
        return "${WebUrls.getEproFormUrl()}?patientId=${patientId.orEmpty()}&visitId=${visitId.orEmpty()}" +
                "&moduleId=${moduleId.orEmpty()}&dataId=${dataId.orEmpty()}" +
                "&hideRightButton=$hideRightButton&device=and"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the questionnaire's pages before it leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, Intent().putExtra("dataId", dataId))
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }
}
