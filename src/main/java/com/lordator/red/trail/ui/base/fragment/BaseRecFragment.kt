/*
 * Base for paged list screens. It binds a pull-to-refresh list area, an empty view, an error view
 * and a loading view, and showContent, showEmpty, showError and showLoading each leave exactly one
 * of them visible. Loads start from initView, refresh, the error page's retry button or the
 * refresh and load-more gestures. All of them go through requestData, which calls the subclass's
 * loadData at most once per in-flight load. The subclass returns results through addData, which
 * merges them according to page, or ends a load with updateEmptyState or stopLoading. View access
 * goes through bindings that exist only between onViewCreated and onDestroyView.
 */
package com.lordator.red.trail.ui.base.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutErrViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.databinding.LayoutRecViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import app.callback2.setThrottledClickListener

abstract class BaseRecFragment<T : BaseBean> : BaseFragment(), View.OnClickListener {

    private var recBinding: LayoutRecViewBinding? = null
    private var emptyBinding: LayoutEmptyViewBinding? = null
    private var errBinding: LayoutErrViewBinding? = null
    private var loadingBinding: LayoutLoadingViewBinding? = null
    private var adapter: BaseRecAdapter<T>? = null
    /**
     * Gate for requestData: true from requestData until stopLoading or onDestroyView.
     */
    private var isLoading = false
    /**
     * Must be set before the view is created, because initView reads it once to decide whether to
     * load at once.
     */
    protected var autoLoadOnStart = true
    private var floatingButton: TextView? = null

    /**
     * Number of the next page to load: set to 1 on refresh or retry, and advanced by addData only
     * when a page returns items.
     */
    protected var page = 1

    protected open fun isRefreshEnabled(): Boolean = true
    protected open fun isLoadMoreEnabled(): Boolean = true
    protected abstract fun createAdapter(): BaseRecAdapter<T>?
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager?
    protected abstract fun loadData()

    protected open fun getEmptyText(): String = getString(R.string.empty)
    /**
     * False once the view is gone; true during either a pull-to-refresh or a load-more.
     */
    protected open fun isRefreshing(): Boolean {
        val b = recBinding ?: return false
        return b.smartRefresh.isRefreshing || b.smartRefresh.isLoading
    }

    // ---------- 统一兜底消费 ----------
    protected abstract fun onItemClick(position: Int)
    protected open fun onItemChildClick(position: Int) {}

    fun showError() {
        // These bindings are dereferenced with !!, so calling any of the four show methods after
        // onDestroyView throws.
        recBinding!!.smartRefresh.visibility = View.GONE
        emptyBinding!!.rlEmpty.visibility = View.GONE
        errBinding!!.rlError.visibility = View.VISIBLE
        loadingBinding!!.loadingLayout.visibility = View.GONE
    }

    // ---------- 生命周期 ----------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bindings must exist before super.onViewCreated, because that call runs initView,
        // which dereferences them.
        bindViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    @CallSuper
    override fun initView() {
        // Overrides must call this, since it sets up refresh, the list, the retry button and the
        // first load.
        emptyBinding!!.tvEmpty.text = getEmptyText()

        initRefresh()
        initRecyclerView()
        initErrorListener()

        // Each new view starts from page 1 in the loading state.
        page = 1
        showLoading()
        if (autoLoadOnStart) requestData()
    }

    override fun onDestroyView() {
        recBinding = null
        emptyBinding = null
        errBinding = null
        loadingBinding = null
        floatingButton = null
        // Cleared so that a load left unfinished by the old view does not block requests from the
        // next one.
        isLoading = false
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Only the error page's retry button is handled here; a retry restarts from page 1.
        if (v?.id == R.id.tv_error_refresh) {
            page = 1
            showLoading()
            requestData()
        }
    }

    protected open fun initErrorListener() {
        errBinding!!.tvErrorRefresh.setThrottledClickListener(this)
    }

    protected fun initRefresh() {
        recBinding!!.smartRefresh.attachRecyclerView(recBinding!!.rvData)
        recBinding!!.smartRefresh.setReboundDuration(100)
        // The first listener is pull-to-refresh and restarts from page 1. The second is load-more
        // and requests whatever page currently holds.
        recBinding!!.smartRefresh.setRefreshAndLoadMoreListener(
            { page = 1; requestData() }, { requestData() }
        )
        // 使用配置方法设置刷新和加载更多
        setupPaging()
    }

