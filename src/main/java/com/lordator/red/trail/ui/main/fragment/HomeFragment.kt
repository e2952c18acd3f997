/*
 * Shows the patient list for the current project, with a top bar of hospital, group, sort and
 * filter pickers that narrow the query. reloadAll is the main path: it rebuilds the hospital list
 * from the project and restores the saved hospital, then requests the group and sort config, then
 * calls refresh(). Paged loading then reaches loadData, which turns the selection fields into
 * request parameters. Each popup writes its choice into those fields and calls refresh(), and its
 * dismiss listener redraws the matching label. The view binding and the EventBus registration both
 * live between onViewCreated and onDestroyView.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.singleClick
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import familyvisit.FamilyVisitChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.RefreshPatientListEvent
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.bean.home.GroupBean
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.bean.home.HomeSortBean
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.bean.home.SearchDetailBean
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.databinding.FgHomeHomeBinding
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.adapter.HomePatientAdapter
import com.lordator.red.trail.ui.main.pop.HomeFilterWindow
import com.lordator.red.trail.ui.main.pop.HomeHospitalWindow
import com.lordator.red.trail.ui.main.pop.HomeStatusWindow
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.search.PatientSearchActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.Constants.Config
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import compliancesign.SearchPresenter
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import patient.PatientRepository
import app.prescreen.clearPrescreen
import app.prescreen.setPatientInfo
import razerdp.basepopup.BasePopupWindow
import app.zenvira.AppPreferences

/**
 * Pages of HomePatientBean come in through loadData. Item taps are routed by project settings in
 * onItemClick and openPatientProcess.
 */
class HomeFragment : BaseRecFragment<HomePatientBean>() {

    /**
     * Set in onViewCreated and nulled in onDestroyView. The binding getter throws while it is
     * null, so only updateSearchHint reads this field directly.
     */
    private var _binding: FgHomeHomeBinding? = null

    // 搜索Presenter
    private var listHelper: SearchPresenter? = null

    /**
     * Multi-select from the filter popup. Null (after reset) and empty (nothing checked) both send
     * an empty visit string from loadData.
     */
    private var selectedVisitStatuses: MutableList<HosBean>? = null // 选中的就诊状态（多选）

    /** 排序相关数据  */
    private var sortBean: HomeSortBean? = null // 保存后台配置接口返回的完整数据（用来给弹窗设置数据）
    /**
     * After applySortData, index 0 is always the placeholder with value "-1", followed by one
     * entry per orderTypeDDL item.
     */
    private var sortOptions: MutableList<SearchDetailBean>? = null // 排序选项列表
    /**
     * A value of "-1" is turned into a null orderType in loadData. The label treats a null or
     * empty value as no selection.
     */
    private var selectedSort: SearchDetailBean? = null // 当前选中的排序

    /**
     * Uses the same popup class as statusWindow. It is created once on the first showSortWindow
     * call and then reused.
     */
    private var sortWindow: HomeStatusWindow? = null

    /** 中心数据相关  */
    private var hospitalWindow: HomeHospitalWindow? = null
    /**
     * Rebuilt by loadHospitals on every reloadAll. Each entry's value is the hospital id, which
     * restoreHospital matches against the saved id.
     */
    private var hospitalList: MutableList<HosBean>? = null // 中心列表
    /**
     * Single hospital from the top bar. It is sent as hosIds, except when its value is "-1", which
     * sends null. It is restored from AppPreferences and dropped when it is no longer in
     * hospitalList.
     */
    private var selectedHospital: HosBean? = null // 当前选中的中心

    /** 筛选相关数据  */
    private var filterWindow: HomeFilterWindow? = null
    /**
     * Checked hospitals from the filter popup. Their values are joined with commas into the key
     * parameter of loadData.
     */
    private var selectedHospitals: MutableList<HosBean>? = null // 选中的中心（多选）
    /**
     * For these single-select fields, the confirm handler keeps the last checked item of each
     * list, or null when none is checked.
     */
    private var selectedGroup: HosBean? = null // 选中的分组
    private var selectedPatientStatus: HosBean? = null // 选中的患者状态
    private var selectedCureStatus: HosBean? = null // 选中的治疗状态
    /**
     * Passed as the last filter value to loadPatients. It is not part of the highlight test in
     * updateFilterIcon.
     */
    private var selectedTreatStatus: HosBean? = null // 选中的头疼状态

