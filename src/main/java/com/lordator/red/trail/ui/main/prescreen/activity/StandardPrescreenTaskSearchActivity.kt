/*
 * Implements a search screen for prescreen tasks. The submitted keyword is sent with the user,
 * project and hospital ids as a paged task-list request. Results accumulate in taskList, which the
 * recycler adapter renders. The refresh layout drives paging: refresh resets pageIndex to 1 and
 * clears the list, load-more increments it, and each response decides whether more pages are
 * offered. Row callbacks from the adapter lead either to a share-link request whose URL is sent as
 * WeChat text, or, after a confirmation dialog and a storage permission check below Android 10, to
 * an image request handed to DownloadUtils. Nested listener classes throttle the cancel and clear
 * buttons and reach back into the activity's state.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import apiclient.PatientMode
import apiclient.ApiClientHolder
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.main.prescreen.adapter.PrescreenTaskTodoListAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable

class StandardPrescreenTaskSearchActivity : BaseActivity() {
    private lateinit var binding: ActivityPrescreenTaskSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * The same list instance is passed to the adapter and mutated in place by searches, refresh,
     * load-more and clear; each of these follows its change with notifyDataSetChanged so the
     * adapter stays in step.
     */
    private val taskList = mutableListOf<PreScreenTaskList>()
    private var adapter: BaseRecyclerAdapter<PreScreenTaskList>? = null
    /**
     * This is the 1-based page last requested. It is incremented before a load-more and rolled
     * back by one when that request fails or is skipped, so a failed page 3 leaves it at 2 and the
     * next load-more asks for page 3 again.
     */
    private var pageIndex = 1
    private var projectId = ""
    /**
     * This is set only when the search action fires with non-blank input; clearing the field does
     * not reset it.
     */
    private var keyword = ""
    private lateinit var wxApi: IWXAPI

    override fun getLayoutId() = R.layout.activity_prescreen_task_search

    /**
     * bindView must run first because every later step reads binding.
     */
    override fun init() {
        bindView()
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        initRefreshLayout()
        bindListeners()
        binding.etExpress.requestFocus()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the current search when the screen returns, but only while the field still holds
        // text. autoRefresh goes through the refresh listener, so rows are reloaded from page 1
        // and any further pages loaded earlier are dropped.
        if (binding.etExpress.text.toString().trim().isNotEmpty()) {
            binding.smartRefresh.autoRefresh()
        }
    }

    fun bindView() {
        // Binds the generated bindings to the view already set as content (the first child of
        // android.R.id.content) instead of inflating a new one; the empty-state view is found
        // inside that root and bound separately.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(rootView)
        val emptyView = rootView.findViewById<View>(R.id.rl_empty)!!
        emptyBinding = LayoutEmptyViewBinding.bind(emptyView)
    }

    private fun initAdapter() {
        // The two lambdas are the row actions. The first receives the patients to share. The
        // second receives a task row whose images are to be downloaded, behind a confirmation
        // dialog whose confirm goes to DownloadConfirmListener.
        adapter = PrescreenTaskTodoListAdapter(
            this,
            taskList,
            R.layout.standard_screen_item_layout,
            { sharePatientList -> shareTaskPatients(sharePatientList) },
            { data -> CommonDialog.showTipsDialog(this, "确定下载图片？", listener = DownloadConfirmListener(this, data)) }
        ).also { binding.recyclerView.adapter = it }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindListeners() {
        binding.etExpress.apply {
            // Only the IME search action is handled. A blank entry shows a hint toast and leaves
            // the list untouched, while a non-blank one resets to page 1 and clears the list
            // before loading. In both cases closeMethod runs and the event is consumed; other
            // actions return false so default handling continues.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = binding.etExpress.text.toString().trim()
                    if (keyword.isNotEmpty()) {
                        pageIndex = 1
                        taskList.clear()
                        adapter?.notifyDataSetChanged()
                        loadTaskList()
                    } else ToastUtils.showToast(getString(R.string.input_search_content))
                    closeMethod()
                    return@setOnEditorActionListener true
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Typing only toggles the clear icon; the list is not filtered until the search
                // action fires.
                override fun afterTextChanged(s: Editable) { updateClearVisibility() }
            })
        }
        // With a 300 ms interval, a second tap within 300 ms of the last accepted one is ignored.
        binding.tvCancel.setOnClickListener(ThrottledFinishClickListener(binding.tvCancel, 300L, this))
        binding.igClear.setOnClickListener(ThrottledClearClickListener(binding.igClear, 300L, this))
    }

    private fun initRefreshLayout() {
        binding.smartRefresh.apply {
            // Refresh drops loaded rows before requesting page 1 so pages are not duplicated;
            // load-more requests the next page and appends it.
            setOnRefreshListener { pageIndex = 1; taskList.clear(); adapter?.notifyDataSetChanged(); loadTaskList() }
            setOnLoadMoreListener { pageIndex++; loadTaskList() }
        }
    }

    private fun loadTaskList() {
        val orgCode = AppPreferences.getHospitalId()
        // Requests use `keyword`, the last submitted search, so paging and onResume stay on that
        // search even if the field's text has changed since.
        val keyWords = keyword
        // Even without a keyword, the refresh and load-more animations are finished so the layout
        // does not stay spinning, and a load-more's increment is undone.
        if (keyWords.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            if (pageIndex > 1) pageIndex--
            return
        }
        val params = LinkedHashMap<String, Any?>().apply {
            put("userId", Constants.UserCommon.userInfo?.userId)
            put("projectId", Constants.UserCommon.projectBean?.id)
            put("pageIndex", pageIndex)
            // The page size of 10 is also the threshold in success: a shorter page is taken as the
            // last one.
            put("pageSize", 10)
            put("HospitalIds", mutableListOf(orgCode))
            put("keyWord", keyWords)
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPreScreenPatientTaskList(params),
            object : ResponseCallback<PreScreenPatientTaskList> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(result: PreScreenPatientTaskList?) {
                    binding.smartRefresh.finishRefresh()
                    // For example, a full page of 10 rows keeps load-more enabled, while 7 rows,
                    // an empty list or a null result switch the footer to no-more-data.
                    if ((result?.dataList?.size ?: 0) < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }
                    result?.dataList?.let { taskList.addAll(it); adapter?.notifyDataSetChanged() }
                    // The empty view reflects the accumulated list, not the last page, so an empty
                    // page 3 after 20 rows keeps it hidden.
                    emptyBinding.rlEmpty.visibility = if (taskList.isEmpty()) View.VISIBLE else View.GONE
                }
                override fun fail(message: String?) {
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    // Page 1 is never decremented; later pages step back so the same page is
                    // requested next time.
                    if (pageIndex > 1) pageIndex--
                    ToastUtils.showToast(message)
                }
                override fun subDis(disposable: Disposable?) {}
            }
        )
    }

    private fun updateClearVisibility() {
        val keyWords = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (keyWords.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun downloadImages(list: PreScreenTaskList) {
        // dismissDialogLoad is called here only on failure or when the returned list is null or
        // empty; a non-empty list of strings is handed straight to DownloadUtils.downloadImages.
        showDialogLoad()
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to list.patientId,
            "visitId" to list.visitId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getNewPrescreenPatientImg(params),
            object : ResponseCallback<List<String>> {
                override fun success(result: List<String>?) {
                    if (result.isNullOrEmpty()) {
                        dismissDialogLoad()
                        ToastUtils.showToast("暂无图片")
                    } else {
                        DownloadUtils.downloadImages(this@StandardPrescreenTaskSearchActivity, result)
                    }
                }
                override fun fail(message: String?) { dismissDialogLoad() }
                override fun subDis(disposable: Disposable?) { addDisposables(disposable) }
            }
        )
    }

    private fun shareTaskPatients(sharePatients: List<SharePatient>) {
        showDialogLoad()
        // The patients are serialized to one JSON string with the shared Gson instance and sent
        // under sharingPatients alongside the project id.
        val list = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "sharingPatients" to GsonHelper.getInstance().gson.toJson(sharePatients)
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getShareLink(list),
            object : ResponseCallback<ShareLink> {
                override fun success(result: ShareLink?) {
                    dismissDialogLoad()
                    // A null result only dismisses the dialog; otherwise the returned url is
                    // shared as WeChat text through the wxApi registered in init.
                    result?.let { ShareUtils.shareWxText(this@StandardPrescreenTaskSearchActivity.wxApi, it.url) }
                }
                override fun fail(message: String?) { dismissDialogLoad() }
                override fun subDis(disposable: Disposable?) { addDisposables(disposable) }
            }
        )
    }

    /**
     * Throttles using the time ViewClickUtils stores per view. After an accepted tap at time t
     * with an interval of 300, a tap at t+200 is ignored and one at t+350 is accepted and finishes
     * the activity. Checkable targets bypass the throttle.
     */
    class ThrottledFinishClickListener(private val target: View,
                                       private val interval: Long,
                                       private val activity: StandardPrescreenTaskSearchActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = ViewClickUtils.getLastClickTime(target)
            val isCheckable = target is Checkable
            if (currentTime - lastTime > interval || isCheckable) {
                ViewClickUtils.setLastClickTime(target, currentTime)
                activity.finish()
            }
        }
    }

    /**
     * Uses the same throttle as the finish listener. An accepted click empties the field, which
     * hides the clear icon through the text watcher, then drops all rows. Since the list was just
     * cleared, the empty view always ends up visible. keyword is left unchanged, so a later
     * refresh still uses the previous search.
     */
    class ThrottledClearClickListener(private val target: View,
                                       private val interval: Long,
                                       private val activity: StandardPrescreenTaskSearchActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastTime = ViewClickUtils.getLastClickTime(target)
            val isCheckable = target is Checkable
            if (currentTime - lastTime > interval || isCheckable) {
                ViewClickUtils.setLastClickTime(target, currentTime)
                with(activity) {
                    binding.etExpress.text?.clear()
                    taskList.clear()
                    adapter?.notifyDataSetChanged()
                    emptyBinding.rlEmpty.visibility = if (taskList.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Keeps the row's data until the download dialog is confirmed; cancelling does nothing.
     */
    class DownloadConfirmListener(private val activity: StandardPrescreenTaskSearchActivity, private val data: PreScreenTaskList) : CommonDialog.ConfirmListener {
        override fun onConfirm() {
            // android 10.0及以上不需要权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.requestAllPermission(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                activity.downloadImages(data)
            }
        }
        override fun onCancel() {}
    }
}