    protected fun initRecyclerView() {
        // 设置布局管理器（支持子类覆盖）
        val layoutManager = createLayoutManager()
        // A null manager leaves whatever the layout already set.
        if (layoutManager != null) {
            recBinding!!.rvData.layoutManager = layoutManager
        }
        
        // 设置分割线（子类可覆盖）
        getItemDecoration()?.let {
            recBinding!!.rvData.addItemDecoration(it)
        }

        adapter = createAdapter()
        // With no adapter, no click listeners are set and the list gets none; addData then shows
        // the error view.
        if (adapter != null) {
            adapter!!.setItemClickListener(object : BaseRecAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    this@BaseRecFragment.onItemClick(position)
                }
            })
            // Long presses are delivered to onItemChildClick.
            adapter!!.setItemLongClickListener(object : BaseRecAdapter.OnItemLongClickListener {
                override fun onItemLongClick(position: Int) {
                    this@BaseRecFragment.onItemChildClick(position)
                }
            })
            recBinding!!.rvData.adapter = adapter
        }
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    // ---------- FloatingButton 工具方法 ----------
    /**
     * 设置浮动按钮点击事件
     * @param listener 点击监听器
     */
    protected fun setFloatingButtonListener(listener: View.OnClickListener) {
        floatingButton?.setOnClickListener(listener)
    }

    /**
     * 设置浮动按钮文本
     * @param text 按钮文本
     */
    protected fun setFloatingButtonText(text: String) {
        floatingButton?.text = text
    }

    /**
     * 设置浮动按钮可见性
     * @param visible 是否可见
     */
    protected fun setFloatingButtonVisible(visible: Boolean) {
        floatingButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 停止加载
     */
    protected fun stopLoading() {
        // isLoading is cleared before the calls below. If they fail, for example after the view is
        // gone, the exception is only printed and new requests are still allowed.
        isLoading = false
        try {
            recBinding!!.smartRefresh.finishLoadMore()
            recBinding!!.smartRefresh.finishRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加数据
     */
    protected fun addData(items: List<T>?) {
        if (adapter == null) {
            showError()
            stopLoading()
            return
        }
        
        // A null list from the adapter is replaced by a new empty one, which setData then
        // installs.
        val currentData = adapter!!.getData() ?: mutableListOf()

        // Example: page 1 with 10 items clears the list, adds 10 and moves page to 2. A load-more
        // with 10 more gives 20 items and page 3. An empty third page leaves 20 items, page 3 and
        // the content view. After a refresh sets page back to 1, the next result replaces the
        // list.
        if (page <= 1) {
            currentData.clear()
        }

        // 无数据时，不增加页数
        if (!items.isNullOrEmpty()) {
            currentData.addAll(items)
            page++
        }
        adapter!!.setData(currentData)

        // The empty view appears only when the whole list is empty, not when a later page returns
        // nothing.
        if (currentData.isNotEmpty()) {
            showContent()
        } else {
            showEmpty()
        }
        stopLoading()
    }

    /**
     * 设置适配器
     */
    protected fun setAdapter(adapter: BaseRecAdapter<T>?) {
        // Only replaces the reference used by addData and the getters; it does not attach the
        // adapter to the RecyclerView or set its click listeners.
        this.adapter = adapter
    }

    protected fun showEmpty() {
        recBinding!!.smartRefresh.visibility = View.GONE
        emptyBinding!!.rlEmpty.visibility = View.VISIBLE
        errBinding!!.rlError.visibility = View.GONE
        loadingBinding!!.loadingLayout.visibility = View.GONE
    }

    /**
     * 刷新视图
     */
    fun refresh() {
        L.d("baseTag", "callRefreshView-isComputingLayout:"+recBinding!!.rvData.isComputingLayout)
        // While RecyclerView is computing a layout it rejects adapter updates, so the call is
        // skipped.
        if (recBinding!!.rvData.isComputingLayout) {
            return
        }

        L.d("baseTag", "callRefreshView")
        // 无网时显示错误页
        if (!Utils.isNetConnected()) {
            // With no network the error view is shown and nothing is requested.
            showError()
            return
        }

        // 内容可见且支持下拉刷新时，回到顶部并自动刷新；内容不可见时显示加载栏目
        if (!isContentHidden()) {
            // With the list visible and refresh enabled, the reload is left to autoRefresh and
            // nothing is requested here. With refresh disabled, the code falls through and reloads
            // page 1 without showing the loading view.
            if (isRefreshEnabled()) {
                showContent()
                scrollToTop()
                recBinding!!.smartRefresh.autoRefresh()
                return
            }
        } else {
            // A hidden list (loading, empty or error view showing) switches to the loading view
            // before the reload.
            showLoading()
        }

        // 从第一页重新请求数据
        page = 1
        requestData()
    }

    /** 检查数据栏目是否隐藏 */
    protected fun isContentHidden(): Boolean {
        return recBinding!!.smartRefresh.visibility != View.VISIBLE
    }

    /** 显示加载栏目 */
    protected fun showLoading() {
        recBinding!!.smartRefresh.visibility = View.GONE
        emptyBinding!!.rlEmpty.visibility = View.GONE
        errBinding!!.rlError.visibility = View.GONE
        loadingBinding!!.loadingLayout.visibility = View.VISIBLE
    }

    protected fun requestData() {
        // Calls made while a load is in flight are dropped. isLoading is cleared by stopLoading
        // and when the view is destroyed, so every loadData path must end in addData,
        // updateEmptyState or stopLoading, or all later requests are ignored.
        if (isLoading) return
        isLoading = true
        recBinding!!.rvData.isNestedScrollingEnabled = false
        loadData()
    }

    /** 显示信息栏目 */
    protected fun showContent() {
        recBinding!!.smartRefresh.visibility = View.VISIBLE
        emptyBinding!!.rlEmpty.visibility = View.GONE
        errBinding!!.rlError.visibility = View.GONE
        loadingBinding!!.loadingLayout.visibility = View.GONE
    }

    /**
     * 按 isRefreshEnabled / isLoadMoreEnabled 配置下拉刷新和上拉加载更多
     */
    protected fun setupPaging() {
        // The two hooks are read only when this runs, so a later change in their results needs
        // another setupPaging call.
        recBinding!!.smartRefresh.setEnableRefresh(isRefreshEnabled())
        recBinding!!.smartRefresh.setEnableLoadMore(isLoadMoreEnabled())
    }

    /** 结束刷新  */
    protected fun finishLoadMore() {
        // Subclasses call this to mark the last page; the shown base class code does not call it.
        recBinding!!.smartRefresh.finishLoadMoreWithNoMoreData()
    }

    // ---------- Getter 方法 ----------
    protected fun scrollToTop() {
        try {
            // Any exception is printed rather than thrown.
            recBinding!!.rvData.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun getAdapter(): BaseRecAdapter<T>? {
        return adapter
    }

    protected fun getData(): MutableList<T>? {
        return adapter?.getData()
    }

    protected fun getEmptyBinding(): LayoutEmptyViewBinding {
        // These getters throw outside the view lifecycle, while getRecyclerView returns null
        // instead.
        return emptyBinding!!
    }

    protected fun getErrBinding(): LayoutErrViewBinding {
        return errBinding!!
    }

    protected fun getItem(position: Int): T? {
        return adapter?.getItem(position)
    }

    protected fun getLoadingBinding(): LayoutLoadingViewBinding {
        return loadingBinding!!
    }

    protected fun getRecBinding(): LayoutRecViewBinding {
        return recBinding!!
    }

    /**
     * 返回供子类使用的 RecyclerView 引用（可能为 null，请安全访问）
     */
    protected fun getRecyclerView(): RecyclerView? {
        return recBinding?.rvData
    }

    override fun getLayoutId(): Int {
        // A replacement layout must still provide rl_empty, rl_error and rl_loading, which
        // bindViews requires; rlRecView and tv_floating_action are optional.
        return R.layout.layout_rec_view
    }

    private fun bindViews(rootView: View) {
        val rlRecView = rootView.findViewById<View?>(R.id.rlRecView)
        // Without an rlRecView child, the root view itself is bound as the list layout.
        recBinding = LayoutRecViewBinding.bind(rlRecView ?: rootView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
        errBinding = LayoutErrViewBinding.bind(rootView.findViewById<View>(R.id.rl_error)!!)
        loadingBinding = LayoutLoadingViewBinding.bind(rootView.findViewById<View>(R.id.rl_loading)!!)
        // May be null, in which case the floating button setters do nothing.
        floatingButton = rootView.findViewById<TextView>(R.id.tv_floating_action)
    }

    fun updateEmptyState() {
        // 先结束刷新
        stopLoading()
        if (adapter == null) {
            showError()
            return
        }
        val data = adapter!!.getData()
        if (data == null || data.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

}