    /** 分组（类型）筛选相关数据  */
    private var statusWindow: HomeStatusWindow? = null
    /**
     * Filled by the loadGroups callback. Index 0 is a placeholder with value "-1", and the title
     * of that placeholder depends on the project id.
     */
    private var statusOptions // 分组选项列表
            : MutableList<SearchDetailBean>? = null
    /**
     * A "-1" value is dropped to null before it is sent as the status parameter.
     */
    private var selectedStatus // 当前选中的分组
            : SearchDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fg_home_home
    }

    /**
     * Lazy loading is what drives the onFirstVisible and onVisibleAgain hooks used below.
     */
    override fun useLazyLoad(): Boolean = true

    /**
     * Non-null view of _binding. It throws if read before onViewCreated or after onDestroyView.
     */
    val binding: FgHomeHomeBinding
        get() = _binding!!

    /**
     * Set before super.initView(). The first load is started by onFirstVisible through reloadAll,
     * which fills hospitals and config before refresh().
     */
    override fun initView() {
        autoLoadOnStart = false
        super.initView()
        // Draws every top-bar label and the filter icon from the current, usually empty,
        // selections.
        refreshFilterLabels()
    }

    override fun initListener() {
        super.initListener()

        // Every tappable header view sends its clicks to onClick, which dispatches on the view id.
        binding.ivSelectProject.singleClick(this)
        binding.etPatientContent.singleClick(this)
        binding.llHospital.singleClick(this)
        binding.llSort.singleClick(this)
        binding.llFilter.singleClick(this)
        binding.llStatus.singleClick(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated, so anything the base class runs from there can already
        // read binding.
        _binding = FgHomeHomeBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        // Registered only while a view exists. Both @Subscribe handlers may touch the binding.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Releases the presenter together with the view. getListHelper builds a new one on demand.
        listHelper?.release()
        listHelper = null
        // Unregistered before _binding is cleared, so no event delivered on the main thread can
        // reach label code after the view is gone.
        EventBus.getDefault().unregister(this)
        _binding = null
        super.onDestroyView()
    }

    // 刷新患者列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: RefreshPatientListEvent) {
        // Any RefreshPatientListEvent reloads the list pages with the current selections. It does
        // not rebuild hospitals or config.
        refresh()
    }

    /**
     * Created lazily on the first patient action from the adapter. Its callbacks hand disposables,
     * loading dialogs and list refreshes back to this fragment.
     */
    private fun getListHelper(): SearchPresenter {
        if (listHelper != null) return listHelper!!

        listHelper = SearchPresenter(
            requireContext(),
            addDisposable = { addDisposables(it) },
            showLoading = { showLoadingPopup() },
            dismissDialogs = { dismissDialogs() },
            refresh = { refresh() },
        )

        return listHelper!!
    }

    /**
     * Joins hosId, deptId and doctorId with commas. doctorId is only added when deptId is
     * non-empty. Example: hosId "H1", deptId "D2", doctorId "D9" gives "H1,D2,D9". hosId "H1"
     * alone gives "H1,", which becomes "H1".
     */
    private fun buildPatientKey(patient: HomePatientBean): String {
        val uniqueKey = StringBuilder()
        uniqueKey.append(patient.hosId).append(",")
        if (!patient.deptId.isNullOrEmpty()) {
            uniqueKey.append(patient.deptId).append(",")
            if (!patient.doctorId.isNullOrEmpty()) {
                uniqueKey.append(patient.doctorId)
            }
        }
        // hosId and its comma are always appended, so the builder is never empty. A single
        // trailing comma is cut whenever dept or doctor is missing; for "H1,D2," the result is
        // "H1,D2".
        return if (uniqueKey.substring(uniqueKey.length - 1, uniqueKey.length) == ",")
            uniqueKey.substring(0, uniqueKey.length - 1) else uniqueKey.toString()
    }

    /**
     * Every call builds a new HomePatientAdapter. The first lambda reads
     * UserCommon.projectBean each time it runs, so a project switch is seen.
     */
    override fun createAdapter(): HomePatientAdapter =
        HomePatientAdapter(requireContext(), {
            val projectBean: ProjectBean? = UserCommon.projectBean
            FamilyVisitChecker.isFamilyVisit(projectBean?.isFamilyFollowVisit, projectBean?.id)
        }) { patient ->
            getListHelper().onPatientSelected(patient)
        }

    /**
     * 加载中心列表（来自项目的 hospitalDDL）
     */
    private fun loadHospitals() {
        // Read at call time, so a project switch followed by reloadAll picks up the new
        // hospitalDDL.
        val projectBean = UserCommon.projectBean

        val dataBeans = projectBean?.hospitalDDL
        // The same list object is kept and cleared rather than replaced. Without a project or
        // hospitalDDL it ends up empty.
        if (hospitalList == null) {
            hospitalList = ArrayList()
        }
        hospitalList!!.clear()
        if (dataBeans != null) {
            for (bean in dataBeans) {
                L.d("windowTag", "name:" + bean.name + " ----id:" + bean.id)
                // The shown text is the number, a space and the name; for number "01" and name "A"
                // that is "01 A". The value is the hospital id.
                hospitalList!!.add(HosBean(bean.number + " " + bean.name, bean.id))
            }
        }
    }

    /**
     * Pull-to-refresh reloads hospitals and config as well, not just the patient pages.
     */
    override fun onRefresh() {
        reloadAll()
    }

    /**
     * Order matters. restoreHospital matches the saved id against the list built just before it.
     * loadRoleData starts requests that are not waited for, so refresh() runs with whatever group
     * and sort options are already present.
     */
    private fun reloadAll() {
        loadHospitals()
        restoreHospital()
        loadRoleData()
        refresh()
    }

    /**
     * The first time the fragment becomes visible it does the full load, since autoLoadOnStart is
     * off.
     */
    override fun onFirstVisible() {
        reloadAll()
    }

    /**
     * On later visits it only re-checks the saved hospital. With shouldRefresh true,
     * restoreHospital reloads only when data is loaded and the saved hospital differs from the
     * selected one.
     */
    override fun onVisibleAgain() {
        restoreHospital(true)
    }

    /**
     * 排序选项初始化
     */
    private fun applySortData(sortData: HomeSortBean?) {
        // A null response leaves the previous options in place.
        if (sortData == null) return
        if (sortOptions == null) sortOptions = ArrayList()
        sortOptions!!.clear()
        // The placeholder that showSortWindow preselects on first open. Its "-1" value means no
        // sort order in loadData.
        sortOptions!!.add(SearchDetailBean("排序方式", "-1")) // 占位选项

        val beans = sortData.orderTypeDDL
        if (beans != null) {
            for (b in beans) {
                sortOptions!!.add(SearchDetailBean(b.text, b.value))
            }
        }
    }

    /**
     * 筛选 icon 更改：
     *
     * 条件： 中心 分组/类型
     *
     *  患者状态 就诊状态
     *
     * 若选中其中之一就颜色就需要高亮
     */
    private fun updateFilterIcon() {
        // Cure status and treat status are not checked here. A selection made only in those two
        // leaves the icon in its normal grey.
        if ((selectedHospitals.isNullOrEmpty()) && (selectedGroup == null) && (selectedPatientStatus == null) && (selectedVisitStatuses.isNullOrEmpty())) {
            binding.imFilterIcon.setImageResource(R.drawable.filter_normal)
            binding.tvFilter.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.imFilterIcon.setImageResource(R.drawable.filter_checked)
            binding.tvFilter.setTextColor(Color.parseColor("#4ED1CB"))
        }
    }

    /**
     * 更新分组状态文字
     */
    private fun updateStatusLabel() {
        // 如果是自己选中的就需要进行显示
        if (selectedStatus != null && !selectedStatus!!.value.isNullOrEmpty()) {
            // Shown whenever the value is non-empty. The placeholder's "-1" counts too, so picking
            // it shows its own title highlighted.
            binding.tvStatus.text = selectedStatus!!.title
            binding.ivStatus.setImageResource(R.drawable.top_check_check)
            binding.tvStatus.setTextColor(Color.parseColor("#4ED1CB"))
        } else {
            // 不是自己选中的则看项目 ID
            val projectId = UserCommon.projectBean?.id ?: ""
            // This hard-coded project id is also checked in loadGroups, where it chooses the
            // placeholder title.
            if (projectId == "569de6c1-8c35-4d45-8990-88877140b001") {
                binding.tvStatus.text = "头痛类型"
            } else {
                binding.tvStatus.text = "全部分组"
            }
            // 颜色切换成默认颜色
            binding.ivStatus.setImageResource(R.drawable.top_check_default)
            binding.tvStatus.setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * 更新 tv_hospital 中心的文字
     */
    private fun updateHospitalLabel() {
        // A hospital with an empty value is shown as unselected.
        if (selectedHospital != null && !selectedHospital!!.value.isNullOrEmpty()) {
            binding.tvHospital.text = selectedHospital!!.text ?: ""
            binding.ivHospital.setImageResource(R.drawable.top_check_check)
            binding.tvHospital.setTextColor(Color.parseColor("#4ED1CB"))
        } else {
            binding.tvHospital.text = "选择中心"
            binding.ivHospital.setImageResource(R.drawable.top_check_default)
            binding.tvHospital.setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * 更新排序状态
     */
    private fun updateSortLabel() {
        // Picking the placeholder (value "-1") shows its title 排序方式 in the highlight colour,
        // because "-1" is not empty.
        if (selectedSort != null && !selectedSort!!.value.isNullOrEmpty()) {
            binding.tvSort.text = selectedSort!!.title
            binding.ivSort.setImageResource(R.drawable.top_check_check)
            binding.tvSort.setTextColor(Color.parseColor("#4ED1CB"))
        } else {
            binding.tvSort.text = "排序方式"
            binding.ivSort.setImageResource(R.drawable.top_check_default)
            binding.tvSort.setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * Each update reads only its own fields, so the order of these calls does not matter.
     */
    private fun refreshFilterLabels() {
        updateHospitalLabel()
        updateStatusLabel()
        updateSortLabel()
        updateFilterIcon()
    }

    /**
     * 获取筛选、排序数据
     */
    private fun loadSortConfig(
        projectBean: ProjectBean?,
        roleId: String?,
        roleName: String?,
    ) {
        // The user id, the project id and the first role from loadRoleData are sent. The whole
        // response is kept for the filter popup.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getPatientListDropdown(
                UserCommon.userInfo?.userId,
                projectBean?.id,
                roleId,
                roleName,
            ),
            object : ResponseCallback<HomeSortBean> {
                override fun success(data: HomeSortBean?) {
                    // Stored before applySortData. showFilterWindow reads every dropdown list from
                    // this object.
                    sortBean = data
                    applySortData(data)
                }

                // Registered with the fragment's disposables so the request follows the fragment's
                // cleanup.
                override fun subDis(dis: Disposable?) {
                    addDisposables(dis)
                }

                // A failure keeps the old sortBean. If that is still null, the filter popup shows
                // a toast instead of opening.
                override fun fail(message: String?) {}
            }
        )
    }

    /**
     * Only the first role of the project is used. With no roles, empty strings are sent for id and
     * name.
     */
    private fun loadRoleData() {
        val projectBean = UserCommon.projectBean
        val roleList = projectBean?.roleList

        val role = roleList?.getOrNull(0)

        // 加载分组
        loadGroups(projectBean)

        // 排序
        loadSortConfig(projectBean, role?.id ?: "", role?.roleName ?: "")
    }

    /**
     * Project data changes reload at once when the user can see this fragment. Otherwise
     * markNeedRefresh defers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoad(eventBean: EventBusBean) {
        L.d("eventBusTag", "eventBean:${eventBean.msgType}")
        when (eventBean.msgType) {
            Constants.EventConstants.UPDATE_PROJECT_DATA -> {
                if (isUserVisible()) {
                    reloadAll()
                } else {
                    markNeedRefresh()
                }
            }
            else -> {}
        }
    }

    /**
     * super.onClick runs first, then the view id picks the screen or popup.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_select_project -> SelectProjectActivity.start(context, 1)
            R.id.et_patient_content -> PatientSearchActivity.start(context)
            R.id.ll_hospital -> showHospitalWindow()
            R.id.ll_sort -> showSortWindow()
            R.id.ll_filter -> showFilterWindow()
            R.id.ll_status -> showStatusWindow()
        }
    }

    /**
     * 选中中心
     */
    fun onHospitalSelected(hospitalBean: HosBean) {
        // Compared before overwriting. Re-selecting the same hospital value updates the label but
        // never reloads.
        val shouldAutoRefresh = selectedHospital?.value != hospitalBean.value
        selectedHospital = hospitalBean
        updateHospitalLabel()

        // Before the first load only the label changes, and reloadAll later uses the new
        // selection.
        if (!isDataLoaded()) return

        if (!shouldAutoRefresh) return
        if (isUserVisible()) {
            reloadAll()
        } else {
            markNeedRefresh()
        }
    }

    /**
     * 加载分组类型信息
     */
    private fun loadGroups(projectBean: ProjectBean?) {
        // The id sent is from the projectBean passed in. The callback reads UserCommon.projectBean
        // again to choose the placeholder title.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getPatientGroups(projectBean?.id),
            object : ResponseCallback<List<GroupBean?>?> {
                override fun success(data: List<GroupBean?>?) {
                    if (statusOptions == null) statusOptions = ArrayList()
                    // Cleared only on success, so a failed request keeps the previous group
                    // options.
                    statusOptions!!.clear()

                    val projectId = UserCommon.projectBean?.id ?: ""
                    if (projectId == "569de6c1-8c35-4d45-8990-88877140b001") {
                        statusOptions!!.add(SearchDetailBean("全部类型", "-1")) // 占位选项
                    } else {
                        statusOptions!!.add(SearchDetailBean("全部分组", "-1")) // 占位选项
                    }

                    if (data != null) {
                        for (b in data) {
                            // Each group becomes one option, with groupName as title and groupId
                            // as value.
                            statusOptions!!.add(SearchDetailBean(b!!.groupName, b!!.groupId))
                        }
                    }
                }

                override fun fail(message: String?) {}

                override fun subDis(dis: Disposable?) {
                    addDisposables(dis)
                }
            }
        )
    }

    /**
     * Highlighted as soon as the popup is asked for. The dismiss listener later recomputes the
     * real state.
     */
    private fun showFilterWindow() {
        binding.imFilterIcon.setImageResource(R.drawable.filter_checked)
        binding.tvFilter.setTextColor(Color.parseColor("#4ED1CB"))

        // The filter lists all come from the sort config response, so without one there is nothing
        // to show.
        val sort = sortBean
        if (sort == null) {
            ToastUtils.showToast("拉取筛选条件失败")
            return
        }
        // The popup, its offset and its listeners are set up once. Later opens only push fresh
        // data.
        if (filterWindow == null) {
            filterWindow = HomeFilterWindow(this)

            L.d(
                "windowTag",
                "heightPixels:" + Utils.dip2px(50f) + ",bottom:" + binding.viewLine.bottom + ",groupBottom:" + binding.llGroup.bottom
            )
            // Offset = llGroup bottom - viewLine bottom + 50dp. For example, with bottoms of 300
            // and 200 px and 50dp = 150 px, the offset is 250 px.
            filterWindow!!.setOffsetY(binding.llGroup.bottom - binding.viewLine.bottom + Utils.dip2px(
                50f
            ))

            filterWindow?.setConfirmListener(object :
                HomeFilterWindow.SelectionListener{
                override fun onSelectionConfirmed(
                    selectHospitalList: MutableList<HosBean>?,
                    selectVisitList: MutableList<HosBean>?,
                    selectPatientList: MutableList<HosBean>?,
                    selectGroupList: MutableList<HosBean>?,
                    selectCureList: MutableList<HosBean>?,
                    selectTreatmentList: MutableList<HosBean>?
                ) {
                    // The popup hands back whole lists. Only the checked items are kept as the new
                    // multi-selection.
                    if (selectedHospitals == null) {
                        selectedHospitals = java.util.ArrayList()
                    }
                    selectedHospitals!!.clear()
                    if (selectHospitalList != null) {
                        for (hosBean in selectHospitalList) {
                            if (hosBean!!.isChecked) {
                                selectedHospitals!!.add(hosBean)
                            }
                        }
                    }

                    if (selectedVisitStatuses == null) {
                        selectedVisitStatuses = java.util.ArrayList()
                    }
                    selectedVisitStatuses!!.clear()
                    if (selectVisitList != null) {
                        for (visitStatusBean in selectVisitList) {
                            if (visitStatusBean!!.isChecked) {
                                selectedVisitStatuses!!.add(visitStatusBean)
                            }
                        }
                    }

                    // A) 患者状态（单选）
                    selectedPatientStatus = null
                    // If more than one item is checked, the last one wins.
                    if (selectPatientList != null) {
                        for (bean in selectPatientList) {
                            if (bean!!.isChecked) {
                                selectedPatientStatus = bean
                            }
                        }
                    }

                    // B) 分组 / 类型（单选）
                    selectedGroup = null
                    if (selectGroupList != null) {
                        for (bean in selectGroupList) {
                            if (bean!!.isChecked) {
                                selectedGroup = bean
                            }
                        }
                    }

                    // C) 治疗状态（单选）
                    selectedCureStatus = null
                    if (selectCureList != null) {
                        for (bean in selectCureList) {
                            if (bean!!.isChecked) {
                                selectedCureStatus = bean
                            }
                        }
                    }

                    // D) 头疼状态（单选）
                    selectedTreatStatus = null
                    if (selectTreatmentList != null) {
                        for (bean in selectTreatmentList) {
                            if (bean!!.isChecked) {
                                selectedTreatStatus = bean
                            }
                        }
                    }

                    // Applies every new selection in one refresh after all six lists are read.
                    refresh()
                }

                // Reset clears hospitals, group, patient status, visit statuses, cure status and
                // treat status.
                override fun reset() {
                    // A) 医院切换（多选）
                    selectedHospitals = null

                    // B) 分组 / 类型（单选）
                    selectedGroup = null

                    // C) 患者状态（单选）
                    selectedPatientStatus = null

                    // D) 就诊状态（多选）
                    selectedVisitStatuses = null

                    // Set to null rather than emptied. loadData treats null and empty the same
                    // way.
                    selectedCureStatus = null
                    selectedTreatStatus = null

                    refresh()
                }

            })

            // Redraws the icon from the confirmed selections, whether the popup closed by confirm,
            // reset or cancel.
            filterWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    updateFilterIcon()
                }
            })
        }
        // Data and the current selections are pushed on every open, so the popup reflects the
        // latest config and any earlier confirm or reset.
        filterWindow!!.setHospitalData(sort.visitDDL, selectedHospitals)
        filterWindow!!.setVisitData(sort.visitStatusDDL, selectedVisitStatuses)
        filterWindow!!.setPatientData(sort.patientStatusDDL, selectedPatientStatus)
        filterWindow!!.setGroupData(sort.isInGroupDDL, selectedGroup)
        filterWindow!!.setCureData(sort.cureStatusDDL, selectedCureStatus)
        filterWindow!!.setTreatmentData(sort.treatStatusDDL, selectedTreatStatus)

        // A second tap on the filter header closes an open popup.
        val window = filterWindow!!
        if (window.isShowing) window.dismiss()
        else window.showPopupWindow(binding.llTop)
    }

    private fun showHospitalWindow() {
        // Highlighted while open. updateHospitalLabel on dismiss decides the final look.
        binding.ivHospital.setImageResource(R.drawable.top_check_check)
        binding.tvHospital.setTextColor(Color.parseColor("#4ED1CB"))
        // With no selection the window marks the first hospital, without applying it as a filter.
        val shownHospital = selectedHospital ?: hospitalList?.getOrNull(0)
        if (hospitalWindow == null) {
            hospitalWindow = HomeHospitalWindow(this)
            // Unlike onHospitalSelected, this always refreshes and never calls reloadAll. It also
            // saves the hospital id that restoreHospital reads back.
            hospitalWindow!!.setSelectItemListener(object : HomeHospitalWindow.ItemSelectListener {
                override fun onItemSelected(bean: HosBean?) {
                    selectedHospital = bean
                    AppPreferences.setLastUpdateDate(TimeUtils.dateShort)
                    // A null bean saves an empty id, which restoreHospital treats as no saved
                    // hospital.
                    AppPreferences.setHospitalId(bean?.value ?: "")
                    refresh()
                }
            })
            hospitalWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    updateHospitalLabel()
                }
            })
        }
        hospitalWindow!!.setDataList(hospitalList)
        hospitalWindow!!.setSelectedHospital(shownHospital)
        // Showing or hiding the popup is wrapped in a try block; an exception is printed and the
        // tap does nothing more.
        try {
            if (hospitalWindow!!.isShowing) hospitalWindow!!.dismiss()
            else hospitalWindow!!.showPopupWindow(binding.llTop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSortWindow() {
        binding.ivSort.setImageResource(R.drawable.top_check_check)
        binding.tvSort.setTextColor(Color.parseColor("#4ED1CB"))
        // On first open, the placeholder at index 0 becomes the current choice.
        if (selectedSort == null) {
            selectedSort = sortOptions?.get(0)
        }
        // Without options, no popup opens. The header stays highlighted until another label
        // update.
        if (sortOptions.isNullOrEmpty()) {
            ToastUtils.showToast("拉取排序列表失败")
            return
        }
        if (sortWindow == null) {
            sortWindow = HomeStatusWindow(this)

            sortWindow!!.setSelectItemListener(object : HomeStatusWindow.SelectItemListener {
                override fun onSelect(bean: SearchDetailBean?) {
                    L.d("筛选", "选中：" + bean?.value)
                    selectedSort = bean
                    refresh()
                }

            })

            sortWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    updateSortLabel()
                }

            })
        }
        // The options and the current choice are pushed on every open, so reloaded config shows
        // up.
        sortWindow!!.setDataList(sortOptions)
        sortWindow!!.setSelectedBean(selectedSort)
        if (sortWindow!!.isShowing) sortWindow!!.dismiss()
        else sortWindow!!.showPopupWindow(binding.llTop)
    }


    private fun showStatusWindow() {
        binding.ivStatus.setImageResource(R.drawable.top_check_check)
        binding.tvStatus.setTextColor(Color.parseColor("#4ED1CB"))
        // On first open, the placeholder at index 0 becomes the current choice.
        if (selectedStatus == null) {
            selectedStatus = statusOptions?.get(0)
        }
        if (statusWindow == null) {
            statusWindow = HomeStatusWindow(this)
            statusWindow!!.setSelectItemListener(object : HomeStatusWindow.SelectItemListener {
                override fun onSelect(bean: SearchDetailBean?) {
                    // Picking an option applies it at once. The label is redrawn when the popup is
                    // dismissed.
                    selectedStatus = bean
                    refresh()
                }

            })
            statusWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    updateStatusLabel()
                }

            })
        }
        statusWindow!!.setDataList(statusOptions)
        statusWindow!!.setSelectedBean(selectedStatus)
        if (statusWindow!!.isShowing) statusWindow!!.dismiss()
        else statusWindow!!.showPopupWindow(binding.llTop)
    }

    /**
     * 获取中心
     * @param shouldRefresh
     */
    private fun restoreHospital(shouldRefresh: Boolean = false) {
        // A selection that is not in the current hospital list is dropped first. With no saved id
        // the remaining selection is kept and only the label is redrawn. An id that matches no
        // hospital changes nothing further.
        dropStaleHospital()
        // A missing preference is treated like an empty one.
        val savedId: String = AppPreferences.getHospitalId() ?: ""
        if (savedId.isEmpty()) {
            updateHospitalLabel()
            return
        }

        // Matched by value against the current list. An id from another project finds nothing.
        val matched: HosBean? = hospitalList?.firstOrNull { it?.value == savedId }

        matched?.let { bean ->
            val lastValue = selectedHospital?.value
            // reloadAll calls this with shouldRefresh false. Only onVisibleAgain can trigger a
            // reload here, so the two never loop.
            val changed = lastValue != bean.value
            selectedHospital = bean
            updateHospitalLabel()

            // For example, after another screen saves a different hospital id, returning here
            // selects it and reloads everything.
            if (shouldRefresh && isDataLoaded() && changed) {
                reloadAll()
            }
        }
    }

    /**
     * Nothing happens while either the list or the selection is missing.
     */
    private fun dropStaleHospital() {
        val list = hospitalList ?: return
        val current = selectedHospital ?: return
        if (list.none { it?.value == current.value }) {
            selectedHospital = null
            updateHospitalLabel()
        }
    }

    fun updateSearchHint() {
        // Reads _binding directly, so a call without a view returns instead of throwing.
        val patientSearchHint: TextView = _binding?.etPatientContent ?: return

        // Only the value 1 counts as having patient names. A missing config gets the no-name hint.
        val hasPatientName = Config.config?.features?.hasPatientName == 1

        patientSearchHint.hint = getString(
            if (hasPatientName) R.string.patient_search
            else R.string.patient_search_no_name
        )
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Each item is separated by a 9dp band in the list background colour.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .size(Utils.dip2px(9f)) // 高度
            .color(Color.parseColor("#F7F8FA")) // 分割线颜色
            .build()
    }

    /**
     * Builds every query parameter from the selection fields. Multi-selects become comma-joined
     * values and "-1" placeholders become null.
     */
    override fun loadData() {
        // 就诊状态
        var age = ""
        val visitStatuses = selectedVisitStatuses
        if (visitStatuses != null) {
            for (visitBean in visitStatuses) {
                // Visit values "1" and "3" build "1,3,", and the trailing comma is then cut to
                // give "1,3".
                age = age + visitBean!!.value + ","
            }
        }
        if (age.isNotEmpty()) {
            age = age.substring(0, age.length - 1)
        }

        // A null selection also stays null.
        val statusValue: String? = selectedStatus?.value.takeUnless { it == "-1" }

        // 中心
        var hosIds: String? = null
        // The top-bar hospital. "-1" and no selection both send null.
        hosIds = if (selectedHospital?.value == "-1") null else selectedHospital?.value

        val patientStatusCode: String? = selectedPatientStatus?.value
        val orderType: String? = selectedSort?.value.takeUnless { it == "-1" }

        // 中心筛选，可多选，逗号分割
        var key = ""
        val hospitals = selectedHospitals
        if (hospitals != null) {
            for (bean in hospitals) {
                // Hospital ids "a" and "b" build the key "a,b". With none selected the key is an
                // empty string.
                key = key + bean!!.value + ","
            }
        }
        if (key.isNotEmpty()) {
            key = key.substring(0, key.length - 1)
        }

        // 分组 / 类型
        val groupValue: String? = selectedGroup?.value
        // 治疗状态
        val cureValue: String? = selectedCureStatus?.value
        // 头疼状态
        val treatValue: String? = selectedTreatStatus?.value

        L.d("patientSearchTag", "tableName:$key")

        // Pages are fixed at 10 rows, using the base class's current page.
        PatientRepository.getInstance().loadPatients(
            "",
            age,
            statusValue,
            hosIds,
            patientStatusCode,
            page,
            10,
            orderType,
            key,
            groupValue,
            cureValue,
            treatValue,
            object : ResponseCallback<List<HomePatientBean?>?> {
                override fun success(data: List<HomePatientBean?>?) {
                    // A null or short page (fewer than 10 rows) means no more pages, so load-more
                    // is finished.
                    if ((data?.size ?: 0) < 10) {
                        finishLoadMore()
                    }

                    // Null rows from the server are dropped before they are added.
                    addData(data?.filterNotNull())
                }

                override fun fail(message: String?) {
                    // Nothing is added on failure; only the empty state is updated.
                    updateEmptyState()
                }

                override fun subDis(dis: Disposable?) {
                    addDisposables(dis)
                }
            },
        )
    }

    /**
     * With image collect equal to 2 and noImageModel not 1, the tap goes through
     * openPatientProcess. Otherwise project type 6 opens the visit list and every other type opens
     * the patient details.
     */
    override fun onItemClick(position: Int) {
        val bean: HomePatientBean = getItem(position) ?: return
        val collectProcess = UserCommon.projectBean?.collectProcess
        val isImageCollect = UserCommon.projectBean?.isImageCollect
        val isNoImageModel: Boolean = Config.config?.features?.noImageModel == 1
        if (isImageCollect != null && isImageCollect == 2 && !isNoImageModel) {
            openPatientProcess(collectProcess, bean)
        } else {
            if (UserCommon.projectBean?.projectType == 6) {
                VisitNumberActivity.start(
                    requireContext(),
                    false,
                    bean.patientId,
                    bean.patientName,
                    bean.mobile,
                    bean.sex,
                    bean.age,
                    bean.patientNumber,
                    bean.hosId,
                )
            } else {
                PatientDetailsActivity.startWithDataId(
                    context,
                    bean.sex,
                    bean.ageDes,
                    bean.patientName,
                    bean.mobile,
                    bean.phone,
                    bean.nextVisitTime,
                    bean.patientId,
                    buildPatientKey(bean),
                    bean.patientNumber,
                    bean.isDeleted,
                    bean.id,
                    bean.canFamilyEproQrCode,
                )
            }
        }
    }

    /**
     * 根据项目的集采配置跳转：1 进入多次访视流程，2 进入集采流程，其余进入就诊列表或患者详情
     *
     * @param collectProcess 项目的集采配置
     * @param itemData       homePatientBean
     */
    private fun openPatientProcess(collectProcess: Int?, itemData: HomePatientBean) {
        // Modes 1 and 2 build the same extras and differ only in the activity they open. Prescreen
        // state is cleared before the new patient info is set.
        if (collectProcess == 1) {
            clearPrescreen()
            setPatientInfo(
                itemData.patientId ?: "",
                itemData.patientName ?: "",
                itemData.patientNumber ?: "",
            )
            val toggleMode = ToggleMode(
                itemData.sex,
                itemData.ageDes,
                itemData.patientName,
                itemData.mobile,
                itemData.phone,
                itemData.nextVisitTime,
                itemData.patientId,
                buildPatientKey(itemData),
                itemData.patientNumber,
                itemData.isDeleted,
                itemData.id,
            )
            // Sent as extras: the patient snapshot under "toggleModel" and the flag
            // "isToggleFromEDC" set to true.
            val paramsJson = "toggleModel" to toggleMode
            val defaultOpen = "isToggleFromEDC" to true
            AnkoInternals.internalStartActivity(
                requireContext(),
                UQEMultiVisitProcessActivity::class.java,
                arrayOf(defaultOpen, paramsJson)
            )
        } else if (collectProcess == 2) {
            clearPrescreen()
            setPatientInfo(
                itemData.patientId ?: "",
                itemData.patientName ?: "",
                itemData.patientNumber ?: "",
            )
            val toggleMode = ToggleMode(
                itemData.sex,
                itemData.ageDes,
                itemData.patientName,
                itemData.mobile,
                itemData.phone,
                itemData.nextVisitTime,
                itemData.patientId,
                buildPatientKey(itemData),
                itemData.patientNumber,
                itemData.isDeleted,
                itemData.id,
            )
            val paramsJson = "toggleModel" to toggleMode
            val defaultOpen = "isToggleFromEDC" to true
            AnkoInternals.internalStartActivity(
                requireContext(),
                UQECollectProcessActivity::class.java,
                arrayOf(defaultOpen, paramsJson)
            )
        } else {
            // Any other collectProcess, including null, falls back to the same routing as a plain
            // item tap.
            if (UserCommon.projectBean?.projectType == 6) {
                VisitNumberActivity.start(
                    requireContext(),
                    false,
                    itemData.patientId,
                    itemData.patientName,
                    itemData.mobile,
                    itemData.sex,
                    itemData.age,
                    itemData.patientNumber,
                    itemData.hosId,
                )
            } else {
                PatientDetailsActivity.startWithDataId(
                    context,
                    itemData.sex,
                    itemData.ageDes,
                    itemData.patientName,
                    itemData.mobile,
                    itemData.phone,
                    itemData.nextVisitTime,
                    itemData.patientId,
                    buildPatientKey(itemData),
                    itemData.patientNumber,
                    itemData.isDeleted,
                    itemData.id,
                    itemData.canFamilyEproQrCode,
                )
            }
        }
    }
}
