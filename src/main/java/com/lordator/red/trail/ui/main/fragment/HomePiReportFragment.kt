/*
 * Shows a web report for the current project and user inside a pull-to-refresh container, and
 * swaps to an error layout when offline. initView binds the title and retry button, sets up
 * refresh and the WebView, then loads; pull-to-refresh and the retry button (through autoRefresh)
 * reach the same loadReport. onPageFinished shows the content and ends the spinner. JavaScript
 * alerts become navigation: a non-empty message is appended to the HTTP base URL and opened in
 * WebViewActivity. Both bindings live from onViewCreated to onDestroyView, so every access is a
 * safe call.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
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
import apiservice.AppConfig
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.FgHomePiReportBinding
import com.lordator.red.trail.databinding.LayoutErrViewBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils

class HomePiReportFragment : BaseFragment() {
    /**
     * Null before onViewCreated and after onDestroyView, so late callbacks that reach it do
     * nothing.
     */
    private var contentBinding: FgHomePiReportBinding? = null
    private var errorBinding: LayoutErrViewBinding? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentBinding = FgHomePiReportBinding.bind(view)
        // Bound from the rl_error child of the same root; the !! throws if that id is missing.
        val errBinding =
            LayoutErrViewBinding.bind(view.findViewById<View>(R.id.rl_error)!!)
        errorBinding = errBinding
        // Both bindings are set before super runs, so anything it triggers can already use them.
        super.onViewCreated(view, savedInstanceState)
    }


    override fun getLayoutId(): Int = R.layout.fg_home_pi_report


    override fun initView() {

        initViews()
        reloadContent()
    }

    override fun initListener() {
        contentBinding?.ivSelectProject?.let { selectView ->
            selectView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 300 ms 内的重复点击不处理
                if (currentTimeMillis - selectView.getLastClickTime() > 300L || selectView is Checkable) {
                    // The time is saved only for accepted clicks, so taps every 200 ms pass at 0,
                    // 400 and 800 ms; Checkable views skip the check.
                    selectView.setLastClickTime(currentTimeMillis)
                    SelectProjectActivity.start(
                        context,
                        3
                    )
                }
            }
        }
    }

    private fun reloadContent() {
        loadReport()
    }


    /**
     * Runs before the first loadReport in initView, so listeners and clients exist when the page
     * starts loading.
     */
    private fun initViews() {
        bindProjectHeader()
        setupRefresh()
        setupWebView()
    }

    private fun setupRefresh() {
        // Only pull-to-refresh is used.
        contentBinding?.smartReport?.setEnableLoadMore(false)
        contentBinding?.smartReport?.setOnRefreshListener {
          loadReport()
        }

    }

    private fun finishRefresh() {
        // Called from the offline branch and from onPageFinished; exceptions are printed, not
        // propagated.
        try {
            contentBinding?.smartReport?.finishRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        contentBinding?.webReport?.let { view ->
            view.settings.run {
                javaScriptEnabled = true // JS支持
                cacheMode = WebSettings.LOAD_NO_CACHE //web不走缓存
                blockNetworkImage=false //设置网页图片加载
                mixedContentMode=WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                javaScriptCanOpenWindowsAutomatically = true  //设置支持javaScript 使用window.open()进行新界面的切换
                domStorageEnabled = true  //支持通过js执行js存储数据
            }
            view.webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    //这里显示的是js的alert（网页上弹窗），网页上所有的弹窗提示都会走这里
                    L.d("webTag","onJsAlert-url:$url---message:$message")
                    // An empty message is just confirmed; otherwise it is appended to the HTTP
                    // base URL and opened with argument 1.
                    if (message.isNotEmpty()) {
                        WebViewActivity.start(context,StringBuffer().append(AppConfig.getHttpUrl()).append(message).toString(),1)
                    }
                    result.confirm() //这个是说你点击这个alert（网页弹窗提示）后它是否会消失，这里的意思是点击了就消失
                    return true //返回true代表是你js调用的alert你拦截掉了，app也不会再处理，如果返回false，即使你拦截了，app还是会弹窗提示
                }

                override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    //这里是js的confirm弹窗
                    L.d("webTag","onJsConfirm-url:$url---message:$message")
                    // Confirm dialogs are only logged and keep the default behaviour.
                    return super.onJsConfirm(view, url, message, result)
                }

            }
            view.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    L.d("webTag","onPageFinished-url:$url")
                    // Every finished load, including one after a refresh, shows the content and
                    // stops the spinner.
                    showContent()
                    finishRefresh()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    L.d("webTag","request-url:${request?.url}")
                    // False lets the WebView load every navigation itself.
                    return false
                }
            }
        }
    }

    private fun loadReport() {
        if (!Utils.isNetConnected()) {
            // When offline, the spinner stops and the error view replaces the report; the WebView
            // is not touched.
            finishRefresh()
            showError()
          return
        }
        showContent()
        val encryptDomain = AppConfig.getPiReportUrl()
        // The config value is a format pattern filled with the project id, then the user id; a
        // null id is formatted as the text null.
        val url = String.format(
            encryptDomain, Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId)
        L.d("webReportTag","url:$url")
        contentBinding?.webReport?.loadUrl(url)
    }

    private fun bindProjectHeader() {
        val projectName = Constants.UserCommon.projectBean?.projectName
        // A missing or empty name leaves the title view's existing text.
        if (!projectName.isNullOrEmpty()) {
            contentBinding?.tvTitle?.text = projectName
        }
        errorBinding?.tvErrorRefresh?.let { refreshView ->
            refreshView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 300 ms 内的重复点击不处理
                if (currentTimeMillis - refreshView.getLastClickTime() > 300L || refreshView is Checkable) {
                    refreshView.setLastClickTime(currentTimeMillis)
                    // Retry triggers the refresh listener from setupRefresh rather than calling
                    // loadReport directly.
                    contentBinding?.smartReport?.autoRefresh()
                }
            }
        }
    }

    private fun showError() {
        errorBinding?.rlError?.visibility = View.VISIBLE
        contentBinding?.smartReport?.visibility = View.GONE

    }

    private fun showContent() {
        errorBinding?.rlError?.visibility = View.GONE
        contentBinding?.smartReport?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        contentBinding?.webReport?.destroy()
        errorBinding = null
        contentBinding = null
        super.onDestroyView()
    }
}
