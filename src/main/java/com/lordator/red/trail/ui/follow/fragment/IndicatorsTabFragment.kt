/*
 * Shows a patient's indicator data for one module, requested by patient id, module id and a
 * selected time. It shows the data either as a special table or as a grid: a time column beside
 * horizontally scrolling value columns. A load starts from initView or from a pull to refresh and
 * goes through loadChart to handleChartData. handleChartData fills one set of adapters and clears
 * the other, then updateEmptyState picks the visible view from what the adapters now hold.
 * onTimeChanged stores a new time and restarts the refresh, so the next request carries it, and
 * the view bindings exist only between onViewCreated and onDestroyView.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.zenvira.GsonHelper

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.ChartData
import com.lordator.red.trail.bean.follow.ChartDataBean
import com.lordator.red.trail.bean.follow.IndicatorsTabBean
import com.lordator.red.trail.bean.follow.special.ChartSpecialModel
import com.lordator.red.trail.bean.follow.special.SpecialTableModel
import com.lordator.red.trail.databinding.FgIndicatorsTabBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.follow.adapter.IndicatorsTabChartAdapter
import com.lordator.red.trail.ui.follow.adapter.IndicatorsTabTimeAdapter
import com.lordator.red.trail.ui.follow.adapter.SpecialAdapter
import com.lordator.red.trail.utils.L
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import io.reactivex.disposables.Disposable

import org.json.JSONObject

class IndicatorsTabFragment : BaseIndicatorsFragment() {

    private var binding: FgIndicatorsTabBinding? = null

    private var emptyBinding: LayoutEmptyViewBinding? = null
    private var loadingBinding: LayoutLoadingViewBinding? = null
    /**
     * The req getters throw a NullPointerException whenever their backing binding is null, that
     * is, before onViewCreated and after onDestroyView clears them.
     */
    private val reqBinding: FgIndicatorsTabBinding get() = binding!!
    private val reqEmptyBinding: LayoutEmptyViewBinding get() = emptyBinding!!
    private val reqLoadingBinding: LayoutLoadingViewBinding get() = loadingBinding!!
    /**
     * The adapters are fragment fields created on first use, so they outlive a destroyed view and
     * are attached to the new lists again in setupRecyclerViews.
     */
    private val timeAdapter by lazy { IndicatorsTabTimeAdapter() }
    private val chartAdapter by lazy { IndicatorsTabChartAdapter() }
    private val specialAdapter by lazy { SpecialAdapter() }

    /**
     * The selected time for the request; it is null until onTimeChanged runs and is sent as an
     * empty string while null.
     */
    private var time: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fg_indicators_tab
    }

    override fun onDestroyView() {
        binding = null
        emptyBinding = null
        loadingBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bindings are assigned before super.onViewCreated so they already exist for any setup
        // reached from the base call; the two findViewById calls throw if rl_empty or rl_loading
        // is missing from the layout.
        binding = FgIndicatorsTabBinding.bind(view)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        loadingBinding = LayoutLoadingViewBinding.bind(view.findViewById<View>(R.id.rl_loading)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        initViews()
        refreshData()
    }

    private fun initViews() {
        setupRecyclerViews()
        setupRefresh()
    }

    private fun setupRecyclerViews() {
        // Without an attached context nothing is configured; the time list runs down the screen
        // while the chart list scrolls sideways, one column per indicator, both with 1px dividers.
        context?.let { ctx ->
            // 时间列表
            reqBinding.timeList.layoutManager = LinearLayoutManager(ctx)
            reqBinding.timeList.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(ctx).size(1)
                    .color(Color.parseColor("#E8E8E8")).build()
            )
            reqBinding.timeList.adapter = timeAdapter

            // 图表列表
            reqBinding.chartList.layoutManager = LinearLayoutManager(ctx).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            reqBinding.chartList.addItemDecoration(
                VerticalDividerItemDecoration.Builder(ctx).size(1)
                    .color(Color.parseColor("#E8E8E8")).build()
            )
            reqBinding.chartList.adapter = chartAdapter
            reqBinding.tableList.layoutManager = LinearLayoutManager(ctx)
            reqBinding.tableList.adapter = specialAdapter
        }
    }

    private fun setupRefresh() {
        reqBinding.refreshLayout.setEnableLoadMore(false)
        // A pull to refresh calls loadChart directly, without showLoading, so the current content
        // stays in place while it reloads.
        reqBinding.refreshLayout.setOnRefreshListener {
            loadChart()
        }
    }

    //更新label Time
    override fun onTimeChanged(time: String?) {
        // The time is stored before finishRefreshing because the refresh started there leads to
        // loadChart, which reads it through getTimeOrEmpty.
        this.time = time
        finishRefreshing()
    }

    fun refreshData() {
        showLoading()
        loadChart()
    }

    private fun getTimeOrEmpty(): String = time.orEmpty()
    private fun loadChart() {
        // The last argument is always the literal "0"; success and failure both end in
        // updateEmptyState, and the request's disposable is passed to addDisposable.
        PatientMode.instance.loadFollow(
            ApiClientHolder.apiService.getChartData(
                patientId, moduleId, getTimeOrEmpty(), "0"
            ),
            object : ResponseCallback<ChartData> {
                override fun success(resultData: ChartData?) {
                    onChartLoaded(resultData)
                }

                override fun fail(message: String?) {
                    onChartFailed(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            })
    }

    private fun onChartLoaded(resultData: ChartData?) {
        L.d("chartTag", "data:$resultData")
        handleChartData(resultData)
    }

    private fun onChartFailed(message: String?) {
        L.d("chartTag", "message:$message")
        // On failure the adapters keep whatever the previous load put in them, so the view chosen
        // reflects that earlier data.
        updateEmptyState()
    }

    private fun handleChartData(resultData: ChartData?) {
        val specialList = resultData?.specialResultData
        // Special results take priority whenever their list is non-empty; otherwise the plain
        // column data is bound, even when it is null.
        if (specialList?.isNotEmpty() == true) {
            bindSpecialData(specialList)
        } else {
            bindChartData(resultData?.resultData)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        stopRefreshing()
        // Special data is checked first, and chart data counts only when both the time adapter and
        // the column adapter are non-empty.
        val hasSpecial = specialAdapter.getData()?.isNotEmpty() == true
        val hasChart = timeAdapter.getData()?.isNotEmpty() == true && chartAdapter.getData()?.isNotEmpty() == true
        when {
            hasSpecial -> {
                toggleSpecialView(true)
                showContent()
            }
            hasChart -> {
                toggleSpecialView(false)
                showContent()
            }
            else -> showEmpty()
        }
    }

    private fun stopRefreshing() {
        // Exceptions here are printed and swallowed so the visibility switch below still happens.
        try {
            reqBinding.refreshLayout.finishRefresh()
            reqBinding.refreshLayout.finishLoadMore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun finishRefreshing() {
        // Content is made visible first so the refresh layout is showing when autoRefresh starts.
        showContent()
        reqBinding.refreshLayout.autoRefresh()
    }

    private fun bindSpecialData(specialList: List<ChartSpecialModel>?) {
        // Clearing the time and chart adapters makes hasChart false in updateEmptyState, so only
        // the table can be shown.
        timeAdapter.setData(null)
        chartAdapter.setData(null)
        specialList?.forEach {
            // Entries with no data or no header keys get no built tableList but are still passed
            // to the adapter below.
            val data = it.data ?: return@forEach
            val tabList = data.thTable
            L.d("tableSpecialTag", "--------------------------------start---------------------------------")
            L.d("tableSpecialTag", "thTable" + data.thTable)
            if (tabList.isNullOrEmpty()) {
                return@forEach
            }
            L.d("tableSpecialTag", "dataTable" + data.dataTable)
            val tableRows = mutableListOf<List<SpecialTableModel>>()
            // each row is serialized to JSON and read out cell by cell using the header keys
            data.dataTable?.forEach { bean ->
                val rowCells = mutableListOf<SpecialTableModel>()
                // Each row bean is turned into a JSON object; if serialization yields null or an
                // empty string, jsonObject stays null and every cell of that row is empty.
                var jsonObject: JSONObject? = null
                val beanToStr = GsonHelper.instance.toJsonSafe(bean)
                L.d("tableSpecialTag", "beanToStr:$beanToStr")
                if (!beanToStr.isNullOrEmpty()) {
                    jsonObject = JSONObject(beanToStr)
                }
                L.d("tableSpecialTag", "jsonObject$jsonObject")
                tabList.forEach { key ->
                    val opt = jsonObject?.optString(key)
                    L.d("tableSpecialTag", "opt$opt")
                    // optString gives an empty string for a missing key, so each row gets exactly
                    // one cell per header key in header order; for headers a, b and a row {"a": 1}
                    // the cells are "1" and "".
                    rowCells.add(SpecialTableModel(false, opt ?: ""))
                }
                tableRows.add(rowCells)
            }
            L.d("tableSpecialTag", "--------------------------------end---------------------------------")
            data.tableList = tableRows
        }

        specialAdapter.setData(specialList?.toMutableList())
    }

    private fun bindChartData(resultData: List<ChartData.ChartDetailData>?) {
        // The special adapter is cleared first so updateEmptyState cannot pick the table; a null
        // or empty list returns before the time and chart adapters are touched.
        specialAdapter.setData(null)
        resultData ?: return
        if (resultData.isEmpty()) {
            return
        }
        val timeList = mutableListOf<IndicatorsTabBean>()
        val chartList = mutableListOf<ChartDataBean>()

        // For example, column A with times t1, t2 and column B with times t2, t3 give the rows t1,
        // t2, t3.
        buildTimeList(resultData, timeList)

        resultData.forEach { item ->
            chartList.add(
                ChartDataBean().apply {
                    title = item.columnName
                    // Each column starts with a title cell, then, if it has data, one cell per row
                    // of timeList in the same order, so its cells line up with the time list; in
                    // the example B gets its title, an unset cell for t1, then its t2 and t3
                    // values.
                    itemList = mutableListOf<ChartDataBean.ChartItemData>().apply {
                        add(
                            ChartDataBean.ChartItemData().apply {
                                data = item.columnName
                                isTitle = true
                            }
                        )
                        if (!item.columnData.isNullOrEmpty()) {
                            timeList.forEach { time ->
                                add(
                                    ChartDataBean.ChartItemData().apply {
                                        isTitle = false
                                        val timeData = findChartTimeData(item.columnData, time.time)
                                        // When no entry matches the row's time, data keeps its
                                        // default value.
                                        if (timeData != null) {
                                            data = timeData.value
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            )
        }

        timeAdapter.setData(timeList)
        chartAdapter.setData(chartList)
    }

    /**
     * find [IndicatorsTabBean] from [chartDataList] by [time]
     */
    private fun findTimeBean(chartDataList: MutableList<IndicatorsTabBean>?, time: String?): IndicatorsTabBean? {
        chartDataList ?: return null
        if (chartDataList.isEmpty()) {
            return null
        }

        if (time.isNullOrEmpty()) {
            return null
        }

        // Returns the first bean whose non-empty time equals the given one.
        chartDataList.forEach { data ->
            if (!data.time.isNullOrEmpty() && data.time!!.isNotEmpty() && data.time == time) {
                return data
            }
        }
        return null
    }

    fun buildTimeList(dataList: List<ChartData.ChartDetailData>?, timeList: MutableList<IndicatorsTabBean>) {
        // timeList is cleared and refilled in place with the distinct times, in the order first
        // seen across all columns; because findTimeBean never matches a null or empty time, each
        // such entry adds its own row.
        timeList.clear()
        dataList?.forEach { item ->
            item.columnData?.forEach { data ->
                if (findTimeBean(timeList, data.time) == null) {
                    timeList.add(IndicatorsTabBean(data.time))
                }
            }
        }
    }

    /**
     * find [ChartData.ChartTimeData] from [chartTimeData] by [time]
     */
    private fun findChartTimeData(chartTimeData: List<ChartData.ChartTimeData>?, time: String?): ChartData.ChartTimeData? {
        time ?: return null
        // Only the first entry with an equal time is returned, so later entries with the same time
        // are ignored.
        chartTimeData?.forEach { data ->
            if (time == data.time) {
                return data
            }
        }
        return null
    }

    private fun toggleSpecialView(shouldShowSpecial: Boolean) {
        // The table and the scrolling grid are never visible at the same time.
        reqBinding.tableList.isVisible = shouldShowSpecial
        reqBinding.nestedScroll.isVisible = !shouldShowSpecial
    }

    private fun showLoading() {
        // showLoading, showContent and showEmpty each leave exactly one of the loading layout, the
        // refresh layout and the empty layout visible.
        reqLoadingBinding.loadingLayout.isVisible = true
        reqBinding.refreshLayout.isVisible = false
        reqEmptyBinding.rlEmpty.isVisible = false
    }

    // 隐藏加载布局
    private fun showContent() {
        reqLoadingBinding.loadingLayout.isVisible = false
        reqBinding.refreshLayout.isVisible = true
        reqEmptyBinding.rlEmpty.isVisible = false
    }

    // 显示缺省布局
    private fun showEmpty() {
        reqLoadingBinding.loadingLayout.isVisible = false
        reqBinding.refreshLayout.isVisible = false
        reqEmptyBinding.rlEmpty.isVisible = true
    }

    companion object {
        /**
         * Stores both ids in the arguments under the keys patientId and moduleId; either may be
         * null.
         */
        fun newInstance(patientId: String?, moduleId: String?): IndicatorsTabFragment {
            return IndicatorsTabFragment().apply {
                arguments = Bundle().apply {
                    putString("patientId", patientId)
                    putString("moduleId", moduleId)
                }
            }
        }
    }
}
