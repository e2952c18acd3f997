/*
 * Searches follow-up tasks by keyword, then lets the user complete a follow-up or call a patient
 * from the results. A keyboard search or a pull-to-refresh resets pageIndex to 1 and clears
 * dataList before loadTodoList runs. Load-more only advances pageIndex, so pages of ten rows
 * append to the list the adapter shows. Row actions come back through QuickEntryCallback:
 * onMoreClick leads to a confirm dialog, and submitData marks the follow-up done. It then opens
 * the entry screen directly, or first goes through openVisitDetail to fetch the visit menu.
 * fromTaskList decides whether the hospital id comes from preferences or from each row's params.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import app.addpatient.AddPatientNavigator
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEVisitTaskTodoListAdapter
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.flyco.dialog.widget.ActionSheetDialog
import app.menu.MenuConfigFilter
import com.lordator.red.trail.ui.main.quickentry.adapter.QuickEntryCallback
import io.reactivex.disposables.Disposable

/**
 * describe: 通用快速录入 - 随访任务搜索页面
 */
@SuppressLint("SetTextI18n")
class UQEVisitTodoTaskSearchActivity : BaseActivity(), QuickEntryCallback {

    /**
     * Read once in init from the isFromTaskList extra and also passed to the adapter. When true,
     * the search sends no hospital filter and navigation takes the hospital id from each row's
     * hosId entry.
     */
    private var fromTaskList: Boolean = false
    /**
     * Null when fromTaskList, otherwise the stored hospital id. A null or empty value makes
     * loadTodoList send HospitalIds as null.
     */
    private var hospitalId: String? = null
    private lateinit var wxApi: IWXAPI

    /**
     * Holds the attach-list popup built by showMoreMenu; each call replaces it.
     */
    private var popupView: BasePopupView? = null
    private var adapter: BaseRecyclerAdapter<QuickEntryVisitList>? = null

    /**
     * Passed to the adapter at setup; each mutation here is followed by notifyDataSetChanged so
     * the list matches.
     */
    private val dataList = mutableListOf<QuickEntryVisitList>()

    /**
     * 1-based page sent as pageIndex. It is reset to 1 on a new search or refresh, incremented on
     * load-more, and stepped back when a later page fails.
     */
    private var pageIndex = 1
    private var projectId = ""
    /**
     * Set only by the IME search action, never by typing.
     */
    private var searchKeyword = ""

