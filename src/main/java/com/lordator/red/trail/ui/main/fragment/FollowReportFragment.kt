/*
 * Shows the follow-up report web page of the current project inside a pull-to-refresh layout.
 * initView sets the title, configures the WebView and makes the first load, and each pull refresh
 * loads the URL again. The refresh indicator stops when the page finishes or when there is no
 * network. The project picker button opens SelectProjectActivity, and the WebView is destroyed
 * together with the view.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import apiservice.AppConfig
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.FgFollowReportBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

/**
 * 随访项目（类型4）的报表页，加载 h5 报表
 */
class FollowReportFragment : BaseFragment() {
    private var contentBinding: FgFollowReportBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated; every later use goes through a safe call, so the view
        // work is skipped instead of throwing when the binding is null.
        contentBinding = FgFollowReportBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.fg_follow_report

    override fun initView() {
        val projectName = Constants.UserCommon.projectBean?.projectName
        if (!projectName.isNullOrEmpty()) {
            contentBinding?.tvTitle?.text = projectName
        }
        // Load-more is switched off, so only pull-to-refresh is used.
        contentBinding?.smartReport?.setEnableLoadMore(false)
        contentBinding?.smartReport?.setOnRefreshListener {
            loadReport()
        }
        setupWebView()
        loadReport()
    }

    override fun initListener() {
        contentBinding?.ivSelectProject?.let { selectView ->
            selectView.setOnClickListener {
                // A Checkable view passes the check below on every click, whatever the interval.
                val currentTimeMillis = System.currentTimeMillis()
                // 300 ms 内的重复点击不处理
                if (currentTimeMillis - selectView.getLastClickTime() > 300L || selectView is Checkable) {
                    selectView.setLastClickTime(currentTimeMillis)
                    SelectProjectActivity.start(context, 3)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        contentBinding?.webReport?.let { view ->
            view.settings.run {
                javaScriptEnabled = true
                // With no cache, every refresh fetches the report again; mixed content is allowed
                // in compatibility mode.
                cacheMode = WebSettings.LOAD_NO_CACHE
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                domStorageEnabled = true
            }
            view.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Ends the pull-to-refresh spinner once the page has loaded.
                    finishRefresh()
                }
            }
        }
    }

    /**
     * The report address takes the project id and the user id, as the PI report does.
     */
    private fun loadReport() {
        // Without network the spinner stops at once and nothing is loaded.
        if (!Utils.isNetConnected()) {
            finishRefresh()
            ToastUtils.showToast("请检查网络连接")
            return
        }
        // The two ids fill the template's placeholders in order, project first.
        val url = String.format(
            AppConfig.getFollowReportUrl(),
            Constants.UserCommon.projectBean?.id,
            Constants.UserCommon.userInfo?.userId
        )
        L.d("webReportTag", "url:$url")
        contentBinding?.webReport?.loadUrl(url)
    }

    private fun finishRefresh() {
        contentBinding?.smartReport?.finishRefresh()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is dropped, because afterwards it can no
        // longer be reached.
        contentBinding?.webReport?.destroy()
        contentBinding = null
        super.onDestroyView()
    }
}
