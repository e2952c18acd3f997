/*
 * Shows a paged list of visits that are missing key indicators for the current project, and opens
 * the visit screen for a tapped row. Pull-to-refresh resets page to 1 and load-more increments it;
 * both run getData, whose callback stops the refresh layout's animations and hands the response to
 * showList. showList replaces the adapter data on page 1 and appends on later pages, switching to
 * the empty view when the first page comes back empty. The empty view's image restarts loading,
 * and the header's right icon opens SearchKeyActivity.
 */
package com.lordator.red.trail.ui.task.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.callback2.lastClickTime
import app.visit.VisitNavigator

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.KtyInst
import com.lordator.red.trail.bean.KtyInstItem
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.databinding.ActivityKeyIndicatorsBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.task.adapter.KeyIndicatorsAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class KeyIndicatorsActivity : BaseActivity(), BaseRecAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener {
    private lateinit var binding: ActivityKeyIndicatorsBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private var adapter: KeyIndicatorsAdapter? = null
    /**
     * One-based page sent to the server; onRefresh, onLoadMore and a failed load change it, and
     * showList reads it to decide between replacing and appending rows.
     */
    var page = 1
    val pageSize = 10
    /**
     * Toolbar title taken from the launching intent; an empty value leaves the layout's own title
     * text in place.
     */
    var titleStr = ""

    /**
     * Shortcut into the header binding, so it is only usable after bindView has assigned
     * headBinding.
     */
    val iv_right: ImageView
        get() = headBinding.ivRight

    val toolbar: Toolbar
        get() = headBinding.toolbar

    val tv_title: TextView
        get() = headBinding.tvTitle

    override fun getLayoutId(): Int {
        return R.layout.activity_key_indicators
    }

    override fun init() {
        bindView()
        initView()
    }

    /**
     * Binds three layouts from one content view: the activity layout from the first child of the
     * content frame, the header from the parent of the view with id toolbar, and the empty state
     * from rl_empty. Each lookup uses !!, so the content view must already be set and both ids
     * must exist, or this throws.
     */
    fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityKeyIndicatorsBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById(R.id.rl_empty)!!)
    }

    override fun initIntent() {
        super.initIntent()
        // A missing or null extra becomes an empty string, which initToolBar treats as no title.
        titleStr = intent.getStringExtra(KEY_TITLE_STR) ?: ""
    }

    private fun initView() {
        initToolBar()
        initRecyclerView()
        // Start with the empty view hidden; autoRefresh then triggers onRefresh, which loads page
        // 1.
        emptyBinding.rlEmpty.visibility = View.GONE
        binding.smartRefresh.setOnRefreshLoadMoreListener(this)
        binding.smartRefresh.autoRefresh()
    }

    private fun initRecyclerView() {
        binding.recData.layoutManager = LinearLayoutManager(this)
        binding.recData.itemAnimator = DefaultItemAnimator()
        adapter = KeyIndicatorsAdapter()
        val dividerItemDecoration = HorizontalDividerItemDecoration.Builder(MyApp.getInstance())
            .color(ContextCompat.getColor(this, R.color.line_color))
            .size(1)
            .margin(48, 0)
            .build()
        binding.recData.addItemDecoration(dividerItemDecoration)
        binding.recData.itemAnimator = DefaultItemAnimator()
        binding.recData.adapter = adapter
        adapter?.setItemClickListener(this)
        val imageNoData = emptyBinding.imageNoData
        imageNoData.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 300 ms
            if (currentTimeMillis - imageNoData.lastClickTime > 300L || imageNoData is Checkable) {
                imageNoData.lastClickTime = currentTimeMillis
                // Swaps the empty view back for the list before refreshing, because showList hid
                // the refresh layout and only reveals it again when data arrives.
                emptyBinding.rlEmpty.visibility = View.GONE
                binding.smartRefresh.visibility = View.VISIBLE
                binding.smartRefresh.autoRefresh()
            }
        }
    }

    private fun initToolBar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        // titleStr must already be set by initIntent when this runs; otherwise the title stays
        // blank.
        if (titleStr.isNotEmpty()){
            headBinding.tvTitle.text = titleStr
        }
        headBinding.ivRight.setImageResource(R.drawable.home_search)
        headBinding.ivRight.visibility = View.VISIBLE
        val rightIcon = headBinding.ivRight
        rightIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 300 ms
            if (currentTimeMillis - rightIcon.lastClickTime > 300L || rightIcon is Checkable) {
                rightIcon.lastClickTime = currentTimeMillis
                SearchKeyActivity.start(this)
            }
        }
    }

    private fun getData() {
        //新增入缺失关键指标项目
        val userCommon = Constants.UserCommon;
        val projectBean = userCommon.projectBean
        val roleList = projectBean?.roleList
        // Only the first role of the project is sent; with no project or no roles, the role name
        // and id go out as empty strings.
        val bean: ProjectBean.RoleListBean? = roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getMissingKeyIndicatorVisits(
                userCommon.userInfo?.userId,
                projectBean?.id ?: "",  //项目id
                page, pageSize, bean?.roleName ?: "",
                bean?.id ?: "",
                ""
            ),
            object : ResponseCallback<KtyInst?> {  //项目缺失关键指标
                public override fun success(t: KtyInst?) {
                    // The same callback serves both refresh and load-more, so both animations are
                    // stopped whichever one started this request.
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    showList(t)
                }

                override fun fail(msg: String?) {
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again: a failure on page 3 sets page back to 2, and the next onLoadMore
                    // requests 3 once more. A failed first page stays at 1.
                    if (page > 1) page--
                    ToastUtils.showToast(msg)


                }

                override fun subDis(disposable: io.reactivex.disposables.Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    private fun showList(list: List<KtyInstItem>?) {
        // The empty view is shown only when page 1 has no rows; an empty later page goes through
        // addItemData and keeps the current list visible.
        if (list.isNullOrEmpty() && page == 1){
            //空处理
            emptyBinding.rlEmpty.visibility = View.VISIBLE
            binding.smartRefresh.visibility = View.GONE
            return
        }else{
            if (page == 1){
                adapter?.setData(list?.toMutableList())
            }else{
                adapter?.addItemData(list?.toMutableList())
            }
            emptyBinding.rlEmpty.visibility = View.GONE
            binding.smartRefresh.visibility = View.VISIBLE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request is sent; a failed request steps it back.
        page++
        getData()
    }

    override fun onItemClick(position: Int) {
        // Forwards the tapped item's fields to the visit screen, with editStatus defaulting to 0
        // when it is missing.
        VisitNavigator.openVisitSkip(
            this,
            adapter?.getItem(position)?.patientId,
            adapter?.getItem(position)?.hosId,
            adapter?.getItem(position)?.dataId,
            adapter?.getItem(position)?.visitName,
            adapter?.getItem(position)?.mongoId,
            adapter?.getItem(position)?.visitId,
            adapter?.getItem(position)?.editStatus ?: 0,
            adapter?.getItem(position)?.patientId,
            adapter?.getItem(position)?.patientNumber,
        )
    }

    companion object {
        private const val KEY_TITLE_STR = "title_str"
        fun start(mContext: Context?, titleStr: String?) {
            // A null context starts nothing and reports nothing.
            if (mContext == null) return
            val intent = Intent(mContext, KeyIndicatorsActivity::class.java)
            intent.putExtra(KEY_TITLE_STR, titleStr)
            mContext.startActivity(intent)
        }
    }
}
