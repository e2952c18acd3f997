/*
 * Implements a patient search screen built on a generic paged list activity, replacing the
 * standard toolbar with a search bar header. On init the header is inflated and bound, and then
 * listeners are wired. Pressing the keyboard search action stores the trimmed keyword and asks the
 * base class to refresh. The base class then calls loadData, which sends the keyword and page to
 * the follow-up list API and hands results back through showData. Tapping a row opens one of two
 * follow-up screens, depending on the stored follow-up type preference.
 */
package com.lordator.red.trail.ui.search

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager

import app.callback2.ResponseCallback
import app.zenvira.AppPreferences

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.FollowPatientBean
import com.lordator.red.trail.bean.home.FollowResultBean
import com.lordator.red.trail.databinding.LayoutSearchBarHeaderBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.main.adapter.FollowPatientAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ToastUtils

import io.reactivex.disposables.Disposable

class FollowSearchActivity : BaseRecActivity<FollowPatientBean>() {

    private lateinit var binding: LayoutSearchBarHeaderBinding
    /**
     * Read by loadData. It is written only by the keyboard search action, and that write happens
     * even when the trimmed text is empty.
     */
    private var searchKeyword: String = ""

    override fun isShowLoading(): Boolean = false

    override fun isFirstLoad(): Boolean = false

    override fun getLayoutManager() = LinearLayoutManager(this)

    override fun createAdapter(): FollowPatientAdapter = FollowPatientAdapter()

    /**
     * Builds the request from the current keyword and the base class page index, with a fixed page
     * size of 10.
     */
    override fun loadData() {
        val params = HashMap<String, Any>().apply {
            put("SearchVal", searchKeyword)
            put("PageIndex", page)
            put("PageSize", 10)
            put("SortVal", "")
        }

        // On success, resultData is passed to showData, and it may be null. On failure, only
        // onDataLoadFinished runs, so no error message is shown. The subscription is handed to
        // addDisposables for the base class to manage.
        DoubtDataManager.getInstance().loadFollow(ApiClientHolder.apiService.getFollowPatientList(params), object : ResponseCallback<FollowResultBean<MutableList<FollowPatientBean>?>> {
            override fun success(data: FollowResultBean<MutableList<FollowPatientBean>?>?) {
                showData(data?.resultData)
            }

            override fun fail(message: String?) {
                onDataLoadFinished()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })

    }

    override fun onListItemClick(position: Int) {
        // A position with no item returns before any navigation.
        val data = getItem(position) ?: return
        // 处理点击事件
        if (AppPreferences.followUpType == 2) {
            AnkoInternals.internalStartActivity(
                    this,
                    NewFollowPatientActivity::class.java,
                    arrayOf(
                            "patientId" to data.patientId,
                            "patientName" to data.patientName,
                            "gender" to data.gender,
                            "phone" to data.patientPhone,
                            "age" to data.ageDes,
                            "patientNumber" to data.patientNumber,
                            "hosId" to data.hosId,
                            "mongoId" to data.mongoId
                    )
            )
        } else {
            FollowPatientActivity.start(this, data.patientId, data.patientName, data.patientNumber)
        }
    }

    /**
     * Must run before setListeners and updateClearButtonVisibility, because binding is lateinit
     * and reading it earlier throws.
     */
    fun bindView() {
        // 隐藏通用的Toolbar容器
        val toolbarParent = findViewById<View>(R.id.toolbar)!!.parent as? View
        toolbarParent?.visibility = View.GONE

        // 显示自定义的搜索栏容器并添加我们的布局
        val flTopContainer = findViewById<FrameLayout>(R.id.fl_top_container)!!
        flTopContainer.visibility = View.VISIBLE

        // 将自定义的搜索栏布局添加到容器中
        flTopContainer.removeAllViews()
        val searchHeaderView = LayoutInflater.from(this)
                .inflate(R.layout.layout_search_bar_header, flTopContainer, false)
        flTopContainer.addView(searchHeaderView)

        // 绑定搜索栏布局
        binding = LayoutSearchBarHeaderBinding.bind(searchHeaderView)
    }



    fun setListeners() {
        // Returns true only for the search action, which consumes it. Any other action returns
        // false and is left to default handling. Blank input shows a toast instead of refreshing,
        // and closeMethod runs in both cases.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = binding.etExpress.text.toString().trim()

                if (searchKeyword.isNotEmpty()) {
                    refreshView()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }

                closeMethod()
                true
            } else {
                false
            }
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateClearButtonVisibility()
            }
        })

        // 取消按钮（300ms 内的重复点击忽略）
        val cancelView = binding.tvCancel
        cancelView.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Clicks at 1000 ms and then 1200 ms differ by 200, so the second is ignored. A click
            // at 1400 ms differs by 400 and closes the page. Checkable views skip the time check.
            if (currentTime - cancelView.getLastClickTime() > 300L || cancelView is Checkable) {
                cancelView.setLastClickTime(currentTime)
                finish() // 关闭当前搜索页面
            }
        }

        // 清空按钮（300ms 内的重复点击忽略）
        val clearView = binding.igClear
        clearView.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clearView.getLastClickTime() > 300L || clearView is Checkable) {
                clearView.setLastClickTime(currentTime)
                binding.etExpress.text.clear()
            }
        }
    }



    fun updateClearButtonVisibility() {
        // Text made only of spaces trims to empty, so the clear button stays hidden.
        val hasText = binding.etExpress.text.toString().trim().isNotEmpty()
        binding.igClear.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, FollowSearchActivity::class.java))
        }
    }

    override fun init() {
        super.init()

        // Binding, then listeners, then the initial clear button state, an order the lateinit
        // binding requires.
        bindView()
        setListeners()
        updateClearButtonVisibility()
        binding.etExpress.requestFocus()
        binding.etExpress.hint = getString(R.string.please_input_name_or_number)

    }

}
