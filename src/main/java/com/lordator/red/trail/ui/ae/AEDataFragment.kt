/*
 * Shows one patient's adverse-event list and its name statistics, driven by LiveData from
 * AEDataViewModel. The host is expected to call initAeData before the view is initialised, because
 * onViewInit loads the first page with the stored patientId and onResume fetches statistics with
 * the stored id, name and patient. Pull-to-refresh, load-more and the retry button send requests
 * to the view model. Its list, count, paging, statistics and filter streams come back through
 * observeData and drive the adapter, the list, empty and error panels, and the duplicate-name
 * toggle.
 */
package com.lordator.red.trail.ui.ae

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.databinding.FragmentAeDataBinding
import com.lordator.red.trail.mvvm.base.BaseFragment
import com.lordator.red.trail.ui.ae.adapter.AeDataAdapter
import com.lordator.red.trail.ui.ae.model.AeDataItem
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.PatientAeStatisticsData
import com.lordator.red.trail.ui.ae.viewmodel.AEDataViewModel
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils

/**
 * AEDataFragment - 展示患者AE数据列表
 */
class AEDataFragment : BaseFragment<FragmentAeDataBinding, AEDataViewModel>() {

    /**
     * Set by initAeData or updatePatientId; list loads pass it on as it is, even when null,
     * whereas searchAe is given an empty string in its place.
     */
    private var patientId: String? = null
    private var aeName: String? = null
    private var aeId: Int? = null
    private lateinit var aeDataAdapter: AeDataAdapter

