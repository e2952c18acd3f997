/*
 * Shows a two-tab list, centers and companies, that a user picks one partner from, and returns the
 * choice to the caller as an activity result. init binds the views, builds an adapter over
 * allPartners, loads the center list and then fetches the company count only to label its tab.
 * Switching tabs, clearing the search box or pulling down all end in loadPartners for the checked
 * tab, which refills allPartners and the tab's count label. A search action filters allPartners by
 * name in memory. Tapping a row sends back its id, name, number and type.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.TextView
import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager
import app.callback2.TokenCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PartnerData
import com.lordator.red.trail.databinding.ActivityTaskCtmsChoiceCompanyBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

@SuppressLint("NotifyDataSetChanged")
class TaskCTMSChoiceCompanyActivity : BaseActivity() {

    /**
     * Bound in init, so every listener and callback below needs init to have run first.
     */
    private lateinit var binding: ActivityTaskCtmsChoiceCompanyBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Built in initAdapter over allPartners, so it is null until then; the safe calls on it skip
     * updates before that.
     */
    private var adapter: BaseRecyclerAdapter<PartnerData>? = null
    /**
     * Backing list handed to the adapter: loadPartners fills it, the tab listener clears it, and
     * notifyDataSetChanged makes the rows follow it.
     */
    private var allPartners: MutableList<PartnerData> = mutableListOf()
    private var displayedPartners: MutableList<PartnerData> = mutableListOf()
    /**
     * Last keyword submitted through the search action; the live text box is not read from here.
     */
    private var searchKeyword: String = ""

    private var projectId: String = ""
    private var hospitalId: String = ""
    /**
     * Id of the partner already chosen by the caller; rows whose partnerId equals it show the
     * check mark.
     */
    private var partnerId: String = ""

    /**
     * 布局文件
     */
    override fun getLayoutId(): Int = R.layout.activity_task_ctms_choice_company

    /**
     * 初始化
     */
    override fun init() {
        // Binds to the first child of the content frame, which is the inflated getLayoutId layout,
        // rather than inflating a second copy.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsChoiceCompanyBinding.bind(contentView)
        // The header binding is attached to the toolbar's parent view, so toolbar and tvTitle
        // resolve inside the same included header.
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<View>(R.id.toolbar)!!.parent as View)

        initHeadView()
        initAdapter()
        binding.recyclerView.adapter = adapter

        // 2: 中心, 1: 公司
        loadPartners(2)
        // countOnly=true leaves allPartners holding the center list and only writes the company
        // tab's count label.
        loadPartners(1, true, true)
    }

    /**
     * 初始化Intent
     */
    override fun initIntent() {
        // Missing extras become empty strings, and those are sent as-is in the partner request
        // parameters.
        projectId = intent.getStringExtra("projectId") ?: ""
        hospitalId = intent.getStringExtra("hospitalId") ?: ""
        partnerId = intent.getStringExtra("partnerId") ?: ""
    }

    /**
     * 设置监听
     */
    override fun initEvent() {
        // 下拉刷新
        binding.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads the tab that is checked at that moment, without the loading
        // dialog.
        binding.refreshLayout.setOnRefreshListener { loadPartners(getPartType(), false) }

        binding.rgTab.setOnCheckedChangeListener { _, i ->
            allPartners.clear()
            adapter?.notifyDataSetChanged()
            when (i) {
                R.id.rbCenter -> {
                    binding.editSearch.hint = "搜索中心"
                    // setText("") runs the text watcher below, whose empty-text branch calls
                    // autoRefresh, so the new tab's list is fetched through the refresh listener.
                    binding.editSearch.setText("")
                }

                R.id.rbCompany -> {
                    binding.editSearch.hint = "搜索公司"
                    binding.editSearch.setText("")
                }
            }
        }

        // 搜索
        binding.editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = v!!.text.toString()
                    if (searchKeyword.isNotEmpty()) {
                        // Filters in memory over the last loaded list, case-insensitively; for
                        // example "abc" matches a partnerName "ABC Co".
                        val filteredList = allPartners.filter {
                            it.partnerName.contains(
                                searchKeyword,
                                ignoreCase = true
                            )
                        }.toMutableList()
                        adapter?.setDatas(filteredList)
                        // The tab label shows the filtered count, so "公司(" plus 3 rows gives
                        // "公司(3)" until the next load rewrites it.
                        setCountText(
                            getPartType(),
                            (if (getPartType() == 1) "公司(" else "中心(") + filteredList.size + ")"
                        )
                        MyViewUtils.setEmptyView(
                            this@TaskCTMSChoiceCompanyActivity,
                            binding.recyclerView,
                            "暂无数据"
                        )
                    } else {
                        ToastUtils.showToast(getString(R.string.input_search_content))
                    }
                    closeMethod()
                    // Returning true consumes only the search action; other editor actions fall
                    // through with false.
                    return true
                }
                return false
            }
        })

        // 输入内容为空时隐藏清除按钮并刷新列表
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString() ?: ""
                binding.ivClear.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                // When the text becomes empty, refreshLayout.autoRefresh() is called, and the clear button
                // is hidden.
                if (keyword.isEmpty()) binding.refreshLayout.autoRefresh()
            }
        })

        // 清除搜索关键词（300ms 内的重复点击忽略）
        val ivClear = binding.ivClear
        ivClear.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 300 ms of the last accepted one on this view are dropped; a Checkable
            // view would bypass the check.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(ivClear) > 300L || ivClear is Checkable) {
                ViewClickUtils.setLastClickTime(ivClear, currentTimeMillis)
                binding.editSearch.setText("")
                binding.refreshLayout.autoRefresh()
            }
        }

    }

    // 2: 中心, 1: 公司
    private fun getPartType(): Int = when {
        // Center is also the fallback when neither button is checked, which matches the list
        // loaded first in init.
        binding.rbCenter.isChecked -> 2
        binding.rbCompany.isChecked -> 1
        else -> 2
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<PartnerData>(
            this,
            allPartners,
            R.layout.item_choice_second_menu
        ) {
            override fun onBind(holder: BaseRcvHolder, item: PartnerData, position: Int) {
                val tvName = holder.findView(R.id.tvPartnerName) as TextView
                tvName.text = item.partnerName

                val ivCheck = holder.findView<View>(R.id.ivCheck)

                // Only the row matching the caller's partnerId is marked; with an empty partnerId,
                // only a partner whose id is also empty would be.
                ivCheck.visibility = if (item.partnerId == partnerId) View.VISIBLE else View.GONE

                val itemView = holder.itemView
                itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same 300 ms per-view debounce as the clear button, so a double tap cannot
                    // send the result twice.
                    if (currentTimeMillis - ViewClickUtils.getLastClickTime(itemView) > 300L || itemView is Checkable) {
                        ViewClickUtils.setLastClickTime(itemView, currentTimeMillis)
                        val intent = Intent().apply {
                            putExtra("partnerId", item.partnerId)
                            putExtra("partnerName", item.partnerName)
                            putExtra("partnerNo", item.partnerNo)
                            // The type is read from the checked tab when the row is tapped, so 1
                            // means company and 2 means center.
                            putExtra("partnerType", getPartType())
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun initHeadView() {
        val title = intent.getStringExtra("title")
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = title
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * loading controls the dialog; countOnly keeps the current list and updates only the label for
     * partyType.
     */
    private fun loadPartners(partyType: Int, loading: Boolean = true, countOnly: Boolean = false) {
        if (loading) showDialogLoad()
        val params: MutableMap<String, Any> = mutableMapOf(
            "partyType" to partyType, "projectId" to projectId, "hospitalId" to hospitalId
        )
        // loadVideo is passed the partner dropdown request together with a TokenCallback, and the
        // result arrives on that callback.
        DoubtDataManager.getInstance().loadVideo(
            ApiClientHolder.getApiService().getPartnerDropdown(params),
            object : TokenCallback<List<PartnerData>> {
                override fun onSuccessWithToken(data: List<PartnerData>?, token: String?) {
                    dismissDialogLoad()
                    // A full load always clears first, so an empty or null response leaves an
                    // empty list and the empty view.
                    if (!countOnly) allPartners.clear()
                    binding.refreshLayout.finishRefresh()
                    if (!data.isNullOrEmpty() && !countOnly) {
                        allPartners.addAll(data)
                        displayedPartners.addAll(allPartners)
                    }
                    // The count always reflects the whole response, e.g. 12 companies gives
                    // "公司(12)", even when countOnly skipped filling the list.
                    if (partyType == 1) {
                        setCountText(partyType, "公司(" + data?.size + ")")
                    } else {
                        setCountText(partyType, "中心(" + data?.size + ")")
                    }
                    adapter?.notifyDataSetChanged()
                    MyViewUtils.setEmptyView(
                        this@TaskCTMSChoiceCompanyActivity,
                        binding.recyclerView,
                        "暂无数据"
                    )
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    // Stops the pull-to-refresh spinner on failure too, so the refresh layout is
                    // not left spinning.
                    binding.refreshLayout.finishRefresh()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    // Handing the subscription to addDisposables lets the base activity manage the
                    // request's lifetime.
                    addDisposables(d)
                }

            })
    }

    private fun setCountText(partType: Int, countText: String) {
        val spanString = SpannableString(countText)
        // The span starts at index 2, past the two-character tab name, so in "中心(5)" only "(5)"
        // takes the read_only color; the text must be at least two characters long.
        spanString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.read_only, null)),
            2,
            countText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Any partType other than 1 or 2 leaves both tab labels unchanged.
        if (partType == 1) {
            binding.rbCompany.text = spanString
        }
        if (partType == 2) {
            binding.rbCenter.text = spanString
        }
    }
}
