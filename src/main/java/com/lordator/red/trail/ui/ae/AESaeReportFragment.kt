/*
 * Shows a vertical list of SAE reports for the AE held by the host AEFollowUpActivity, with entry
 * points to add a report and to view attached files. initView reads the AE's ids from the host,
 * builds the adapter and wires pull-to-refresh and load-more to the view model. Each emission of
 * reportListLiveData is submitted to the adapter; after the diff, the fragment decides whether to
 * scroll, show the tips banner or the empty state, and stops the refresh widget. The loadingMore
 * flag, set before every request, decides whether the next submitted list scrolls back to the top.
 */
package com.lordator.red.trail.ui.ae

import android.view.View
import android.widget.Checkable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ViewClickUtils
import com.lordator.red.trail.databinding.FragmentAeSaeReportBinding
import com.lordator.red.trail.mvvm.base.BaseFragment
import com.lordator.red.trail.ui.ae.adapter.SaeReportAdapter
import com.lordator.red.trail.ui.ae.model.SaeReportItem
import com.lordator.red.trail.ui.ae.viewmodel.SaeReportListViewModel
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.L

/**
 * AE-SAE报告Fragment
 * 
 * 1. 垂直列表展示SAE报告
 * 2. 使用BaseFragment + ViewModel模式
 * 3. 使用LiveData观察报告列表
 * 4. 提供添加SAE报告的入口
 */
class AESaeReportFragment : BaseFragment<FragmentAeSaeReportBinding, SaeReportListViewModel>() {

    /**
     * Returns the instance created by the viewModels delegate, so each call site shares the same
     * view model and its list state.
     */
    override fun createViewModel(): SaeReportListViewModel {
        return saeReportListViewModel
    }