    // 保存统计数据
    private var statisticsData: PatientAeStatisticsData? = null
    override fun createBinding(): FragmentAeDataBinding {
        return FragmentAeDataBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this fragment rather than the host activity, so paging and filter state belong to
     * this fragment instance.
     */
    override val viewModel: AEDataViewModel by viewModels()

    /**
     * 视图初始化钩子
     */
    override fun onViewInit() {
        super.onViewInit()
        initAdapter()
        initRefreshLayout()
        initClickListeners()
        // The first page goes through reloadAeList, whereas pull-to-refresh, retry and patient
        // changes go through refreshAeList.
        loadFirstPage()
    }


    /**
     * 数据观察钩子 - 统一管理所有LiveData观察
     */
    override fun observeData() {
        super.observeData()

        // Every list emission ends both the refresh and load-more animations, whichever one
        // started the request.
        viewModel.observeAeList().observe(viewLifecycleOwner) { aeDataList ->
            submitAeList(aeDataList)
            // 智能刷新完成
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
        }

        viewModel.observeTotalCount().observe(viewLifecycleOwner) { totalCount ->
            showTotalCount(totalCount)
        }

        // Only a false value changes the footer; a later true does not re-enable load-more here.
        viewModel.observeHasMore().observe(viewLifecycleOwner) { hasMore ->
            if (!hasMore) {
                binding.smartRefresh.finishLoadMoreWithNoMoreData()
            }
        }

        viewModel.observeStatistics().observe(viewLifecycleOwner) { statistics ->
            statisticsData = statistics // 保存统计数据
            showStatistics(statistics)
        }

        viewModel.observeFilterActive().observe(viewLifecycleOwner) { showingDuplicateOnly ->
            updateDuplicateToggleText(showingDuplicateOnly)
        }

    }


    private fun updateDuplicateToggleText(isFilterActive: Boolean) {
        if (isFilterActive) {
            // 已设置筛选，显示"查看全部数据"
            binding.tvShowDuplicate.text = "查看全部数据"
        } else {
            // 已取消筛选，显示"仅看相同名称数据"
            binding.tvShowDuplicate.text = "仅看相同名称数据"
        }
    }

    private fun showTotalCount(totalCount: Int) {
        // 更新总数文本
        binding.tvTotalCount.text = "AE共${totalCount}条"
    }



    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showEmptyView()
        } else {
            showListView()
        }
    }


    /**
     * 手动完成刷新
     */
    private fun finishRefreshing() {
        // autoRefresh shows the refresh header and fires the refresh listener set in
        // initRefreshLayout, so this ends up calling loadAeList.
        binding.smartRefresh.autoRefresh()
    }

    /**
     * 根据状态筛选AE数据
     */
    fun filterByStatus(status: Int?) {
        viewModel.filterByStatus(status)
    }

    /**
     * 根据SAE状态筛选AE数据
     */
    fun filterBySae(isSae: Int?) {
        viewModel.filterBySae(isSae)
    }

    /**
     * 处理AE项目点击事件
     */
    private fun onItemClick(item: AeDataItem, position: Int) {
        ToastUtils.showToast("点击了AE: ${item.aeName}")

    }

    /**
     * Only the progress bar is hidden here; the list panel that showLoading hid becomes visible
     * again through showEmptyState once a list is submitted.
     */
    override fun hideLoading() {
        super.hideLoading()
        // 隐藏进度条
        binding.progressBar.visibility = View.GONE
    }



    private fun initAdapter() {
        // 列表项点击不做处理
        aeDataAdapter = AeDataAdapter { aeDataItem, _ -> }
        binding.aeDataRecyclerview.adapter = aeDataAdapter
        binding.aeDataRecyclerview.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun initRefreshLayout() {
        binding.smartRefresh.attachRecyclerView(binding.aeDataRecyclerview)
        // 设置智能刷新监听器
        binding.smartRefresh.setOnRefreshListener {
            // 下拉刷新
            loadAeList()
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // 加载更多
            loadNextPage()
        }
        // Duration is in milliseconds.
        binding.smartRefresh.setReboundDuration(100)
        // 启用刷新和加载更多功能
        binding.smartRefresh.setEnableRefresh(true)

        binding.smartRefresh.setEnableLoadMore(true)
    }

    private fun initClickListeners() {
        // tvRetry is nullable in the binding, so a layout without it simply gets no retry
        // listener.
        binding.tvRetry?.setOnClickListener {
            loadAeList()
        }
        binding.tvShowDuplicate.setOnClickListener {
            toggleDuplicateFilter()
        }
    }

    /**
     * 切换重复筛选状态
     */
    private fun toggleDuplicateFilter() {
        // 获取当前筛选状态
        val currentFilterActive = viewModel.observeFilterActive().value ?: false
        val allAeList = viewModel.getCurrentAeList()

        // A null filter value counts as inactive, and aeName is passed even when null. On an empty
        // list the tap does nothing, so the label stays unchanged.
        if (!currentFilterActive) {
            // 进行筛选
            if (allAeList.isNotEmpty()) {
                viewModel.filterByAeName(aeName)
            }
        } else {
            // 取消筛选，显示所有数据
            viewModel.showAllData()
        }
    }

    private fun loadAeList() {
        viewModel.refreshAeList(patientId)
    }

    private fun loadFirstPage() {
        viewModel.reloadAeList(patientId)
    }

    private fun loadNextPage() {
        viewModel.loadNextPage()
    }



    /**
     * 显示Toast消息
     */
    override fun showToast(message: String) {
        // This hooks every toast, so any message shown while the adapter is empty switches the
        // screen to the error panel.
        super.showToast(message)
        // 当前没有数据时显示错误状态
        if (aeDataAdapter.itemCount == 0) {
            showErrorView()
        }
    }

    /**
     * 生命周期钩子 - Fragment恢复时刷新数据
     */
    override fun onResume() {
        super.onResume()
        // Statistics are refetched on every resume, with id 0 and empty strings standing in for
        // missing values; the list itself is not reloaded here.
        searchAe(aeId ?: 0, aeName ?: "", patientId ?: "")
    }



    /**
     * After each of these three helpers exactly one of the list, empty and error panels is
     * visible; none of them touches the progress bar.
     */
    private fun showListView() {
        binding.smartRefresh.visibility = View.VISIBLE
        binding.llEmptyState.visibility = View.GONE
        binding.llErrorState.visibility = View.GONE
    }

    private fun showEmptyView() {
        binding.smartRefresh.visibility = View.GONE
        binding.llEmptyState.visibility = View.VISIBLE
        binding.llErrorState.visibility = View.GONE
    }


    /**
     * 显示加载状态 - 重写基类方法来适配智能刷新
     */
    override fun showLoading() {
        super.showLoading()

        // 列表为空时才显示进度条
        if (aeDataAdapter.itemCount == 0) {
            // A non-empty list stays on screen during reloads, so the spinner only replaces an
            // empty view.
            binding.progressBar.visibility = View.VISIBLE
            binding.smartRefresh.visibility = View.GONE
            binding.llEmptyState.visibility = View.GONE
            binding.llErrorState.visibility = View.GONE
        }
    }

    private fun showErrorView() {
        binding.smartRefresh.visibility = View.GONE
        binding.llEmptyState.visibility = View.GONE
        binding.llErrorState.visibility = View.VISIBLE
    }

    /**
     * 提交AE列表到适配器 - 处理完成后的逻辑
     */
    private fun submitAeList(aeDataList: List<AeDataItem>) {
        // The callback runs after the adapter commits the new list, so the empty check acts on
        // what is displayed. Scrolling to the top only while refreshing keeps the scroll position
        // during load-more.
        aeDataAdapter.submitList(aeDataList) {
            // 数据提交完成后的额外逻辑
            if (aeDataList.isNotEmpty() && binding.smartRefresh.isRefreshing) {
                // 滚动到顶部
                binding.aeDataRecyclerview.scrollToPosition(0)
            }
            // 更新空状态显示
            showEmptyState(aeDataList.isEmpty())
        }
    }

    /**
     * 更新患者ID - 处理患者ID变化
     */
    fun updatePatientId(newPatientId: String?) {
        // The id is stored first so that the refresh request uses the new patient.
        patientId = newPatientId
        // 重新加载AE列表
        loadAeList()
    }

    /**
     * 初始化页面 - 接收AeDetailModel
     */
    fun initAeData(aeDetail: AeDetailModel) {
        // Only stores values and triggers no request; loading happens later in onViewInit and
        // onResume.
        this.patientId = aeDetail.patient_Id
        this.aeName = aeDetail.ae_name
        this.aeId = aeDetail.id
    }




    fun reloadSearch() {
        // Binding access needs a live view, so calls on a detached fragment, or one without a
        // view, do nothing. Otherwise the list reloads through autoRefresh and searchAe refetches
        // the statistics.
        if (isAdded && view != null) {
            finishRefreshing()
            searchAe(aeId ?: 0, aeName ?: "", patientId ?: "")
        }
    }

    fun searchAe(aeId: Int, aeName: String, patientId: String) {
        // Without a selected project, the statistics request carries an empty project id.
        val protocolId = Constants.UserCommon.projectBean?.id ?: ""

        viewModel.fetchPatientAeStatistics(
            patientId = patientId,
            projectId = protocolId,
            aeName = aeName,
            aeId = aeId
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showStatistics(statistics: PatientAeStatisticsData?) {
        binding.tvDuplicateWarning.visibility = View.VISIBLE
        binding.tvDuplicateWarning.text = "存在${statistics?.duplicateNameCount}条相同AE名称，"
        // Example: a duplicateNameCount of 3 shows the toggle, while 0 or null statistics hide it;
        // the warning line is made visible in every case.
        if ((statistics?.duplicateNameCount ?: 0) > 0) {
            binding.tvShowDuplicate.visibility = View.VISIBLE
        } else {
            binding.tvShowDuplicate.visibility = View.GONE
        }
    }

}
