/*
 * Shows a paged list of pre-screen tasks for the current project, with two tabs for task type and
 * two filter popups for hospital and collection type. Every reload funnels into loadData, which
 * reads pageIndex, taskType and both selection lists and appends the returned rows to dataList,
 * the list the adapter was built with. Pull-to-refresh, filter choices, tab switches and some
 * resumes all reset paging and reload, while load-more only bumps pageIndex. The bindings exist
 * only between onViewCreated and onDestroyView, so every callback reaches views through safe calls
 * or an early return.
 */
package com.lordator.red.trail.ui.main.task.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.zenvira.AppPreferences
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ScreenData
import com.lordator.red.trail.bean.ScreenDto
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.databinding.FragmentPrescreenBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.disposables.Disposable
import com.lxj.xpopup.interfaces.SimpleCallback

class PrescreenFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated and cleared in onDestroyView; network callbacks that finish after
     * that see null and skip all view updates.
     */
    private var binding: FragmentPrescreenBinding? = null

    private var emptyBinding: LayoutEmptyViewBinding? = null
    /**
     * Built over dataList, so loadData only needs to append to dataList and call
     * notifyDataSetChanged.
     */
    private var adapter: BaseRecyclerAdapter<ScreenDto>? = null
    /**
     * Cleared in onStart and set at the end of onResume, so it is true only when the fragment
     * resumes after a pause that did not stop it.
     */
    private var hasResumed = false
    private var popupView: BasePopupView? = null
    /**
     * One-based page number sent to the server; load-more increments it and a failed load steps it
     * back.
     */
    private var pageIndex = 1
    private var dataList: MutableList<ScreenDto> = mutableListOf()
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * Options chosen in the hospital popup; their values become the HospitalIds list in the
     * request.
     */
    private var selectedHospitals = mutableListOf<ScreeningOption>()
    private var selectedTaskTypes = mutableListOf<ScreeningOption>()
    /**
     * Set from the tab position: 1 for the first tab, 2 for the second.
     */
    private var taskType = 1
    /**
     * Only the first selected option is sent, its value parsed to Int as CollectionType, so these
     * values must stay numeric.
     */
    private val taskTypeOptions = mutableListOf(
        ScreeningOption("收集资料", "1"),
        ScreeningOption("补充收集中", "2")
    )

    override fun getLayoutId(): Int = R.layout.fragment_prescreen

    override fun initView() {
        initHeader()
        initAdapter()
        // This fires the refresh listener registered in initHeader, so initHeader must run first
        // for the initial load to happen.
        binding?.refreshLayout?.autoRefresh()

    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<ScreenDto>(
            requireContext(),
            dataList,
            R.layout.screen_item_layout
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: ScreenDto, position: Int) {
                holder.findView<TextView>(R.id.tvName).text = "${t.patientName} ${t.reserveNumber}"
                holder.findView<TextView>(R.id.tvType).text = "类型：${t.preScreenTaskTypeDesc}"
                holder.findView<TextView>(R.id.tvContent).text = "内容：${t.content}"
                holder.findView<TextView>(R.id.tvStatus).text = "未处理 ${t.dayPeding} 天"
                // AppPreferences.standardIds holds comma-joined project ids. The first tap for a
                // project opens the entry standard and records the id, and later taps open the
                // detail. For example, with "a" stored and project "b", the split gives [a], so
                // the entry standard opens and "a,b" is saved. The next tap finds b and opens the
                // detail.
                holder.itemView.setOnClickListener {
                    val ids = AppPreferences.standardIds
                    // projects whose entry standard was already opened once
                    val openedProjectIds = ids.split(",").toMutableList()

                    // With no projectBean the id is null, which never matches a split string, so
                    // the entry standard opens on every tap.
                    if (openedProjectIds.isNotEmpty() && openedProjectIds.contains(Constants.UserCommon.projectBean?.id)) {
                        openDetail(t)
                    } else {
                        openEntryStandard(t)
                        AppPreferences.standardIds = ids + "," + Constants.UserCommon.projectBean?.id
                    }

                }
            }

            // Passes the same five extras as openEntryStandard, so both screens receive the same
            // task identity.
            private fun openDetail(t: ScreenDto) {

                AnkoInternals.internalStartActivity(
                    requireContext(),
                    SupplementaryMaterialActivity::class.java,
                    arrayOf(
                        "patientId" to t.patientId,
                        "visitId" to t.visitId,
                        "dataId" to t.dataId,
                        "patientName" to t.patientName,
                        "reserveNumber" to t.reserveNumber,
                    )
                )
            }

            private fun openEntryStandard(t: ScreenDto) {
                AnkoInternals.internalStartActivity(
                    requireContext(),
                    EntryStandardActivity::class.java,
                    arrayOf(
                        "patientId" to t.patientId,
                        "visitId" to t.visitId,
                        "dataId" to t.dataId,
                        "patientName" to t.patientName,
                        "reserveNumber" to t.reserveNumber,
                    )
                )
            }
        }
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * Attached to each filter popup; both overrides only defer to SimpleCallback.
     */
    private class PopupListener : SimpleCallback() {
        override fun onCreated(popupView: BasePopupView?) {
            super.onCreated(popupView)
        }

        override fun onDismiss(popupView: BasePopupView?) {
            super.onDismiss(popupView)
        }
    }

    /**
     * The bindings are dropped before super so that late network or popup callbacks find null
     * instead of stale views.
     */
    override fun onDestroyView() {
        emptyBinding = null
        binding = null
        super.onDestroyView()
    }

    private fun initHeader() {
        val b = binding ?: return
        // Rebuilt on each call. A fixed first option is followed by one per project hospital, for
        // example number "01", name "X", id "h7" giving text "01 X" and value "h7"; a missing id
        // becomes an empty value.
        hospitalOptions.clear()
        hospitalOptions.add(ScreeningOption("中心为空", "中心为空"))
        Constants.UserCommon.projectBean?.hospitalDDL?.forEach {
            hospitalOptions.add(
                ScreeningOption(
                    text = it.number + " " + it.name,
                    value = it.id ?: "",
                    isChecked = false
                ))
        }
        b.tvTitle.text = Constants.UserCommon.projectBean?.projectName ?: ""

        // 切换项目
        b.ivSelectProject.setOnClickListener {
            SelectProjectActivity.start(context, 2)
        }

        b.ivRight.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireContext(),
                PrescreenTaskSearchActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        }

        b.llTop.setOnClickListener {
            showFilterPopup(hospitalOptions, selectedHospitals, "hosType")
        }
        b.llSelectType.setOnClickListener {

            showFilterPopup(taskTypeOptions, selectedTaskTypes, "preScreenTaskType")
        }

        // Resetting the page and clearing rows before loading makes a refresh replace the list
        // instead of appending to it.
        b.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadData()
        }

        b.refreshLayout.setOnLoadMoreListener {
            // The increment happens before the request; fail undoes it, so the next load-more asks
            // for the same page again.
            pageIndex++
            loadData()
        }

        b.tbLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // Filters are cleared before reloading, so a new tab's first query carries no
                // hospital or collection-type filter.
                resetFilters()
                when (tab.position) {
                    0 -> {
                        taskType = 1
                        showLoadingPopup()
                        pageIndex = 1
                        dataList.clear()
                        adapter?.notifyDataSetChanged()
                        loadData()
                    }

                    1 -> {
                        taskType = 2
                        showLoadingPopup()
                        pageIndex = 1
                        dataList.clear()
                        adapter?.notifyDataSetChanged()
                        loadData()
                    }

                    else -> {
                        // Any other tab position only sets taskType and starts no reload.
                        taskType = 1
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Every trigger of a load goes through here; the request reflects whatever paging, tab and
     * filter state is current at call time.
     */
    private fun loadData() {
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["userId"] = Constants.UserCommon.userInfo?.userId
        param["projectId"] = Constants.UserCommon.projectBean?.id
        param["pageIndex"] = pageIndex
        // The page size of 10 pairs with the size check in success that detects the last page.
        param["pageSize"] = 10
        param["HospitalIds"] = selectedHospitals.map { it.value }.toMutableList()
        // This is null when no type is selected.
        param["CollectionType"] = selectedTaskTypes.getOrNull(0)?.value?.toInt()
        param["taskType"] = taskType

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenTasks((param)),
            object : ResponseCallback<ScreenData> {
                @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
                override fun success(data: ScreenData?) {
                    dismissDialogs()
                    binding?.refreshLayout?.finishRefresh()
                    val list = data?.data?.size ?: 0
                    // A short page ends paging, for example 7 rows leads to no more data. A full
                    // page of 10 keeps load-more enabled even if the server has nothing further.
                    if (list < 10) {
                        binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        binding?.refreshLayout?.finishLoadMore()
                    }
                    data?.let {
                        // The total shown comes from the server's totalCount, not from the number
                        // of rows loaded.
                        binding?.tvTotalCount?.text = "任务数：${it.totalCount}"
                        it.data?.let { list ->
                            dataList.addAll(list)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // Checked after appending, so an empty first page shows the empty view and a
                    // later empty page leaves earlier rows visible.
                    emptyBinding?.rlEmpty?.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE

                }

                // Both the refresh and load-more indicators are finished, since the failed request
                // may have come from either one.
                override fun fail(message: String?) {
                    dismissDialogs()
                    if (pageIndex > 1) pageIndex--
                    binding?.refreshLayout?.finishRefresh()
                    binding?.refreshLayout?.finishLoadMore()
                    ToastUtils.showToast(message)

                }

                override fun subDis(c: Disposable?) {}
            })

    }


    /**
     * Opens a popup anchored under viewLine showing options, with selected as the current choice.
     * The callback replaces the matching selection list, restyles that header label, then
     * autoRefresh runs the refresh listener, reloading from page one with the new filters.
     */
    private fun showFilterPopup(
        options: List<ScreeningOption>,
        selected: List<ScreeningOption>,
        type: String
    ) {
        val b = binding ?: return
        if (b.viewLine != null) {
            val anchor = b.viewLine
            val view = XPopup.Builder(requireContext()).isViewMode(true).hasShadowBg(true).isCenterHorizontal(true)
                .setPopupCallback(PopupListener())
                .atView(anchor)
                .asCustom(
                    CustomPartShadowPopupView(
                        requireContext(),
                        options, selected,
                        type == "hosType",
                        object : ScreeningCallback {
                            override fun checked(dto: List<ScreeningOption>?) {
                                // popupView holds the popup shown at the end of this method, so
                                // the filter popup closes before the list reloads.
                                popupView?.dismiss()
                                if (type == "hosType") {
                                    selectedHospitals.clear()
                                    dto?.let {
                                        selectedHospitals.addAll(it)
                                    }
                                    // An empty or null choice restores the placeholder label,
                                    // default color and icon; otherwise the option texts are
                                    // joined with commas.
                                    binding?.tvHospital?.text =
                                        if (dto.isNullOrEmpty()) "选择中心" else dto.joinToString(",") { it.text }
                                    binding?.tvHospital?.setTextColor(if (dto.isNullOrEmpty()) resources.getColor(
                                        R.color.black_66,
                                        null
                                    ) else resources.getColor(R.color.main_color, null))
                                    binding?.ivHospital?.setImageResource(if (dto.isNullOrEmpty()) R.drawable.top_check_default else R.drawable.top_check_check)
                                }
                                if (type == "preScreenTaskType") {
                                    selectedTaskTypes.clear()
                                    dto?.let {
                                        selectedTaskTypes.addAll(it)
                                    }
                                    binding?.tvSelectType?.text =
                                        if (dto.isNullOrEmpty()) "选择类型" else dto.joinToString(",") { it.text }
                                    binding?.tvSelectType?.setTextColor(if (dto.isNullOrEmpty()) resources.getColor(
                                        R.color.black_66,
                                        null
                                    ) else resources.getColor(R.color.main_color, null))
                                    binding?.ivSelectType?.setImageResource(if (dto.isNullOrEmpty()) R.drawable.top_check_default else R.drawable.top_check_check)
                                }

                                // This reloads once after either filter changes, using both
                                // selection lists as they now stand.
                                binding?.refreshLayout?.autoRefresh()
                            }

                        }
                    )
                )
            popupView = view.show()
        }

    }

    /**
     * Unchecks every option so the next popup shows nothing selected, and restores both header
     * labels. It does not reload; callers trigger that themselves.
     */
    private fun resetFilters() {
        val b = binding ?: return
        hospitalOptions.forEach { it.isChecked = false }
        selectedHospitals.clear()
        b.tvHospital.text = "选择中心"
        b.tvHospital.setTextColor(resources.getColor(R.color.black_66, null))
        b.ivHospital.setImageResource(R.drawable.top_check_default)

        taskTypeOptions.forEach { it.isChecked = false }
        selectedTaskTypes.clear()
        b.tvSelectType.text = "选择类型"
        b.tvSelectType.setTextColor(resources.getColor(R.color.black_66, null))
        b.ivSelectType.setImageResource(R.drawable.top_check_default)
    }

    override fun onResume() {
        super.onResume()
        // Reloads with cleared filters only on that pause-then-resume path. The first resume, and
        // any resume following onStart, skip it.
        if (hasResumed) {
            resetFilters()
            binding?.refreshLayout?.autoRefresh()
        }
        hasResumed = true
    }

    override fun onStart() {
        super.onStart()
        hasResumed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentPrescreenBinding.bind(view)
        // The layout must contain rl_empty or the !! throws. Both bindings are set before super so
        // they exist before initView's header setup, which returns early on a null binding.
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }
}