    private lateinit var binding: ActivityPrescreenTaskSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_prescreen_task_search
    }

    private fun bindView() {
        // Relies on the activity's layout already being the first child of the content frame; init
        // calls bindView before anything touches binding or emptyBinding.
        val view = this.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(view)
        // The empty-state view is bound on its own, from the rl_empty child of the same root.
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
    }

    override fun init() {
        bindView()
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        // 获取 projectId 和 hospitalId
        projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
        // Coming from the task list drops the hospital filter entirely.
        hospitalId = if (fromTaskList) null else AppPreferences.getHospitalId()

        // Only listeners and the adapter are set up here; nothing loads until the user submits a
        // search.
        setupRefreshLayout()
        setupListeners()

        // 请求焦点到输入框
        binding.etExpress.requestFocus()
        setupAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page one when the user returns with text in the field, for example after the
        // entry screen opened by submitData closes. autoRefresh runs the refresh listener, which
        // searches with searchKeyword rather than this text.
        if (binding.etExpress.text.toString().trim().isNotEmpty()) {
            binding.smartRefresh.autoRefresh()
        }
    }

    private fun setupAdapter() {
        // The activity passes itself as the QuickEntryCallback, so row actions arrive at
        // onMoreClick and onCallPhone.
        adapter = UQEVisitTaskTodoListAdapter(
            this, dataList, R.layout.custom_prescreen_list_item_layout, this, fromTaskList
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * 根据输入框内容显示/隐藏清除按钮
     */
    private fun updateClearButtonVisibility() {
        // Whitespace-only text counts as empty, matching the trim used when a search is submitted.
        binding.igClear.visibility = if (binding.etExpress.text.toString().trim().isEmpty()) View.GONE else View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupListeners() {
        // 设置输入框提示文字
        binding.etExpress.hint = "搜索"

        // Only the IME search action is handled: returning true consumes it, and false leaves
        // other actions to default handling.
        binding.etExpress.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = binding.etExpress.text.toString().trim()
                // A non-empty keyword restarts from page one with a cleared list before loading.
                if (searchKeyword.isNotEmpty()) {
                    pageIndex = 1
                    dataList.clear()
                    adapter?.notifyDataSetChanged()
                    loadTodoList()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Runs in both branches, including after the empty-keyword toast.
                closeMethod()
                true
            } else {
                false
            }
        }

        // Only afterTextChanged does work, so the clear button tracks every edit, including the
        // clear() done by the clear button itself.
        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 输入框内容变化时，更新清除按钮的可见性
                updateClearButtonVisibility()
            }
        })

        val cancelView = binding.tvCancel
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 300 毫秒内的重复点击不处理
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(cancelView) > 300L || cancelView is Checkable) {
                ViewClickUtils.setLastClickTime(cancelView, currentTimeMillis)
                finish()
            }
        }

        val clearView = binding.igClear
        clearView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 300 毫秒内的重复点击不处理
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(clearView) > 300L || clearView is Checkable) {
                ViewClickUtils.setLastClickTime(clearView, currentTimeMillis)
                binding.etExpress.text.clear()
                dataList.clear()
                adapter?.notifyDataSetChanged()
                // dataList was just cleared, so this always shows the empty view.
                emptyBinding.rlEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh reloads page one from scratch with the current searchKeyword.
        binding.smartRefresh.setOnRefreshListener {
            pageIndex = 1
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadTodoList()
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // The page is advanced before the request; fail steps it back so the next attempt asks
            // for the same page.
            pageIndex++
            loadTodoList()
        }
    }

    /**
     * 加载待办列表
     */
    private fun loadTodoList() {
        // The request uses searchKeyword, not the field's current text, so refresh and load-more
        // stay on the last submitted search. An empty keyword stops the request with a toast.
        val keyword = searchKeyword
        // Both finish calls are made so whichever indicator started this call stops.
        if (keyword.isEmpty()) {
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            ToastUtils.showToast("请输入搜索关键字")
            return
        }

        val params = mutableMapOf<String, Any?>()
        params["userId"] = Constants.UserCommon.getUserInfo()?.userId
        params["projectId"] = Constants.UserCommon.getProjectBean()?.id
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        // HospitalIds is sent as a list: a non-empty hospitalId becomes a one-item list, and
        // anything else sends null.
        params["HospitalIds"] = hospitalId?.takeIf { it.isNotEmpty() }?.let { mutableListOf(it) }
        params["keyWord"] = keyword
        params["isTask"] = 1

        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.getUniversalPatientTaskList(params),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                override fun success(data: QuickEntryToDoTaskList?) {
                    binding.smartRefresh.finishRefresh()
                    // Fewer rows than the page size of 10 marks the last page. A full page of 10
                    // keeps load-more enabled, while 7 rows or a null list ends it with the
                    // no-more-data state.
                    if ((data?.dataList?.size ?: 0) < 10) binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    else binding.smartRefresh.finishLoadMore()
                    // Rows are appended; this relies on refresh and new searches having already
                    // cleared the list.
                    data?.dataList?.let {
                        dataList.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    emptyBinding.rlEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun fail(message: String?) {
                    // Undoes the load-more increment so a retry requests the same page; page one
                    // is never stepped below 1.
                    if (pageIndex > 1) pageIndex--
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {

                }
            })
    }

    override fun onMoreClick(view: View, params: MutableMap<String, Any?>) {
        showMoreMenu(view, params)
    }

    private fun showMoreMenu(view: View, params: MutableMap<String, Any?>) {
        // The menu has a single item, so its index is ignored. Confirming the tips dialog calls
        // submitData with the row's params unchanged.
        popupView = XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(view)
            .asAttachList(arrayOf("随访完成"), IntArray(0), { i, _ ->
                val content = "确定完成随访？"
                CommonDialog.showTipsDialog(
                    this, content,
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            submitData(params)
                        }

                        override fun onCancel() {}
                    })
            }).show()
    }

    private fun submitData(params: MutableMap<String, Any?>) {
        // The loading dialog is dismissed in both success and fail.
        showDialogLoad()

        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.markFollowupCompleted(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    val dataIdStr = params["dataId"] as? String
                    // With no dataId, the entry screen opens at once with an empty fields string.
                    // With a dataId, openVisitDetail first fetches the visit menu to supply the
                    // module's field definitions.
                    if (dataIdStr.isNullOrEmpty()) {
                        // Request code 200. The long positional argument list must follow the
                        // navigator's parameter order, and openVisitDetail repeats it except for
                        // the fields argument.
                        AddPatientNavigator.startAddPatientForResultFull(
                            this@UQEVisitTodoTaskSearchActivity, 200, "", "", 1,
                            params["moduleId"] as? String, params["visitId"] as? String, 0, "",
                            params["patientId"] as? String, params["dataId"] as? String,
                            if (fromTaskList) params["hosId"] as? String else hospitalId,
                            params["mangoId"] as? String, false, params["title"] as? String, 1, "", 0, 0, "",
                            "", "", 0, false, null, null, null, null, 0, params["patientName"] as? String, "",
                            params["visitName"] as? String, 0, "", true
                        )
                    } else {
                        openVisitDetail(params)
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    private fun openVisitDetail(params: MutableMap<String, Any?>) {
        showDialogLoad()

        // Hard casts: moduleId, dataId and visitId must be non-null Strings in params, or these
        // lines throw. submitData only calls this when dataId is non-empty.
        val moduleId = params["moduleId"] as String
        val currentProject = Constants.UserCommon.getProjectBean()
        // Only the first role of the current project is sent; with no role, empty strings are sent
        // for role name and id.
        val roleBean = currentProject?.roleList?.getOrNull(0)
        val userId = Constants.UserCommon.getUserInfo()?.userId
        val id = currentProject?.id ?: ""
        val dataId = params["dataId"] as String
        val roleName = roleBean?.roleName ?: ""
        val roleBeanId = roleBean?.id ?: ""
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getVisitMenu(
                userId, id, dataId, roleName, roleBeanId
            ), object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    // buildFollowMenus gets the server menu and the configured menu for this
                    // visitId. The entry whose configMenuXC moduleId equals the row's moduleId is
                    // then chosen.
                    val menus = MenuConfigFilter.buildFollowMenus(
                        data, Utils.getConfigMenu(
                            params["visitId"] as String
                        ))
                    // If no menu matches, nothing opens; the loading dialog has already been
                    // dismissed.
                    menus.find { it?.configMenuXC?.moduleId == moduleId }?.let { menu ->
                        var fieldsJson: String? = null
                        val moduleCollection = menu.moduleCollectionBean
                        val fieldList = moduleCollection?.fieldCollection
                        // A missing or empty field collection leaves fieldsJson null instead of
                        // serializing an empty list.
                        if (fieldList != null && fieldList.isNotEmpty()) {
                            fieldsJson = GsonHelper.getInstance().gson.toJson(moduleCollection.fieldCollection)
                        }
                        AddPatientNavigator.startAddPatientForResultFull(
                            this@UQEVisitTodoTaskSearchActivity, 200, fieldsJson, "", 1,
                            params["moduleId"] as? String, params["visitId"] as? String, 0, "",
                            params["patientId"] as? String, params["dataId"] as? String,
                            if (fromTaskList) params["hosId"] as? String else hospitalId,
                            params["mangoId"] as? String, false, params["title"] as? String, 1, "", 0, 0, "",
                            "", "", 0, false, null, null, null, null, 0, params["patientName"] as? String, "",
                            params["visitName"] as? String, 0, "", true
                        )
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    override fun onCallPhone(phone: String) {
        showCallPhoneDialog(phone)
    }

    private fun showCallPhoneDialog(phone: String) {
        // The sheet's only item is the number itself, so position 0 is the only choice that opens
        // the dialer.
        val dialog = ActionSheetDialog(this, arrayOf(phone), null)
            .itemTextColor(Color.parseColor("#007AFF"))
            .cancelTextColor(Color.parseColor("#ff0000"))
            .isTitleShow(false)
        dialog.setOnOperItemClickL { _, _, position, _ ->
            dialog.dismiss()
            if (position == 0) {
                CallPhoneUtils.openDialer(this, phone)
            }
        }
        dialog.show()
    }

}