    override fun createBinding(): FragmentAeSaeReportBinding {
        return FragmentAeSaeReportBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in setupRecyclerView; onResume checks isInitialized before loading.
     */
    private lateinit var saeReportAdapter: SaeReportAdapter
    
    // AE详情参数
    private var aeId: String? = null
    /**
     * These stay null when the host is not AEFollowUpActivity or has no AE detail. Loads then send
     * empty strings through the `?: ""` fallbacks.
     */
    private var projectId: String? = null
    private var patientId: String? = null

    // 是否为加载更多触发的列表更新
    private var loadingMore = false

    private val saeReportListViewModel by viewModels<SaeReportListViewModel>()

    override fun initView() {
        super.initView()
        // Must run before any load, because it fills the ids that loadList and refreshList send.
        setupRecyclerView()
        setupRefresh()
    }

    override fun onResume() {
        super.onResume()
        
        // 适配器已初始化时重新加载数据
        if (::saeReportAdapter.isInitialized) {
            // Reloads on every resume once the adapter exists, so the list is fetched again after
            // returning from SaeReportActivity.
            L.d("AESaeReportFragment", "No data, reloading...")
            loadSaeReportData()
        }
    }

    /**
     * 加载更多数据
     */
    fun loadMoreSaeReportData() {
        L.d("AESaeReportFragment", "loadMoreSaeReportData called")
        // Set before the request so the emission it produces will not scroll the list to the top.
        loadingMore = true
        createViewModel().loadMore()
    }

    /**
     * 如果Fragment处于活动状态则加载数据
     */
    fun reloadIfAttached() {
        // Both checks are needed because loading goes through createViewModel, and the results are
        // observed on viewLifecycleOwner and binding, which need a view.
        if (isAdded && view != null) {
            loadSaeReportData()
        }
    }

    /**
     * 刷新数据
     */
    fun refreshSaeReportData() {
        L.d("AESaeReportFragment", "refreshSaeReportData called")
        loadingMore = false
        // A refresh clears loadingMore, so the refreshed list scrolls to the top once it is
        // submitted.
        createViewModel().refreshList(aeId = aeId ?: "", projectId = projectId ?: "", patientId = patientId ?: "")
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        // 从AEFollowUpActivity获取AE详情
        val activity = activity as? AEFollowUpActivity
        val aeDetail = activity?.currentAeDetail()
        L.d("AESaeReportFragment", "AE detail retrieved: $aeDetail")
        
        if (aeDetail != null) {
            // 设置参数
            aeId = aeDetail.id.toString()
            // The numeric id is stored as text so that all three parameters have the same type.
            projectId = aeDetail.project_Id
            patientId = aeDetail.patient_Id
            
            L.d(
                "AESaeReportFragment",
                "AE parameters loaded: aeId=$aeId, projectId=$projectId, patientId=$patientId"
            )
        }
        
        // The file callback maps every file of the item to its URL, keeping their order. This lets
        // position mark the tapped file inside the URL list given to PhotoViewActivity.
        L.d("AESaeReportFragment", "setupRecyclerView called")
        
        // 创建SAE报告适配器
        saeReportAdapter = SaeReportAdapter(
            onItemClick = { saeReportItem ->
                // 处理报告项点击事件
                L.d("AESaeReportFragment", "SAE report item clicked: ${saeReportItem.id}")
            },
            onFileClick = { fileItem, allFiles, position ->
                L.d("AESaeReportFragment", "File clicked: ${fileItem.readFileName()}")

                // 提取所有文件的URL，转换为ArrayList<String>
                val allUrls = allFiles.map { it.readFileUrl() }
                val urls = ArrayList(allUrls)

                // 调用图片浏览功能，传入所有URL和当前位置
                PhotoViewActivity.start(requireContext(), position, urls)
            }
        )
        
        // 设置RecyclerView
        binding.rvSaeReports.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = saeReportAdapter
        }

        val addSaeText = binding.tvAddSae
        addSaeText.setOnClickListener {
            // 300毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce example: last accepted click at 1000 ms and a new click at 1200 ms gives a
            // gap of 200 ms, which is not more than 300, so the click is ignored. A click at 1400
            // ms gives 400 ms and is accepted. Checkable views skip the check.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(addSaeText) > 300L || addSaeText is Checkable) {
                ViewClickUtils.setLastClickTime(addSaeText, currentTimeMillis)
                L.d("AESaeReportFragment", "Add SAE report clicked")
                
                // 跳转到SaeReportActivity
                val params = listOf(
                    "aeId" to aeId,
                    "projectId" to projectId,
                    "patientId" to patientId
                )
                
                // The extras may carry null values when no AE detail was found.
                AnkoInternals.internalStartActivity(requireContext(), SaeReportActivity::class.java, params.toTypedArray())
            }
        }
    }

    /**
     * 设置下拉刷新
     */
    private fun setupRefresh() {
        binding.smartRefresh.setOnRefreshListener {
            L.d("AESaeReportFragment", "SmartRefresh onRefresh called")
            refreshSaeReportData()
        }

        binding.smartRefresh.setOnLoadMoreListener {
            L.d("AESaeReportFragment", "SmartRefresh onLoadMore called")
            loadMoreSaeReportData()
        }

    }

    /**
     * 显示列表
     */
    private fun showList() {
        binding.smartRefresh.visibility = View.VISIBLE
        binding.llEmptyState.visibility = View.GONE
    }

    /**
     * 显示空状态
     */
    private fun showEmptyState() {
        binding.smartRefresh.visibility = View.GONE
        binding.llEmptyState.visibility = View.VISIBLE
    }

    /**
     * 加载SAE报告数据
     */
    private fun loadSaeReportData() {
        L.d("AESaeReportFragment", "loadSaeReportData: aeId=$aeId, projectId=$projectId, patientId=$patientId")
        // A plain load counts as a fresh list, so a later emission may scroll to the top.
        loadingMore = false
        
        // 调用ViewModel加载数据
        createViewModel().loadList(aeId = aeId ?: "", projectId = projectId ?: "", patientId = patientId ?: "")
    }

    /**
     * 更新SAE报告列表
     */
    private fun updateSaeReportList(saeReports: List<SaeReportItem>) {
        L.d("AESaeReportFragment", "updateSaeReportList: size=${saeReports.size}")
        
        // The callback runs after the diff is applied, so the scroll and the visibility changes
        // see the committed list.
        saeReportAdapter.submitList(saeReports) {
            onListSubmitted(saeReports)
        }
    }

    /**
     * 列表提交完成回调
     */
    private fun onListSubmitted(saeReports: List<SaeReportItem>) {
        // After load-more extends 10 items to 20, loadingMore is true and the position is kept.
        // After a refresh or reload, the list scrolls to item 0.
        if (saeReports.isNotEmpty() && !loadingMore) {
            // Scrolling to the top only happens when there is a first item to scroll to and the
            // list was not extended by loading more.
            binding.rvSaeReports.smoothScrollToPosition(0)
        }

        // 更新UI状态
        if (saeReports.isNotEmpty()) {
            // The banner is hidden only when the first report's report_type_list contains "3".
            // Later reports are not checked.
            binding.rlTips.visibility = if (saeReports[0].report_type_list.contains("3")) View.GONE else View.VISIBLE
        } else {
            binding.rlTips.visibility = View.VISIBLE
        }
        // An empty list hides smartRefresh itself, so pull-to-refresh is not available while the
        // empty state shows.
        updateEmptyState(saeReports.isEmpty())
    }

    /**
     * 更新空状态
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showEmptyState()
        } else {
            showList()
        }
    }

    /**
     * 观察ViewModel中的数据变化
     */
    override fun observeViewModel() {
        super.observeViewModel()
        
        // 观察SAE报告列表数据
        createViewModel().reportListLiveData.observe(viewLifecycleOwner) { saeReports ->
            L.d("AESaeReportFragment", "saeReportList observed: size=${saeReports.size}")
            updateSaeReportList(saeReports)

            // 停止刷新和加载更多状态
            binding.smartRefresh.finishRefresh()
            // Both indicators are finished on every emission, whichever of them started the
            // request.
            binding.smartRefresh.finishLoadMore()

            // 判断是否还有更多数据
            if (!createViewModel().hasMoreData) {
                // hasMoreData is read after the emission, so the view model must update it before
                // it posts the list.
                binding.smartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                binding.smartRefresh.resetNoMoreData()
            }
        }
    }
}
