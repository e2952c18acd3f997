/*
 * Shows a paged list of pending prescreen patients for one hospital, 10 rows per request, with
 * optional type filters and a new-patient entry. initView runs setupViews, initAdapter and
 * autoSelectHospital in that order. autoSelectHospital either loads itself or leaves the first
 * load to onResume through needRefresh. loadData sends the hospital, page and filters, then
 * appends results to dataList, the list handed to PreScreenTaskAdapter. When fromTaskList is true,
 * the hospital comes from selectedHospitalId instead of AppPreferences.hospitalId, and the
 * project-level controls are hidden.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.FragmentUqeTaskTodoListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQETaskTodoListSearchActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.zenvira.AppPreferences
import app.ui.textview.setCompoundDrawables
import io.reactivex.disposables.Disposable

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class UQETaskTodoListFragment(private val fromTaskList: Boolean = false, val titleName: String = ""): BaseFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView. getBinding throws outside that window, so
     * callbacks that may arrive late read it at their own risk.
     */
    private var binding: FragmentUqeTaskTodoListBinding? = null
    private var emptyBinding: LayoutEmptyViewBinding? = null
    private val getBinding: FragmentUqeTaskTodoListBinding
        get() = binding!!

    private val getEmptyBinding: LayoutEmptyViewBinding
        get() = emptyBinding!!

    private var adapter: BaseRecyclerAdapter<PreScreenTaskList>? = null
    /**
     * Read by PreScreenTaskAdapter to choose between toggling selection and opening the entry
     * screen.
     */
    var multiSelectMode = false
    lateinit var wxApi: IWXAPI
    /**
     * Hospital used only when fromTaskList is true. It is set from the popup and never saved to
     * AppPreferences.
     */
    var selectedHospitalId: String? = null
    private var popupView: BasePopupView? = null
    /**
     * 1-based page number. Refresh and filter changes reset it to 1, load-more increments it, and
     * a failed load steps it back.
     */
    private var pageIndex = 1
    var dataList: MutableList<PreScreenTaskList> = arrayListOf()
    /**
     * Built in setupViews from the project's hospitalDDL as "number name" text with the hospital
     * id as value. Used for the popup and for the label in onResume.
     */
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * Sent as taskType on every list request and never changed here.
     */
    private var taskType = 1
    /**
     * When true, onResume triggers a refresh. autoSelectHospital sets it to false when it starts
     * the load itself or waits on the center dialog, so onResume does not load as well. A finished
     * loadData sets it back to true.
     */
    private var needRefresh = true
    /**
     * Cached type dropdown from the server. It is fetched lazily on the first filter tap.
     */
    private val filterOptions = mutableListOf<ScreeningOption>()
    /**
     * Current filter choice. Its values are joined with commas into the request's type field.
     */
    private val selectedFilters = mutableListOf<ScreeningOption>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_uqe_task_todo_list
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setupViews()
        initAdapter()
        autoSelectHospital()
    }

    fun setupViews() {

        // Opened from the task list, the hospital label is hidden and the center is picked per
        // screen.
        if (fromTaskList) {
            getBinding.tvHospitalName.visibility = View.GONE

        }

        L.d("projectName", "Fragment projectName${Constants.UserCommon.getProjectBean()?.projectName}")

        val addPatientType = Constants.UserCommon.getProjectBean()?.addPatientType

        // Shown only when the project's addPatientType is 1 or 2 and the fragment is not opened
        // from the task list.
        getBinding.tvBtnNewPatient.visibility =
            if ((addPatientType == 1 || addPatientType == 2) && !fromTaskList) View.VISIBLE else View.GONE

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        wxApi.registerApp("YOUR_WX_APP_ID")

        // 初始化 hospitalOptions，列表
        hospitalOptions.clear()
        Constants.UserCommon.getProjectBean()?.hospitalDDL?.forEach {
            val option = ScreeningOption(
                text = it.number + " " + it.name,
                value = it.id ?: "",
                false
            )
            hospitalOptions.add(option)
        }
        // 初始化当前选中
        if (!fromTaskList) {
            // The label shows the option whose id matches the saved hospital. If none matches, it
            // stays empty.
            getBinding.tvHospitalName.text = hospitalOptions.firstOrNull { it.value == AppPreferences.hospitalId}?.text ?: ""
            styleHospitalName(hospitalOptions.isEmpty() || hospitalOptions.size == 1)
        }

        getBinding.tvTitle.text = titleName.ifEmpty { Constants.UserCommon.getProjectBean()?.projectName ?: "" }
        if (fromTaskList) {
            getBinding.ivSelectProject.setImageResource(R.drawable.ac_default_back)
        }
        // The same icon acts as back (finish the activity) inside the task list and as the project
        // picker otherwise.
        getBinding.ivSelectProject.setOnClickListener { v ->
            if (fromTaskList) {
                requireActivity().finish()
            } else {
                SelectProjectActivity.start(context, 2)
            }
        }
        getBinding.ivRight.setOnClickListener { v ->
            // 跳转搜索页

            AnkoInternals.internalStartActivity(
                requireContext(),
                UQETaskTodoListSearchActivity::class.java,
                arrayOf("isFromTaskList" to fromTaskList)
            )

        }
        // 300 ms throttle, so a double tap opens the collect screen once.
        getBinding.tvBtnNewPatient.setOnClickListener(
            ThrottleClickListener(
                getBinding.tvBtnNewPatient,
                300,
                this@UQETaskTodoListFragment
        ))

        // 医院筛选点击
        getBinding.tvHospitalName.setOnClickListener { v ->
            if (fromTaskList) {
                // From the task list the popup opens even for a single hospital. Otherwise it
                // needs at least two choices.
                if (hospitalOptions.isEmpty()) return@setOnClickListener
            } else {
                if (hospitalOptions.isEmpty() || hospitalOptions.size == 1) return@setOnClickListener
            }

            showFilterPopup(hospitalOptions)
        }

        // 刷新和加载更多
        getBinding.refreshLayout.setOnRefreshListener {
            // The list is cleared and the adapter notified before reloading, so old rows vanish
            // while page 1 loads.
            pageIndex = 1
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadData()
        }
        getBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            loadData()
        }

        // 问题图片点击
        getBinding.llQuestionPictureContainer.setOnClickListener { v ->
            AnkoInternals.internalStartActivity(
                requireContext(),
                TaskDetailsActivity::class.java,
                arrayOf(
                    "status" to 3,
                    "title_str" to "有疑问图片",
                    "isQuickEntry" to false
                )
            )
        }

        // 筛选点击 调接口 填值
        getBinding.tvFilter.setOnClickListener { v ->
            if (filterOptions.isEmpty()) {
                loadFilterOptions()
            } else {
                showFilterPopup(filterOptions, "filterOption")
            }
        }
    }

    fun initAdapter() {
        // 初始化 RecyclerView adapter
        adapter = PreScreenTaskAdapter(this, requireContext(), dataList)
        getBinding.recyclerView.adapter = adapter
    }

    /**
     * Decides the hospital on first show outside the task list. The dialog is skipped when
     * TimeUtils.checkDailyVariable passes and the saved id is empty or still in the list. With
     * more than one hospital and no skip, a bottom dialog preselects the first entry, and its
     * choice saves the id and date and triggers autoRefresh. With exactly one hospital, it is
     * saved and loaded directly. In both cases needRefresh is turned off so onResume does not load
     * a second time. Any other case leaves loading to onResume.
     */
    fun autoSelectHospital() {
        if (fromTaskList) {
            return
        }
        // 初始化医院列表
        val hospitalList = arrayListOf<Option>()
        Constants.UserCommon.getProjectBean()?.hospitalDDL?.forEach {
            val option = Option()
            option.selectData = it.number + " " + it.name
            option.selectValue = it.id ?: ""
            option.isCheck = false
            hospitalList.add(option)
        }

        val hospitalId = AppPreferences.hospitalId ?: ""
        // 日期校验通过，且未选过中心或上次选中值仍在列表中时，不弹窗
        val keepCurrent = TimeUtils.checkDailyVariable() && (hospitalId.isEmpty() || hospitalList.any { it.selectValue == hospitalId })
        if (!keepCurrent && hospitalList.size > 1) {
            // 自动选第一个显示
            needRefresh = false
            CommonDialog.showBottomSlidePopupDialog(requireContext(),
                hospitalList,
                mutableListOf(hospitalList[0]),
                "请确认当前所在中心，再进行患者筛选") { option, _ ->
                if (option != null) {
                    getBinding.tvHospitalName.text = option.selectData ?: ""
                    // hospitalList has more than one entry on this path, so this always shows the
                    // clickable style with the arrow.
                    styleHospitalName(hospitalList.isEmpty() || hospitalList.size == 1)
                    // 设置当前选中医院ID
                    AppPreferences.lastUpdateDate = TimeUtils.getDateShort()
                    AppPreferences.hospitalId = option.selectValue ?: ""
                    getBinding.refreshLayout.autoRefresh()
                }
            }
            return
        }
        // Also reached when the dialog case was skipped. A single hospital is taken as chosen,
        // with no dialog.
        if (hospitalList.size == 1) {
            needRefresh = false
            // 只有一个 直接显示
            getBinding.tvHospitalName.text = hospitalList.first().selectData ?: ""
            styleHospitalName(hospitalList.isEmpty() || hospitalList.size == 1)
            // 设置当前选中医院ID
            AppPreferences.lastUpdateDate = TimeUtils.getDateShort()
            AppPreferences.hospitalId = hospitalList.first().selectValue ?: ""

            pageIndex = 1
            dataList.clear()
            loadData()
        }
    }

    fun loadData(isShowDialog: Boolean = false) {

        // 自动展示加载框
        if (isShowDialog) showLoadingPopup()

        // An empty id sends HospitalIds as null rather than a list holding an empty string.
        val hospitalId = (if (fromTaskList) selectedHospitalId else AppPreferences.hospitalId) ?: ""

        val map = mutableMapOf<String, Any?>()
        map["userId"] = Constants.UserCommon.getUserInfo()?.userId
        map["projectId"] = Constants.UserCommon.getProjectBean()?.id
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["HospitalIds"] = if (hospitalId.isEmpty()) null else mutableListOf(hospitalId)
        map["taskType"] = taskType
        // 这里选中下拉筛选的
        map["type"] = selectedFilters.joinToString(",") { it.value }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenPatientTaskList(map),
            object : ResponseCallback<PreScreenPatientTaskList> {
                override fun success(data: PreScreenPatientTaskList?) {
                    // Set back to true once the load is over, so a later onResume refreshes again.
                    needRefresh = true
                    dismissDialogs()
                    getBinding.refreshLayout.finishRefresh()
                    // pageSize is 10, so a shorter page marks the end. For example 7 rows stops
                    // load-more, while exactly 10 allows one more request. If that request returns
                    // 0 rows, load-more then ends.
                    if ((data?.dataList?.size ?: 0) < 10) {
                        getBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        getBinding.refreshLayout.finishLoadMore()
                    }
                    // totalCount is the server's total, not the number of rows loaded so far.
                    getBinding.tvWaitHandCount.text = "待处理患者 (${data?.totalCount ?: 0})"
                    data?.dataList?.also {
                        dataList.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }

                    // The empty view is driven by the accumulated list, so a later page with no
                    // rows keeps earlier rows visible.
                    getEmptyBinding.rlEmpty.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE

                }
                override fun fail(s: String?) {
                    needRefresh = true
                    // Undoes the load-more increment so the next pull asks for the same page
                    // again. Page 1 is never lowered.
                    if (pageIndex > 1) pageIndex--
                    dismissDialogs()
                    getBinding.refreshLayout.finishRefresh()
                    getBinding.refreshLayout.finishLoadMore()
                    ToastUtils.showToast(s)
                }
                override fun subDis(disposable: Disposable?) {
                    this@UQETaskTodoListFragment.addDisposable(disposable)
                }
            }
        )

    }

    fun isFromTaskList(): Boolean = fromTaskList

    // 已选中条数是否达到上限
    fun isSelectLimitReached(): Boolean {
        // Counts selections across all loaded rows. 10 matches the toast shown by the adapter.
        val selectedCount = adapter?.data?.count { it.isSelected } ?: 0
        return selectedCount >= 10
    }
    
    /**
     * type "hosType" is the hospital picker and "filterOption" is the type filter. Preselection is
     * the current hospital for the picker and selectedFilters for the filter.
     */
    private fun showFilterPopup(dataList: List<ScreeningOption>, type: String = "hosType") {
        val currentHosId = if (fromTaskList) selectedHospitalId else AppPreferences.hospitalId
        val selectHosesData = arrayListOf<ScreeningOption>()
        if (type == "hosType" && !currentHosId.isNullOrEmpty()) {
            // 初始化选项回传
            dataList.find { it.value == currentHosId }?.also {
                selectHosesData.add(it)
            }
        } else {
            selectHosesData.addAll(selectedFilters)
        }
        
        
        popupView = XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(object : com.lxj.xpopup.interfaces.SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
            .atView(getBinding.ivLine)
            .asCustom(
                CustomPartShadowPopupView(
                    requireContext(),
                    dataList,
                    selectHosesData,
                    type == "filterOption",
                    object : ScreeningCallback {
                        override fun checked(screeningOptions: List<ScreeningOption>?) {

                            // The popup is dismissed first, then the choice is applied and page 1
                            // reloads with a loading dialog.
                            popupView?.dismiss()

                            if (type == "filterOption") {
                                // Replaces rather than merges, so the popup's result is the
                                // complete filter set.
                                selectedFilters.clear()
                                screeningOptions?.apply { selectedFilters.addAll(this) }

                                getBinding.tvFilter.setCompoundDrawables(
                                    null,
                                    null,
                                    if (selectedFilters.isEmpty()) resources.getDrawable(
                                        R.drawable.top_check_default,
                                        null
                                    ) else resources.getDrawable(
                                        R.drawable.top_check_check,
                                        null
                                    ),
                                    null,
                                    resources.getDimensionPixelOffset(R.dimen.dp_4)
                                )
                                
                                getBinding.tvFilter.text = if (selectedFilters.isEmpty()) {
                                    "筛选"
                                } else {
                                    selectedFilters.joinToString(",") { it.text }
                                }
                                getBinding.tvFilter.setTextColor(if (selectedFilters.isEmpty()) {
                                    resources.getColor(R.color.black_66, null)
                                } else {
                                    resources.getColor(R.color.main_color, null)
                                })
                                
                                // Clears the no-more-data state left by an earlier short page, so
                                // load-more works for the new query.
                                getBinding.refreshLayout.resetNoMoreData()
                                pageIndex = 1
                                this@UQETaskTodoListFragment.dataList.clear()
                                loadData(true)
                            } else {
                                // 更新选中值
                                if (screeningOptions != null) {
                                    getBinding.tvHospitalName.text = if (screeningOptions.isEmpty()) {
                                        "选择中心"
                                    } else {
                                        screeningOptions.joinToString(",") { it.text }
                                    }

                                    if (isFromTaskList()) {
                                        // Only the first chosen option becomes the hospital. For
                                        // example, choices [A, B] label the view "A,B" but load A.
                                        selectedHospitalId = screeningOptions.firstOrNull()?.value
                                    } else {
                                        AppPreferences.hospitalId = screeningOptions.firstOrNull()?.value ?: ""
                                    }

                                    getBinding.refreshLayout.resetNoMoreData()
                                    pageIndex = 1
                                    this@UQETaskTodoListFragment.dataList.clear()
                                    loadData(true)
                                }
                            }
                        }
                    }))
            .show()
        
    }
    
    /**
     * A single or empty hospital list shows grey text with no arrow. Otherwise the main color with
     * a right arrow signals the label can be tapped.
     */
    private fun styleHospitalName(isOnlyOne: Boolean) {
        getBinding.tvHospitalName.setTextColor(if (isOnlyOne) {
            resources.getColor(R.color.black_66, null)
        } else {
            resources.getColor(R.color.main_color, null)
        })
        if (isOnlyOne) {
            getBinding.tvHospitalName.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.top_check_check)
            // TextView.setCompoundDrawables draws nothing for a drawable without bounds, so they
            // are set to its minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            getBinding.tvHospitalName.setCompoundDrawables(null, null, drawable, null)
            getBinding.tvHospitalName.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
    }

    /**
     * Bindings are dropped with the view. Any callback arriving after this that calls getBinding
     * throws.
     */
    override fun onDestroyView() {
        binding = null
        emptyBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (!fromTaskList) {
            loadQuestionPictureCount()
        }

        if (fromTaskList) {
            // Refreshes the label each time the fragment resumes, since the hospital may have
            // changed elsewhere. The task-list fallback is "选择中心".
            getBinding.tvHospitalName.text = hospitalOptions.firstOrNull { it.value == selectedHospitalId }?.text ?: "选择中心"
        } else {
            getBinding.tvHospitalName.text = hospitalOptions.firstOrNull { it.value == AppPreferences.hospitalId }?.text ?: ""
        }

        // autoRefresh runs the refresh listener, which resets to page 1 and calls loadData.
        if (needRefresh) {
            getBinding.refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both bindings are assigned before super.onViewCreated, so getBinding works in anything
        // that call runs.
        binding = FragmentUqeTaskTodoListBinding.bind(view)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun loadQuestionPictureCount() {

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getQuestionPictureCount(Constants.UserCommon.getProjectBean()?.id, Constants.UserCommon.getUserInfo()?.userId),
            object : ResponseCallback<Int?> {
                override fun success(data: Int?) {
                    // The banner shows only for a count above zero. A failed request leaves it
                    // unchanged.
                    getBinding.llQuestionPictureContainer.visibility = if ((data ?: 0) > 0) View.VISIBLE else View.GONE
                    getBinding.tvQuesPicValue.text = "有疑问图片共 $data 例，去查看"
                }
                override fun fail(s: String?) {}
                override fun subDis(disposable: Disposable?) {
                    this@UQETaskTodoListFragment.addDisposable(disposable)
                }
            })
    }

    private fun loadFilterOptions() {

        showLoadingPopup()
        
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getPrescreenTypeDropdown(Constants.UserCommon.getProjectBean()?.id),
            object : ResponseCallback<MutableList<ScreeningOption>?> {
                override fun success(data: MutableList<ScreeningOption>?) {
                    dismissDialogs()
                    data?.apply {
                        filterOptions.clear()
                        filterOptions.addAll(data)
                    }
                    // Called even when data is null, in which case the popup opens with whatever
                    // options are already cached.
                    showFilterPopup(filterOptions, "filterOption")
                }
                override fun fail(s: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(s)
                }
                override fun subDis(disposable: Disposable?) {
                    this@UQETaskTodoListFragment.addDisposable(disposable)
                }
            })
    }

}
