/*
 * Runs a paged keyword search for prescreen tasks and lists the results through
 * PreScreenTaskAdapter. dataList is shared with the adapter: a new search or a pull-down resets
 * pageIndex to 1 and clears it, while loading more bumps pageIndex. Either way loadData then
 * requests one page of 10 and appends the results. A failed or refused load undoes the page bump,
 * so the next load-more asks for the same page again. The empty view and the clear button follow
 * the list contents and the field text.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.inputmethod.EditorInfo
import io.reactivex.disposables.Disposable
import cache.PrescreenReportCache
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import common.HttpCallback
import app.callback2.singleClick
import kotlinx.android.synthetic.main.activity_prescreen_task_search.*
import network.ApiFactory
import network.HttpManager
import storage.LocalStore

class StandardPrescreenTaskSearchActivity : BaseActivity() {

    /**
     * Handed to the adapter in initAdapter; every change here is followed by notifyDataSetChanged
     * so the rows match.
     */
    private var dataList: MutableList<PreScreenTaskList> = mutableListOf()
    private var adapter: BaseRecyclerAdapter<PreScreenTaskList>? = null
    /**
     * One-based page to request next. It is only decremented back when it is above 1.
     */
    private var pageIndex = 1
    private var hospitalId = ""
    private var keyword = ""

    override fun getLayoutId(): Int = R.layout.activity_prescreen_task_search

    override fun init() {
        hospitalId = Constants.UserCommon.projectBean?.id ?: ""
        initRefresh()
        initListeners()
        et_express.requestFocus()
        initAdapter()
    }

    private fun initAdapter() {
        adapter = PreScreenTaskAdapter(this, dataList)
        recyclerView?.adapter = adapter
    }

    private fun initListeners() {
        // Only the IME search action is handled and consumed by returning true; every other action
        // falls through with false.
        et_express.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = et_express.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    // Resetting to page 1 and clearing before the request keeps the new search's
                    // results from being appended to the old ones.
                    pageIndex = 1
                    dataList.clear()
                    adapter?.notifyDataSetChanged()
                    loadData()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Called whether or not the keyword was empty.
                closeMethod()
                true
            } else false
        }
        et_express.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable) {
                updateClearButton()
            }
        })
        tv_cancel?.singleClick(300L) { finish() }
        ig_clear?.singleClick(300L) { et_express.text.clear() }
    }

    private fun initRefresh() {
        // Pull down reloads the first page
        smartRefresh?.I {
            pageIndex = 1
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadData()
        }
        // Loading more fetches the next page
        smartRefresh?.r {
            // Incremented before the request; for example, going from 2 to 3 and failing brings it
            // back to 2 at the fail handler.
            pageIndex++
            loadData()
        }
    }

    /**
     * Uses the keyword property, the last submitted search, so paging stays on that search even
     * if the field's text has changed since.
     */
    private fun loadData() {
        val hospitalId = LocalStore.getHospitalId()
        // An empty keyword stops the load with a toast, for a refresh as well as a search.
        val keyWord = keyword
        if (keyWord.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            // On a pull-down, pageIndex is already 1, so only a load-more is rolled back here.
            if (pageIndex > 1) pageIndex--
            smartRefresh?.t()
            smartRefresh?.V()
            return
        }
        // pageSize 10 must stay equal to the 10 in the size check in success. Otherwise, a full
        // page would look like the last one.
        val requestMap = mutableMapOf<String, Any?>().apply {
            put("userId", Constants.UserCommon.userInfo?.userId)
            put("projectId", Constants.UserCommon.projectBean?.id)
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            // The server receives a one-element list holding the id read from LocalStore at the
            // start of this call.
            put("HospitalIds", mutableListOf(hospitalId))
            put("keyWord", keyWord)
        }
        HttpManager.getInstance().request(ApiFactory.getApiService().searchPrescreenTasks(requestMap), object : HttpCallback<PreScreenPatientTaskList>() {
            override fun subDis(disposable: Disposable?) {}
            override fun fail(message: String?) {
                if (pageIndex > 1) pageIndex--
                smartRefresh?.t()
                smartRefresh?.V()
                ToastUtils.showToast(message)
            }
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: PreScreenPatientTaskList?) {
                smartRefresh?.t()
                // Page size decides how loading more is finished
                val size = data?.dataList?.size ?: 0
                // A short page, such as 7 rows, or a null response (size 0), takes the g0()
                // branch. Exactly 10 rows takes V().
                if (size < 10) smartRefresh?.g0() else smartRefresh?.V()
                // A null page list leaves dataList and the rows unchanged.
                data?.dataList?.let {
                    dataList.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
                // The empty view depends on the accumulated list, so an empty later page does not
                // hide rows already loaded.
                rl_empty?.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    private fun updateClearButton() {
        // Returns early if the synthetic view lookup gives null.
        if (et_express == null) return
        // Whitespace-only text counts as empty, matching the trim applied to the keyword on
        // search.
        val hasText = et_express.text.toString().trim().isNotEmpty()
        ig_clear.visibility = if (hasText) View.VISIBLE else View.GONE
    }
}
