/*
 * Shows one patient's follow-up module page in a WebView and reloads it whenever the time filter
 * changes. The web view is set up once in initView, before the first load. Each load builds its
 * URL from the patient and module ids and the last time given to onTimeChanged. After every page
 * finishes loading, the login token is passed to the page through a JavaScript call. The binding
 * exists only between onViewCreated and onDestroyView, so loads outside that span do nothing.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.zenvira.AppPreferences
import apiservice.AppConfig
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.FgIndicatorsChatBinding
import com.lordator.red.trail.utils.L

/**
 * 曲线图: the follow-up module page for one patient and module in a web view. The time filter of
 * IndicatorsFragment reloads it with the chosen time limit.
 */
class IndicatorsChatFragment : BaseIndicatorsFragment() {

    private var binding: FgIndicatorsChatBinding? = null
    /**
     * Last time limit from the filter; null or empty loads the page without a timeLimit parameter.
     */
    private var time: String? = null

    companion object {
        /**
         * The ids are stored as arguments under the keys "patientId" and "moduleId"; null ids are
         * stored as they are.
         */
        fun newInstance(patientId: String?, moduleId: String?): IndicatorsChatFragment {
            val fragment = IndicatorsChatFragment()
            fragment.arguments = Bundle().apply {
                putString("patientId", patientId)
                putString("moduleId", moduleId)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fg_indicators_chat

    /**
     * Settings and client must be in place before the first loadUrl, or the first page finish
     * would not send the token.
     */
    override fun initView() {
        initWebView()
        loadChart()
    }

    override fun onTimeChanged(time: String?) {
        this.time = time
        // Pages not yet created load with the stored time in initView.
        if (binding != null) loadChart()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Without a bound view there is nothing to configure.
        val web = binding?.web ?: return
        web.settings.apply {
            javaScriptEnabled = true
            // No cache, so each reload with a new time limit fetches the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The page asks the app for its token through getAppToken, as in FollowWebActivity.
                val token = AppPreferences.getLoginToken()
                // The token is placed inside single quotes in the script; the callback only logs
                // what the page function returns.
                view.evaluateJavascript("javascript:getAppToken('$token')") { value: String ->
                    L.d("chatTabTag", "value:$value,web:${view.url}")
                }
            }
        }
    }

    private fun loadChart() {
        // Example: a template with two %s gets patient "p1" and module "m2" in that order; a null
        // id becomes an empty string.
        var url = String.format(AppConfig.getFollowWebUrl(), patientId ?: "", moduleId ?: "")
        // The time is appended with "&", so the formatted URL must already have a query; e.g. time
        // "7" adds "&timeLimit=7".
        if (!time.isNullOrEmpty()) url += "&timeLimit=$time"
        binding?.web?.loadUrl(url)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is dropped, because after that it can no
        // longer be reached.
        binding?.web?.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super is called, so any work the base class runs from onViewCreated finds
        // the binding set.
        binding = FgIndicatorsChatBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
