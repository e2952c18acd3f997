/*
 * Shows a paged list of pending patient follow-up tasks for the current project, limited to one
 * hospital and optionally to prescreen types, and sends a row's "follow-up done" action on to the
 * add-patient form. The hospital comes from AppPreferences in normal mode, or from the
 * fragment-local selectedHospitalId when isFromTaskList is true. loadVisitList reads that
 * hospital, pageIndex and selectedTypes to build each request, and appends results to visitList,
 * the list the adapter also holds. initView wires the views, then the adapter, then the hospital
 * choice, which may open a picker and hold back loading through needsRefresh until a center is
 * chosen. Row actions arrive through QuickEntryCallback: the more-menu leads to completeVisit,
 * which opens the form directly or first fetches the module menu through startVisitProcess.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.FragmentUqeTaskTodoListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEVisitTodoTaskSearchActivity
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEVisitTaskTodoListAdapter
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.callback2.ViewClickUtils
import com.flyco.dialog.widget.ActionSheetDialog
import com.lordator.red.trail.ui.main.quickentry.adapter.QuickEntryCallback
import app.menu.MenuConfigFilter
import app.addpatient.AddPatientNavigator
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter
import app.prescreen.clearPrescreen
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable
import app.ui.textview.setCompoundDrawables
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper

/**
 * isFromTaskList switches the fragment between two modes: in task-list mode the hospital filter
 * lives only in this instance and the top-left icon closes the activity; otherwise the hospital is
 * read from and saved to AppPreferences. A non-empty titleName replaces the project name in the
 * header.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class UQEVisitTaskTodoListFragment(
    val isFromTaskList: Boolean = false,
    val titleName: String = ""
) : BaseFragment(), QuickEntryCallback {

    /**
     * The nullable backing fields are set in onViewCreated and cleared in onDestroyView; the
     * non-null getters below use !!, so they throw if read outside that window.
     */
    private var _binding: FragmentUqeTaskTodoListBinding? = null
    /**
     * Bound to the rl_empty child of the fragment's root view, not to a separate inflation, so
     * showing or hiding it affects the on-screen placeholder.
     */
    private var _emptyBinding: LayoutEmptyViewBinding? = null
    private val binding: FragmentUqeTaskTodoListBinding get() = _binding!!
    private val emptyBinding: LayoutEmptyViewBinding get() = _emptyBinding!!
    /**
     * Created in initAdapter around visitList; nullable, so calls made before it exists are
     * skipped through ?. rather than crashing.
     */
    private var adapter: BaseRecyclerAdapter<QuickEntryVisitList>? = null
    private lateinit var wxApi: IWXAPI
    /**
     * Used only when isFromTaskList is true; null or empty means the request sends HospitalIds as
     * null, so no hospital filter is applied.
     */
    private var selectedHospitalId: String? = null
    /**
     * Kept so the ScreeningCallback can dismiss the popup it belongs to after a choice is made.
     */
    private var filterPopup: BasePopupView? = null
    /**
     * Dismissed in onResume so a row menu left open when another screen was started is gone on
     * return.
     */
    private var menuPopup: BasePopupView? = null
    /**
     * One-based page number sent with every list request; onRefresh and every filter change set it
     * back to 1, onLoadMore adds 1, and a failed load takes that 1 back.
     */
    private var pageIndex = 1
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private var visitList = mutableListOf<QuickEntryVisitList>()
    /**
     * Built in initViewsAndListeners from the project's hospitalDDL, with text "number name" and
     * the hospital id as value; the header label is looked up here by id.
     */
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * When true, onResume triggers autoRefresh. initHospitalOptions clears it while the hospital
     * picker is open so nothing loads before a choice is made, and while it loads page 1 itself. A
     * finished loadVisitList sets it back to true so later resumes reload.
     */
    private var needsRefresh = true
    /**
     * Cached after the first successful fetch; onFilterClick calls the server again only while
     * this list is still empty.
     */
    private val filterOptions = mutableListOf<ScreeningOption>()
    /**
     * Current type filter; loadVisitList sends the values joined with commas, e.g. values a and b
     * give "a,b", and no selection gives an empty string.
     */
    private val selectedTypes = mutableListOf<ScreeningOption>()


    /**
     * Bindings are dropped before the view hierarchy goes away, so the fragment holds no
     * references to destroyed views while it sits on the back stack.
     */
    override fun onDestroyView() {
        _binding = null
        _emptyBinding = null
        super.onDestroyView()
    }



    override fun getLayoutId(): Int = R.layout.fragment_uqe_task_todo_list

    /**
     * The header label is recomputed on every resume because the saved hospital id can change
     * while another screen is showing. In task-list mode an unknown id shows the "select center"
     * text, in normal mode an empty label.
     */
    override fun onResume() {
        super.onResume()
        if (!isFromTaskList) {
            // The doubt-picture banner is used only in normal mode, so the count is not fetched
            // from the task list.
            loadDoubtPictureCount()
        }
        binding.tvHospitalName.text = if (isFromTaskList) {
            hospitalOptions.firstOrNull { it.value == selectedHospitalId }?.text ?: "选择中心"
        } else {
            hospitalOptions.firstOrNull { it.value == AppPreferences.getHospitalId() }?.text ?: ""
        }
        menuPopup?.dismiss()
        if (needsRefresh) {
            // autoRefresh fires the listener set in initViewsAndListeners, so this goes through
            // onRefresh and reloads page 1.
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Bindings are created before super is called, so any setup the base class runs from there
     * already finds them set. The !! on rl_empty throws if the layout has no such child.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentUqeTaskTodoListBinding.bind(view)
        _emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * initHospitalOptions runs last because it may start loadVisitList at once, and that load
     * writes to the header, the refresh layout and the adapter set up by the two calls before it.
     */
    override fun initView() {
        initViewsAndListeners()
        initAdapter()
        initHospitalOptions()
    }

    /**
     * 列表项菜单回调
     */
    override fun onMoreClick(view: View, params: MutableMap<String, Any?>) {
        // params is the row's map; completeVisit and startVisitProcess later read dataId,
        // moduleId, visitId, patientId, hosId, mangoId, title, patientName and visitName from it.
        showVisitMenuPopup(view, params)
    }

    /**
     * 拨打电话回调
     */
    override fun onCallPhone(phone: String) {
        showCallDialog(phone)
    }

    /**
     * 加载有疑问图片数量
     */
    private fun loadDoubtPictureCount() {
        // Every request here goes through PatientMode.loadBase with a ResponseCallback; subDis
        // hands the subscription to addDisposable so the base fragment can dispose it. A failure
        // is ignored, leaving the banner as it was.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getQuestionPictureCount(
                Constants.UserCommon.getProjectBean()?.id,
                Constants.UserCommon.getUserInfo()?.userId
            ),
            object : ResponseCallback<Int> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun fail(msg: String?) {
                }

                override fun success(data: Int?) {
                    // A count of 3 shows the banner with 3 in its text; null or 0 hides it.
                    binding.llQuestionPictureContainer.visibility =
                        if ((data ?: 0) > 0) View.VISIBLE else View.GONE
                    binding.tvQuesPicValue.text = "有疑问图片共 ${data} 例，去查看"
                }
            }
        )
    }

    // 加载筛选选项
    private fun loadFilterOptions() {
        // The loading popup is closed in both outcomes before anything else is shown.
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenTypeDropdown(
                Constants.UserCommon.getProjectBean()?.id
            ),
            object : ResponseCallback<List<ScreeningOption>> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun fail(msg: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun success(data: List<ScreeningOption>?) {
                    dismissDialogs()
                    // On null data the cached options are kept, and the popup still opens with
                    // whatever filterOptions holds, which may be empty.
                    data?.let { options ->
                        filterOptions.clear()
                        filterOptions.addAll(options)
                    }
                    showOptionPopup(filterOptions, "filterOption")
                }
            }
        )
    }

    // 加载访视列表
    private fun loadVisitList(showDialog: Boolean = false) {
        // Pull-to-refresh and load-more pass false because the refresh header or footer already
        // shows progress; filter changes pass true.
        if (showDialog) {
            showLoadingPopup()
        }
        val hosId = if (isFromTaskList) {
            selectedHospitalId
        } else {
            AppPreferences.getHospitalId()
        }
        // Example: a saved hospital "h1" sends HospitalIds ["h1"], a null or empty id sends null.
        // pageSize 10 must stay in step with the size check in success, which treats any shorter
        // page as the last one.
        val params = mutableMapOf<String, Any?>(
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "isTask" to 1,
            "HospitalIds" to if (hosId.isNullOrEmpty()) null else mutableListOf(hosId),
            "type" to selectedTypes.joinToString(",") { it.value }
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getUniversalPatientTaskList(params),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                override fun success(data: QuickEntryToDoTaskList?) {
                    // Re-arm the reload in onResume once the load is over.
                    needsRefresh = true
                    dismissDialogs()
                    binding.refreshLayout.finishRefresh()
                    // Example: a page of 7 rows ends paging and disables load-more; exactly 10
                    // rows keeps it on, and if the next page is empty that page then ends paging.
                    val size = data?.dataList?.size ?: 0
                    if (size < 10) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                    // totalCount is the server's total of pending patients, not the number of rows
                    // loaded so far.
                    binding.tvWaitHandCount.text = "待处理患者 (${data?.totalCount ?: 0})"
                    // Rows are appended; every reload path clears visitList before calling, so for
                    // page 1 this replaces the list.
                    data?.dataList?.let {
                        visitList.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    // The empty view depends on the whole list, not on this page, so an empty
                    // later page keeps the rows already shown.
                    emptyBinding.rlEmpty.visibility =
                        if (visitList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(msg: String?) {
                    needsRefresh = true
                    // onLoadMore raised pageIndex before the request, so a failed page 3 sets it
                    // back to 2 and the next load-more asks for page 3 again. A failed page 1
                    // leaves it at 1.
                    if (pageIndex > 1) pageIndex -= 1
                    dismissDialogs()
                    binding.refreshLayout.finishRefresh()
                    // Both finish calls run because the failed request may have come from either
                    // the refresh header or the load-more footer.
                    binding.refreshLayout.finishLoadMore()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            }
        )
    }


    /**
     * Marks the row's follow-up as completed on the server, then opens the add-patient form for
     * result with request code 200. Without a dataId the form opens with no import data; with one,
     * startVisitProcess first fetches the module menu to fill it.
     */
    private fun completeVisit(params: Map<String, Any?>) {
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().markFollowupCompleted(params),
            object : ResponseCallback<Any> {
                override fun fail(msg: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }

                override fun success(data: Any?) {
                    dismissDialogs()
                    // The safe cast turns a missing or non-String dataId into null, which takes
                    // the first branch.
                    val dataId = params["dataId"] as? String
                    if (dataId.isNullOrEmpty()) {
                        // Arguments are positional and match the call in startVisitProcess except
                        // the third, which is empty here. In task-list mode the hospital comes
                        // from the row's hosId, otherwise from the saved preference.
                        AddPatientNavigator.startAddPatientForResultFull(
                            requireActivity(),
                            200,

                            "",
                            "",
                            1,
                            params["moduleId"] as? String,
                            params["visitId"] as? String,
                            0,
                            "",
                            params["patientId"] as? String,
                            params["dataId"] as? String,
                            if (isFromTaskList) params["hosId"] as? String else AppPreferences.getHospitalId(),
                            params["mangoId"] as? String,
                            false,
                            params["title"] as? String,
                            1,
                            "",
                            0,
                            0,
                            "",
                            "",
                            "",
                            0,
                            false,
                            null,
                            null,
                            null,
                            null,
                            0,
                            params["patientName"] as? String,
                            "",
                            params["visitName"] as? String,
                            0,
                            "",
                            true
                        )

                    } else {
                        startVisitProcess(params)
                    }
                }
            }
        )
    }

    // 进入访视诊
    private fun startVisitProcess(params: Map<String, Any?>) {
        // Requires moduleId, dataId and visitId in params as Strings; the hard casts here and
        // below throw otherwise. completeVisit calls this only when dataId is non-empty.
        showLoadingPopup()
        val moduleId = params["moduleId"] as String
        // The role name and id come from the first entry of the project's roleList, or empty
        // strings when there is none.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.getUserInfo()?.userId,
                Constants.UserCommon.getProjectBean()?.id?:"",
                params["dataId"] as String,
                Constants.UserCommon.getProjectBean()?.roleList?.getOrNull(0)?.roleName
                    ?: "",
                Constants.UserCommon.getProjectBean()?.roleList?.getOrNull(0)?.id
                    ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun fail(msg: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun success(data: MenuList?) {
                    dismissDialogs()
                    // The server menu is combined with the local config menu for this visitId, and
                    // only the entry whose moduleId matches the row's is used. If none matches,
                    // the method returns with the loading popup already closed and no screen
                    // opened.
                    val menus = MenuConfigFilter.buildFollowMenus(
                        data,
                        Utils.getConfigMenu(params["visitId"] as String)
                    )
                    val currentMenu = menus.firstOrNull {
                        it?.configMenuXC?.moduleId == moduleId
                    } ?: return
                    // The module's fieldCollection is passed to the form as JSON when it has
                    // entries; a null bean or an empty collection passes null.
                    val import = currentMenu.moduleCollectionBean?.let { bean ->
                        if (bean.fieldCollection
                                .isNullOrEmpty()
                        ) null
                        else {
                            GsonHelper.getInstance().getGson().toJson(bean.fieldCollection)
                        }

                    }

                    AddPatientNavigator.startAddPatientForResultFull(
                        requireActivity(),
                        200,
                        import,
                        "",
                        1,
                        params["moduleId"] as? String,
                        params["visitId"] as? String,
                        0,
                        "",
                        params["patientId"] as? String,
                        params["dataId"] as? String,
                        if (isFromTaskList) params["hosId"] as? String else AppPreferences.getHospitalId(),
                        params["mangoId"] as? String,
                        false,
                        params["title"] as? String,
                        1,
                        "",
                        0,
                        0,
                        "",
                        "",
                        "",
                        0,
                        false,
                        null,
                        null,
                        null,
                        null,
                        0,
                        params["patientName"] as? String,
                        "",
                        params["visitName"] as? String,
                        0,
                        "",
                        true
                    )
                }
            }
        )
    }



    private fun initViewsAndListeners() {

        L.d("projectName", "Fragment projectName${Constants.UserCommon.getProjectBean()?.projectName}")
        // addPatientType 1 or 2 shows the new-patient button only outside task-list mode; any
        // other value, or no project, hides it.
        when (Constants.UserCommon.getProjectBean()?.addPatientType) {
            1,2 -> {
                binding.apply {
                    tvBtnNewPatient.visibility = if (isFromTaskList) View.GONE else View.VISIBLE
                }
            }
            else -> {
                binding.tvBtnNewPatient.visibility = View.GONE
            }
        }
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        // Cleared first so calling this again does not add duplicate hospitals.
        hospitalOptions.clear()
        Constants.UserCommon.getProjectBean()?.hospitalDDL?.forEach {
            hospitalOptions.add(
                ScreeningOption(
                    "${it.number} ${it.name}",
                    it.id.orEmpty(),
                    false
                )
            )
        }
        // With zero or one hospital the label is grey with no arrow, matching onHospitalClick,
        // which ignores taps then in normal mode.
        if (!isFromTaskList) {
            binding.tvHospitalName.text =
                hospitalOptions.firstOrNull { it.value == AppPreferences.getHospitalId() }?.text
                    ?: ""
            updateHospitalSelector(hospitalOptions.isEmpty() || hospitalOptions.size == 1)
        }


        binding.tvTitle.text = titleName.ifEmpty { Constants.UserCommon.getProjectBean()?.projectName.orEmpty() }
        if (isFromTaskList) {
            binding.ivSelectProject.setImageResource(R.drawable.ac_default_back)
        }

        // In task-list mode the icon, switched to a back arrow above, closes the host activity;
        // otherwise it opens the project selector with 2.
        binding.ivSelectProject.setOnClickListener { v ->
            if (isFromTaskList) requireActivity().finish()
            else SelectProjectActivity.start(context, 2)
        }
        binding.ivRight.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireContext(),
                UQEVisitTodoTaskSearchActivity::class.java,
                arrayOf<Pair<String, Any?>>("isFromTaskList" to isFromTaskList)
            )
        }
        val newPatientButton = binding.tvBtnNewPatient
        // Clicks on this button are debounced using the last accepted time that ViewClickUtils
        // stores for the view. Example: clicks at 1000 ms and 1200 ms, only the first passes (200
        // is not over 300); one at 1350 ms passes. A Checkable view would pass every click.
        newPatientButton.setOnClickListener(object : View.OnClickListener {
            // 防止点击过快 两次并且连续点击。
            val maxInternal: Long = 300 // 防止两次连续触发的间隔 单位毫秒 ms
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                val isOverMaxInterval =
                    currentTime - ViewClickUtils.getLastClickTime(newPatientButton) > maxInternal ||
                        newPatientButton is Checkable

                if (isOverMaxInterval) {
                    // 两次点击在 maxInternal 以外
                    ViewClickUtils.setLastClickTime(newPatientButton, currentTime)
                    clearPrescreen()
                    AnkoInternals.internalStartActivity(
                        requireContext(),
                        UQEMultiVisitProcessActivity::class.java,
                        arrayOf<Pair<String, Any?>>()
                    )
                }
            }
        })
        binding.tvHospitalName.setOnClickListener { onHospitalClick(it) }
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        binding.llQuestionPictureContainer.setOnClickListener { onDoubtPictureClick(it) }
        binding.tvFilter.setOnClickListener { onFilterClick(it) }
    }

    private fun initAdapter() {
        // The adapter gets visitList itself, this fragment as its QuickEntryCallback for row
        // actions, and the mode flag.
        adapter = UQEVisitTaskTodoListAdapter(
            requireContext(), visitList,
            R.layout.custom_prescreen_list_item_layout, this@UQEVisitTaskTodoListFragment,isFromTaskList
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * Does nothing in task-list mode. In normal mode the picker opens when
     * TimeUtils.checkDailyVariable() is false, or the saved hospital id is not among the project's
     * hospitals, and there are at least two. A single hospital is chosen and loaded at once. In
     * other cases the first list load comes from onResume.
     */
    private fun initHospitalOptions() {
        if (!isFromTaskList) {
            val hospitalDDllist: MutableList<Option> =
                ArrayList()
            if (Constants.UserCommon.getProjectBean()?.hospitalDDL != null &&
                Constants.UserCommon.getProjectBean()?.hospitalDDL
                    ?.isNotEmpty() == true
            ) {
                for (hos in
                    Constants.UserCommon.getProjectBean()?.hospitalDDL
                        ?: mutableListOf()) {
                    val option = Option()
                    option.selectData = "${hos.number} ${hos.name}"
                    option.selectValue = hos.id ?: ""
                    option.isCheck = false
                    hospitalDDllist.add(option)
                }
            }
            val Clinic = AppPreferences.getHospitalId() ?: ""
            // Example: saved id "h9" with hospitals h1 and h2 opens the picker even if the daily
            // check passes; an empty saved id never fails the membership test.
            if (!TimeUtils.checkDailyVariable() || (Clinic.isNotEmpty() && hospitalDDllist.none {
                    it.selectValue == Clinic
                })
            ) {
                if (hospitalDDllist.size > 1) {
                    needsRefresh = false
                    CommonDialog.showBottomSlidePopupDialog(
                        context = requireContext(),
                        dataSource = hospitalDDllist,
                        selectData = mutableListOf(hospitalDDllist[0]),
                        title = "请确认当前所在中心，再进行患者筛选",
                        callback = { item, _ ->
                            item?.let {
                                binding.tvHospitalName.text = it.selectData ?: ""
                                updateHospitalSelector(
                                    hospitalDDllist.isEmpty() || hospitalDDllist.size == 1
                                )
                                // The date and id are saved before autoRefresh, because the load
                                // triggered through onRefresh reads the hospital id from
                                // preferences.
                                AppPreferences.setHospitalDate(TimeUtils.getDateShort())
                                AppPreferences.setHospitalId(it.selectValue ?: "")
                                binding.refreshLayout.autoRefresh()
                            }
                        }
                    )
                    return
                }
            }
            // With one hospital it is always saved and page 1 loaded directly, resetting pageIndex
            // and visitList the same way onRefresh does.
            if (hospitalDDllist.size == 1) {
                needsRefresh = false
                binding.tvHospitalName.text = hospitalDDllist.first().selectData ?: ""
                updateHospitalSelector(hospitalDDllist.isEmpty() || hospitalDDllist.size == 1)
                AppPreferences.setHospitalDate(TimeUtils.getDateShort())
                AppPreferences.setHospitalId(
                    hospitalDDllist.first().selectValue ?: ""
                )
                pageIndex = 1
                visitList.clear()
                loadVisitList(false)
            }
        }



    }

    /**
     * 显示筛选弹框
     * @param dataList List<ScreeningOption>
     * @param dataTitle String
     */
    private fun showOptionPopup(
        dataList: List<ScreeningOption>,
        dataTitle: String = "hosType"
    ) {
        val selectType = if (isFromTaskList) {
            selectedHospitalId
        } else {
            AppPreferences.getHospitalId()
        }


        val preselectedOptions = mutableListOf<ScreeningOption>()
        // For the hospital popup with a current hospital, the matching option is preselected when
        // it is in dataList. Otherwise the current selectedTypes are preselected.
        if (dataTitle == "hosType" && selectType.isNullOrEmpty().not()) {
            if (!selectType.isNullOrEmpty()) {
                val selectedHospital = dataList.find { hos -> hos.value == selectType }
                selectedHospital?.let {
                    preselectedOptions.add(it)
                }
            }
        } else {
            preselectedOptions.addAll(selectedTypes)
        }

        // Both popups hang under tvFilter. The boolean passed to CustomPartShadowPopupView is true
        // only for the type filter.
        filterPopup = XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(
                object : PopupStateAdapter() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                    }
                })
            .atView(binding.tvFilter)
            .asCustom(CustomPartShadowPopupView(requireContext(),
                dataList,
                preselectedOptions,
                dataTitle == "filterOption",
                object : ScreeningCallback {
                    override fun checked(dto: List<ScreeningOption>?) {
                        filterPopup?.dismiss()
                        if (dataTitle == "filterOption") {
                            // The type selection is replaced, not merged, and the filter label,
                            // arrow and color are updated from it before page 1 is reloaded with
                            // the loading popup.
                            selectedTypes.clear()
                            dto?.let { selectedTypes.addAll(it) }
                            binding.tvFilter.setCompoundDrawables(
                                rightDrawable = resources.getDrawable(
                                    if (selectedTypes.isEmpty()) R.drawable.top_check_default else R.drawable.top_check_check,
                                    null
                                ),
                                drawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_4)
                            )
                            // Example: types with texts A and B show "A,B"; an empty selection
                            // restores the default label.
                            binding.tvFilter.text =
                                if (selectedTypes.isEmpty()) "筛选" else selectedTypes.joinToString(
                                    ","
                                ) { it.text }
                            binding.tvFilter.setTextColor(
                                resources.getColor(
                                    if (selectedTypes.isEmpty()) R.color.black_66 else R.color.main_color,
                                    null
                                )
                            )

                            // A short page earlier may have marked the list as having no more
                            // data, which would keep load-more off for the new filter; resetting
                            // clears that before page 1 loads.
                            binding.refreshLayout.resetNoMoreData()
                            pageIndex = 1
                            visitList.clear()
                            loadVisitList(true)
                        } else {
                            // 中心确认
                            dto?.let { data ->
                                binding.tvHospitalName.text = if (data.isEmpty()) "选择中心" else data.joinToString(
                                    ","
                                ) { it.text }
                                // The label joins every chosen text, but only the first value
                                // becomes the hospital id. An empty choice clears
                                // selectedHospitalId in task-list mode, or saves an empty id
                                // otherwise, and either way no hospital filter is sent.
                                if (isFromTaskList) {
                                    selectedHospitalId = data.firstOrNull()?.value
                                    updateHospitalSelector()
                                } else {
                                    AppPreferences.setHospitalId(
                                        data.firstOrNull()?.value ?: ""
                                    )
                                }
                                binding.refreshLayout.resetNoMoreData()
                                pageIndex = 1
                                visitList.clear()
                                loadVisitList(true)
                            }
                        }
                    }
                }
            ))
            .show()
    }

    /**
     * 显示菜单选择弹窗
     */
    private fun showVisitMenuPopup(view: View, item:Map<String, Any?>) {
        // The menu has one entry; picking it asks for confirmation and only confirming calls
        // completeVisit with the row's map.
        menuPopup = XPopup.Builder(requireContext())
            .hasShadowBg(false)
            .atView(view)
            .asAttachList(arrayOf("随访完成"), IntArray(0)
            ) { position: Int, text: String? ->
                CommonDialog.showTipsDialog(
                    context = requireContext(),
                    content = "确定完成随访？",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            completeVisit(item)
                        }

                        override fun onCancel() {  }
                    }
                )
            }
            .show()
    }

    /**
     * Task-list mode opens the picker for any non-empty list; normal mode needs at least two
     * hospitals, matching the grey label set for zero or one.
     */
    private fun onHospitalClick(view: View) {
        if (isFromTaskList) {
            if (hospitalOptions.isEmpty()) return
        } else {
            if (hospitalOptions.isEmpty() || hospitalOptions.size == 1) return
        }
        showOptionPopup(hospitalOptions, "hosType")
    }

    /**
     * The adapter is notified right after clearing so it does not keep stale positions while the
     * request is in flight.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        visitList.clear()
        adapter?.notifyDataSetChanged()
        loadVisitList(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadVisitList(false)
    }

    /**
     * Opens the task details screen in quick-entry mode with status 3, the same list the banner
     * count refers to.
     */
    private fun onDoubtPictureClick(view: View) {
        AnkoInternals.internalStartActivity(
            requireContext(),
            TaskDetailsActivity::class.java,
            arrayOf<Pair<String, Any?>>(
                "status" to 3,
                "title_str" to "有疑问图片",
                "isQuickEntry" to true
            )
        )
    }

    /**
     * The first tap fetches the options and loadFilterOptions opens the popup itself; later taps
     * reuse the cache.
     */
    private fun onFilterClick(view: View) {
        if (filterOptions.isEmpty()) loadFilterOptions() else showOptionPopup(
            filterOptions,
            "filterOption"
        )
    }


    /**
     * 显示拨打电话弹窗
     */
    private fun showCallDialog(phone: String) {
        // The sheet has one item, the number; tapping it (index 0) closes the sheet and opens the
        // dialer with that number, while cancel only closes.
        val dialog = ActionSheetDialog(
            requireContext(), arrayOf(phone), null
        )
            .itemTextColor(Color.parseColor("#007AFF"))
            .cancelTextColor(Color.parseColor("#ff0000"))
            .isTitleShow(false)
        dialog.setOnOperItemClickL { _, _, index, _ ->
            dialog.dismiss()
            if (index == 0) {
                CallPhoneUtils.openDialer(requireActivity(), phone)
            }
        }
        dialog.show()
    }

    /**
     * true gives a grey label with no drawables; false gives the accent color and the arrow. The
     * arrow's bounds are set by hand because TextView.setCompoundDrawables draws only drawables
     * whose bounds are already set.
     */
    private fun updateHospitalSelector(isOnlyOne: Boolean = false) {
        binding.tvHospitalName.setTextColor(
            resources.getColor(
                if (isOnlyOne) R.color.black_66 else R.color.main_color,
                null
            )
        )
        if (isOnlyOne) {
            binding.tvHospitalName.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.top_check_check
            )
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.tvHospitalName.setCompoundDrawables(null, null, drawable, null)
            binding.tvHospitalName.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
        }


    }

}
