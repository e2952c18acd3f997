/*
 * Provides a base screen that shows a paged list in a RecyclerView inside a refresh layout,
 * switching among list, empty, error and loading panels so that one panel is visible at a time.
 * init binds the four required panel roots and an optional header, then wires the toolbar, the
 * refresh layout, the adapter and the click listeners, and may start the first load. Loads started
 * here go through startLoading, which uses the loading flag to drop overlapping requests before
 * calling the subclass's loadData. The subclass reports back through showData or
 * onDataLoadFinished, which clear the flag and choose the visible panel. page starts at 1, goes
 * back to 1 on refresh or retry, and grows by one for each non-empty batch.
 */
package com.lordator.red.trail.ui.base.activity

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutErrViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.databinding.LayoutRecViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import app.callback2.setThrottledClickListener

/**
 * Taps on the empty panel, the error retry text and the header controls all arrive in onClick,
 * because this class is their listener.
 */
abstract class BaseRecActivity<T : BaseBean> : BaseActivity(), View.OnClickListener {

    /**
     * These four bindings are set only in bindViews, so touching them before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recBinding: LayoutRecViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var errBinding: LayoutErrViewBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    /**
     * Stays null when the layout has no R.id.toolbar, and every header method then returns early.
     */
    private var headBinding: LayoutHeadViewBinding? = null
    var adapter : BaseRecAdapter<T>? = null
    /**
     * The page number for the next request. showData clears the existing items whenever it is at
     * or below 1.
     */
    var page = 1
    /**
     * Set by startLoading and cleared only by finishRefreshAndLoad.
     */
    private var loading=false

    override fun getLayoutId(): Int = R.layout.activity_base_rec
    /**
     * Returning null keeps whatever layout manager the RecyclerView already has.
     */
    abstract fun getLayoutManager(): RecyclerView.LayoutManager?
    abstract fun createAdapter() : BaseRecAdapter<T>
    abstract fun onListItemClick(position: Int)
    abstract fun loadData()
    /**
     * The two switches are read once, in configRefresh during setup, so a later change needs
     * another configRefresh call.
     */
    open fun isLoadMoreEnabled() = true
    open fun isRefreshEnabled() = true
    open fun onItemLongClick(position: Int) {}
    /**
     * Decides whether the loading panel appears on the first load and in the non-refresh path of
     * refreshView.
     */
    open fun isShowLoading(): Boolean= true
    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null
    open fun getHeadIconRes(): Int? = null
    open fun getHeadTitle(): String?  = null
    open fun getHeadSubtitle(): String?  = null
    open fun getHeadDesc(): String?  = null
    open fun onRightIconClick() {}
    open fun onRightTextClick() {}

    /**
     * setupToolbar and the head setters depend on headBinding, so bindViews must run before this.
     */
    private fun setupViews() {
        setupToolbar()
        setupRefreshLayout()
        setupRecyclerView()
        setupHeadDesc()
        setupHeadSubtitle()
    }

    private fun showEmptyView() {
        recBinding.smartRefresh.visibility = View.GONE
        emptyBinding.rlEmpty.visibility = View.VISIBLE
        errBinding.rlError.visibility = View.GONE
        loadingBinding.loadingLayout.visibility = View.GONE
    }

    /**
     * The header listeners are attached only when a header was bound.
     */
    private fun setClickListeners() {
        errBinding.tvErrorRefresh.setThrottledClickListener(this)
        emptyBinding.rlEmpty.setThrottledClickListener(this)
        headBinding?.let { it.ivRight.setThrottledClickListener(this) }
        headBinding?.let { it.tvRight.setThrottledClickListener(this) }
    }

    /**
     * A pull-to-refresh resets page to 1 before loading, while load-more keeps page so the next
     * page is requested.
     */
    fun setupRefreshLayout() {
        recBinding.smartRefresh.attachRecyclerView(recBinding.rvData)
        recBinding.smartRefresh.setRefreshAndLoadMoreListener({
            page = 1
            startLoading()
        },  {
            startLoading()
        })
        // 配置刷新和加载更多开关
        configRefresh()
    }

    fun setupToolbar() {
        val actionBar = headBinding ?: return
        L.d("bindTag","toolbar:${actionBar.toolbar}")
        actionBar.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        actionBar.toolbar.title = ""
        setSupportActionBar(actionBar.toolbar)
        // goBack is open, so subclasses can replace the default finish.
        actionBar.toolbar.setNavigationOnClickListener { goBack() }

        // 处理右侧图标
        getHeadIconRes()?.let { iconRes ->
            actionBar.ivRight.setImageResource(iconRes)
            actionBar.ivRight.visibility = View.VISIBLE
        } ?:  run { actionBar.ivRight.visibility = View.GONE }

        // 处理右侧文本
        getHeadTitle()?.takeIf { it.isNotEmpty() }?.let { title ->
            actionBar.tvRight.text = title
            actionBar.tvRight.visibility = View.VISIBLE
        } ?: run { actionBar.tvRight.visibility = View.GONE }
    }

    private fun setupRecyclerView() {
        getLayoutManager()?.let {
            recBinding.rvData.layoutManager = it
        }

        // 初始化Decoration
        getItemDecoration()?.let {
            recBinding.rvData.addItemDecoration(it)
        }

        // Item clicks and long clicks from the adapter are forwarded to this activity's hooks.
        adapter = createAdapter()
        L.d("bindTag","adapter:$adapter")
        adapter?.apply {
            setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    onListItemClick(position)
                }
            })

            setItemLongClickListener(object : BaseRecAdapter.OnItemLongClickListener {
                override fun onItemLongClick(position: Int) {
                    // The qualifier is needed because a bare call inside the object expression
                    // would call the listener's own method again.
                    this@BaseRecActivity.onItemLongClick(position)
                }
            })
            recBinding.rvData.adapter = this
        }
    }

    /**
     * refreshView uses this to tell whether the list panel is already on screen.
     */
    val isRecVisible get() = recBinding.smartRefresh.visibility == View.VISIBLE

    open fun goBack() = finish()

    /**
     * 更新空数据状态UI
     */
    fun updateEmptyState() {
        // A null adapter or null data makes the comparison true, so both show the empty panel. For
        // example, adapter null gives null != false, which is true.
        if (adapter?.getData()?.isEmpty() != false) {
            showEmptyView()
        } else {
            showRecView()
        }
    }

    /**
     * 完成刷新和加载更多
     */
    fun finishRefreshAndLoad() {
        // Clearing the flag lets the next startLoading proceed, and nested scrolling turned off in
        // startLoading is turned back on.
        loading=false
        recBinding.rvData.isNestedScrollingEnabled = true
        try {
            recBinding.smartRefresh.finishRefresh()
            recBinding.smartRefresh.finishLoadMore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理空数据和错误状态（统一处理）
     */
    fun onDataLoadFinished() {
        // Meant for a load that ends without showData, such as a failure. A null adapter shows the
        // error panel.
        finishRefreshAndLoad()
        if (adapter == null) {
            showErrorView()
        } else {
            updateEmptyState()
        }
    }

    /**
     * Example: page 1 with 10 items clears the list, adds 10 and moves page to 2. A later
     * load-more returning nothing leaves the data and page unchanged. An empty first page clears
     * the list and shows the empty panel.
     */
    open fun showData(list:List<T>?){
        val safeAdapter = adapter
        // 检查adapter是否已初始化
        if (safeAdapter == null) {
            showErrorView()
            finishRefreshAndLoad()
            return
        }
        // When the adapter reports null data, a new empty list is filled and handed to setData.
        val data = safeAdapter.getData()?: mutableListOf()
        //首次清空
        if(page<=1){
            data.clear()
        }
        //追加数据
        if(list!=null&&list.isNotEmpty()){
            data.addAll(list)
            page+=1
        }
        //更新
        safeAdapter.setData(data)
        //检测是否空数据，更新UI
        updateEmptyState()
        //刷新状态
        finishRefreshAndLoad()
    }

    /**
     * 配置刷新和加载更多功能
     */
    fun configRefresh() {
        recBinding.smartRefresh.setEnableRefresh(isRefreshEnabled())
        recBinding.smartRefresh.setEnableLoadMore(isLoadMoreEnabled())
    }

    /**
     * 设置头部图片是否显示,有没有设置图片来决定
     */
    fun setHeadImageVisible(isShow:Boolean){
        val actionBar = headBinding ?: return
        val image=getHeadIconRes()
        if (isShow){
            if(image!=null){
                actionBar.ivRight.visibility = View.VISIBLE
            }else{
                actionBar.ivRight.visibility = View.GONE
            }
        }else{
            if(image!=null){
                actionBar.ivRight.visibility = View.GONE
            }
        }
    }

    /**
     * 设置头部文字是否显示,有没有设置文字来决定
     */
    fun setHeadTitleVisible(isShow:Boolean){
        val actionBar = headBinding ?: return
        val title=getHeadTitle()
        if (isShow){
            if(!title.isNullOrEmpty()){
                actionBar.tvRight.visibility = View.VISIBLE
            }
        }else{
            if(!title.isNullOrEmpty()){
                actionBar.tvRight.visibility = View.GONE
            }
        }
    }

    /**
     * 设置副标题
     */
    fun setupHeadSubtitle() {
        val actionBar = headBinding ?: return
        val title=getHeadSubtitle()
        if (!title.isNullOrEmpty()){
            // 显示副标题区域
            actionBar.tvDataTow.visibility = View.VISIBLE
            actionBar.tvDataTow.text=title
        }else{
            actionBar.tvDataTow.visibility = View.GONE
        }

    }

    /**
     * 设置描述
     */
    fun setupHeadDesc() {
        val actionBar = headBinding ?: return
        val title=getHeadDesc()
        // An empty description leaves the existing text untouched rather than clearing it.
        if (!title.isNullOrEmpty()){
            actionBar.tvTitle.text=title
        }
    }

    /**
     * Used when the first load is skipped or runs without a loading panel, so none of the four
     * panels shows.
     */
    fun hideAllStates() {
        recBinding.smartRefresh.visibility = View.GONE
        emptyBinding.rlEmpty.visibility = View.GONE
        errBinding.rlError.visibility = View.GONE
        loadingBinding.loadingLayout.visibility = View.GONE
    }

    fun showErrorView() {
        recBinding.smartRefresh.visibility = View.GONE
        emptyBinding.rlEmpty.visibility = View.GONE
        errBinding.rlError.visibility = View.VISIBLE
        loadingBinding.loadingLayout.visibility = View.GONE
    }

    fun showLoadingView(){
        recBinding.smartRefresh.visibility = View.GONE
        emptyBinding.rlEmpty.visibility = View.GONE
        errBinding.rlError.visibility = View.GONE
        loadingBinding.loadingLayout.visibility = View.VISIBLE
    }

    fun showRecView(){
        recBinding.smartRefresh.visibility = View.VISIBLE
        emptyBinding.rlEmpty.visibility = View.GONE
        errBinding.rlError.visibility = View.GONE
        loadingBinding.loadingLayout.visibility = View.GONE
    }

    /**
     * 滚动列表到顶部
     */
    fun scrollToTop() {
        try {
            recBinding.rvData.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化视图绑定
     */
    fun bindViews() {
        // 绑定Toolbar视图
        val toolbarContainer = findViewById<View>(R.id.toolbar)?.parent as? View
        // Without R.id.toolbar the header stays unbound. Each of the four panel roots found after
        // this is required, and a missing one throws IllegalArgumentException naming the subclass.
        headBinding = toolbarContainer?.let { LayoutHeadViewBinding.bind(it) }

        // 绑定RecyclerView相关视图
        val recRoot = findViewById<View>(R.id.rlRecView) ?:
        throw IllegalArgumentException("${this::class.java.simpleName} must contain a view with id rlRecView when extending BaseRecActivity")

        // 绑定EmptyView
        val emptyRoot = findViewById<View>(R.id.rl_empty) ?:
        throw IllegalArgumentException("${this::class.java.simpleName} must contain a view with id rl_empty when extending BaseRecActivity")

        // 绑定ErrorView
        val errorRoot = findViewById<View>(R.id.rl_error) ?:
        throw IllegalArgumentException("${this::class.java.simpleName} must contain a view with id rl_error when extending BaseRecActivity")

        // 绑定LoadingView
        val loadingRoot = findViewById<View>(R.id.rl_loading) ?:
        throw IllegalArgumentException("${this::class.java.simpleName} must contain a view with id rl_loading when extending BaseRecActivity")

        // 初始化ViewBinding
        recBinding = LayoutRecViewBinding.bind(recRoot)
        emptyBinding = LayoutEmptyViewBinding.bind(emptyRoot)
        errBinding = LayoutErrViewBinding.bind(errorRoot)
        loadingBinding = LayoutLoadingViewBinding.bind(loadingRoot)
    }

    fun refreshView(){
        L.d("baseTag", "callRefreshView-isComputingLayout:${recBinding.rvData.isComputingLayout}")
        // A call that arrives while the RecyclerView computes layout is dropped, not deferred.
        if (recBinding.rvData.isComputingLayout){
            return
        }
        //没有网络,直接显示网络错误
        if(!Utils.isNetConnected()){
            showErrorView()
            return
        }

        L.d("baseTag", "isShowRefreshView:${(isRecVisible)},getRefreshEnable:${(isRefreshEnabled())}")
        //有数据的刷新模式
        if(isRecVisible&&isRefreshEnabled()){
            showRecView()
            scrollToTop()
            recBinding.smartRefresh.autoRefresh()
            return
        }
        //非刷新模式
        if(isShowLoading()){
            showLoadingView()
        }
        // This branch always reloads from the first page.
        page=1
        startLoading()
    }

    fun startLoading(){
        // An overlapping call is dropped, not queued. Because loading stays true until
        // finishRefreshAndLoad, every loadData must end in showData, onDataLoadFinished or
        // finishRefreshAndLoad, or all later loads are blocked.
        if(loading){
            return
        }
        loading=true
        recBinding.rvData.isNestedScrollingEnabled = false
        loadData()
    }

    /**
     * Overrides must call super. The order matters because setupViews and setClickListeners read
     * the bindings made by bindViews.
     */
    @CallSuper
    override fun init() {
        bindViews()
        setupViews()  // 初始化所有视图组件
        setClickListeners()  // 设置点击监听器
        L.d("baseTag", "isFirstLoad:${isFirstLoad()},isShowLoad:${isShowLoading()})")
        //只有首次加载才会自动加载数据
        if(isFirstLoad()){
            if(isShowLoading()){
                showLoadingView()
            }else{
                hideAllStates()
            }
            startLoading()
        }else{
            //非自动加载数据模式，隐藏所有状态视图
            hideAllStates()
        }
    }

    /**
     * 可重写此方法来自定义首次加载
     */
    open fun isFirstLoad() : Boolean {
        return true
    }

    /**
     * 获取当前所有数据列表
     *
     * @return 当前数据列表，如果adapter为null则返回null
     */
    fun getDataList(): List<T>? {
        // Returns the adapter's own list rather than a copy made here.
        return adapter?.getData()
    }

    /**
     * 根据位置获取Item数据
     *
     * @param position Item位置
     * @return 对应位置的数据，如果adapter为null则返回null
     */
    fun getItem(position: Int): T? {
        return adapter?.getItem(position)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Tapping the empty panel and tapping the error retry both restart from page 1 with the
        // loading panel shown.
        when(v?.id) {
            R.id.rl_empty -> {
                page = 1
                showLoadingView()
                startLoading()
            }
            R.id.tv_error_refresh -> {
                page = 1
                showLoadingView()
                startLoading()
            }
            R.id.iv_right ->{
                onRightIconClick()
            }
            R.id.tv_right ->{
                onRightTextClick()
            }
        }
    }

    /**
     * 提供外部访问 RecyclerView
     */
    fun getRecyclerView(): RecyclerView? = recBinding.rvData
}
