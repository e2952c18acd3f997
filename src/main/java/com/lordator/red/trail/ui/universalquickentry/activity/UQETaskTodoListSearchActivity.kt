/*
 * Runs a keyword search over pre-screen patient tasks and shows the results as a paged,
 * pull-to-refresh list. A keyboard search stores the trimmed text in keyword, resets pageIndex to
 * 1, clears dataList and calls loadData. Refresh and load-more call loadData again with that same
 * keyword, and each successful page is appended to dataList, which the adapter renders directly.
 * Tapping a row or any of its tags writes the task's ids into PrescreenRepository and opens either
 * the collect-process screen or the patient module list. onResume refreshes automatically whenever
 * the box holds text.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.PreScreenTypeList
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.Disposable

/**
 * 待办列表搜索
 */
class UQETaskTodoListSearchActivity : BaseActivity() {
    /**
     * Backs the adapter directly. It is cleared on a new search, a refresh or the clear button,
     * and grows by one page per successful load.
     */
    private val dataList = mutableListOf<PreScreenTaskList>()
    /**
     * 1-based page number sent to the server. Load-more increments it before the request, and a
     * failed request rolls it back, but never below 1.
     */
    private var pageIndex = 1
    private var projectId = ""
    /**
     * The last submitted search text. It is set only by the keyboard search action, and loadData
     * reads it rather than the live box.
     */
    private var keyword = ""
    private var adapter: BaseRecyclerAdapter<PreScreenTaskList>? = null
    /**
     * Read from AppPreferences in init. When it is null or empty the request sends HospitalIds as
     * null; otherwise it sends a one-element list.
     */
    private var hospitalId : String? = null

    private fun bindView() {
        // Binds to the first child of the content frame, so the layout from getLayoutId must
        // already be set. This must also run before anything touches binding or emptyBinding.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(rootView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
    }

    /**
     * Comes from the isFromTaskList extra and defaults to false. When true it hides the tag icons.
     * Both destination screens receive it.
     */
    private var fromTaskList = false

    override fun init() {
        // bindView runs first because every later step reads binding.
        bindView()
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        hospitalId = AppPreferences.hospitalId

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        // Empty string when no project bean is set.
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        initRefresh()
        initListeners()
        binding.etExpress.requestFocus()
        initAdapter()
    }

    private fun loadImages(pre: PreScreenTaskList) {
        // The loading dialog is dismissed here only on an empty result or a failure. A non-empty
        // URL list is handed to DownloadUtils.downloadImages without dismissing it here.
        showDialogLoad()
        val param = mutableMapOf<String, Any?>()
        param["projectId"] = Constants.UserCommon.projectBean?.id
        param["patientId"] = pre.patientId
        param["visitId"] = pre.visitId

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getPatientImages(param), object : ResponseCallback<List<String>> {
            override fun success(data: List<String>?) {
                if (data.isNullOrEmpty()) {
                    dismissDialogLoad()
                    ToastUtils.showToast("暂无图片")
                } else {
                    DownloadUtils.downloadImages(this@UQETaskTodoListSearchActivity, data)
                }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    private lateinit var wxApi: IWXAPI
    override fun onResume() {
        // autoRefresh fires the refresh listener, which resets to page 1 and searches the stored
        // keyword. The box text only decides whether this happens, so returning from a task screen
        // reloads the results.
        super.onResume()
        if (binding.etExpress.text.toString().trim().isNotEmpty()) {
            binding.smartRefresh.autoRefresh()
        }
    }

    private fun shareLink(sharePatients: List<SharePatient>) {
        // The patients are serialized with Gson into one JSON string sent as sharingPatients. On
        // success the returned url is shared as text through wxApi; a null result shares nothing.
        showDialogLoad()
        val param = mutableMapOf<String, Any?>()
        param["projectId"] = Constants.UserCommon.projectBean?.id
        param["sharingPatients"] = GsonHelper.getInstance().gson.toJson(sharePatients)

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getShareLink(param), object : ResponseCallback<ShareLink> {
            override fun success(data: ShareLink?) {
                dismissDialogLoad()
                data?.let { ShareUtils.shareWxText(wxApi, it.url) }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }



    private fun initAdapter() {
        // The adapter holds dataList itself, so the screen updates by changing dataList and then
        // calling notifyDataSetChanged.
        adapter = object : BaseRecyclerAdapter<PreScreenTaskList>(this, dataList, R.layout.uqe_task_todo_list_filter_item_layout) {
            override fun onBind(holder: BaseRcvHolder, t: PreScreenTaskList, position: Int) {
                var patientName = t.patientName
                // Falls back to patientNameShort only when patientName is null. An empty
                // patientName is kept and then left out of the label.
                if (patientName == null) {
                    patientName = t.patientNameShort
                }

                // Example: name A, reserveNumber 12, empty sex and age 30 give "A 12 30".
                // reserveNumber is appended unconditionally, and sex and age only when non-empty.
                val patientLabel = StringBuilder()
                if (!patientName.isNullOrEmpty()) {
                    patientLabel.append(patientName).append(" ")
                }
                patientLabel.append(t.reserveNumber)
                if (!t.sex.isNullOrEmpty()) {
                    patientLabel.append(" ").append(t.sex)
                }
                if (!t.age.isNullOrEmpty()) {
                    patientLabel.append(" ").append(t.age)
                }

                holder.findView<TextView>(R.id.tvPatientName).text = patientLabel.toString()
                holder.findView<TextView>(R.id.tvStatus).apply {
                    text = "未处理 ${t.dayPending} 天"
                    // A null dayPending counts as 0. Values of 0 or less hide the status text, so
                    // 0 hides it and 3 shows it.
                    visibility = if ((t.dayPending?.toInt() ?: 0) > 0) View.VISIBLE else View.GONE
                }

                // Captured outside the apply block so the tag views are inflated with the
                // adapter's context rather than the flow layout's own.
                val adapterContext = context
                holder.findView<TagFlowLayout>(R.id.flowLayout).apply {
                    // A null typeList gives an empty tag row.
                    adapter = object : TagAdapter<PreScreenTypeList>(t.typeList ?: arrayListOf()) {
                        override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            typeItem: PreScreenTypeList?
                        ): View {
                            val view = LayoutInflater.from(adapterContext).inflate(R.layout.flow_tag_prescreen_list_item_layout, null)
                            val tvName = view.findViewById<TextView>(R.id.tvName)!!
                            val iv = view.findViewById<ImageView>(R.id.ivTag)!!
                            // Example: typeDesc X with count 2 shows "X：2".
                            tvName.text = typeItem?.typeDesc + "：" + typeItem?.count

                            iv.visibility = if (!fromTaskList) View.VISIBLE else View.GONE

                            return view
                        }
                    }
                    // A tap on a tag runs the same repository setup and routing as a tap on the
                    // row, so both lead to the same screen.
                    setOnTagClickListener { _, _, _ ->
                        clearPrescreen()
                        // clearPrescreen runs first so that no ids from a previously opened task
                        // stay in the repository. Null ids are stored as empty strings.
                        PrescreenRepository.getInstance().apply {
                            setDataId(t.dataId ?: "")
                            setVisitId(t.visitId ?: "")
                            setPatientId(t.patientId ?: "")
                            fillMissing(patientName = t.patientName ?: "", reserveNumber = t.reserveNumber ?: "")
                        }

                        // moduleId picks the destination. With one, the collect-process screen
                        // opens for that module. Without one, the module list opens, titled with
                        // the name and reserve number.
                        if (!t.moduleId.isNullOrEmpty()) {
                            AnkoInternals.internalStartActivity(
                                this@UQETaskTodoListSearchActivity, UQECollectProcessActivity::class.java,
                                arrayOf("moduleId" to t.moduleId, "hosId" to t.hosId, "isFromTaskList" to fromTaskList)
                            )
                        } else {
                            AnkoInternals.internalStartActivity(
                                this@UQETaskTodoListSearchActivity, UQEPatientModuleListActivity::class.java,
                                arrayOf(
                                    "titleName" to "${t.patientName} ${t.reserveNumber}", "visitId" to t.visitId,
                                    "dataId" to t.dataId, "hosId" to t.hosId, "isFromTaskList" to fromTaskList
                                )
                            )
                        }
                        // Returns false, which reports the tag click as not consumed.
                        false
                    }
                }

                // Mirrors the tag listener above, so a change to one needs the same change in the
                // other.
                holder.itemView.setOnClickListener {
                    clearPrescreen()
                    PrescreenRepository.getInstance().apply {
                        setDataId(t.dataId ?: "")
                        setVisitId(t.visitId ?: "")
                        setPatientId(t.patientId ?: "")
                        fillMissing(patientName = t.patientName ?: "", reserveNumber = t.reserveNumber ?: "")
                    }
                    if (!t.moduleId.isNullOrEmpty()) {
                        AnkoInternals.internalStartActivity(
                            this@UQETaskTodoListSearchActivity, UQECollectProcessActivity::class.java,
                            arrayOf("moduleId" to t.moduleId, "hosId" to t.hosId, "isFromTaskList" to fromTaskList)
                        )
                    } else {
                        AnkoInternals.internalStartActivity(
                            this@UQETaskTodoListSearchActivity, UQEPatientModuleListActivity::class.java,
                            arrayOf("titleName" to "${t.patientName} ${t.reserveNumber}", "visitId" to t.visitId, "dataId" to t.dataId, "hosId" to t.hosId, "isFromTaskList" to fromTaskList)
                        )
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListeners() {
        binding.etExpress.hint = "搜索"
        // Only the search IME action is handled here. Other actions return false, so the editor
        // keeps its default handling.
        binding.etExpress.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etExpress.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    // Resets to page 1 and empties the list before loading, because loadData
                    // appends.
                    pageIndex = 1
                    dataList.clear()
                    adapter?.notifyDataSetChanged()
                    loadData()
                } else {
                    // An empty query leaves keyword unchanged, so refreshes keep using the
                    // previously submitted search, or stop in loadData's empty check if none was
                    // ever submitted.
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Runs for empty and non-empty queries alike.
                closeMethod()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateClearVisibility()
            }
        })

        // ignore repeated clicks within 300 ms
        binding.tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The time is compared per view, in milliseconds, against the value stored by
            // ViewClickUtils. Checkable views pass whatever the interval.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 300L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                finish()
            }
        }

        binding.igClear.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 300L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                // Clears the box and the shown results but leaves keyword and pageIndex alone. A
                // pull-to-refresh afterwards still searches the last submitted text.
                binding.etExpress.text.clear()
                dataList.clear()
                adapter?.notifyDataSetChanged()
                // Always shows the empty view at this point, because the list was just cleared.
                emptyBinding.rlEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun initRefresh() {
        binding.smartRefresh.setOnRefreshListener {
            // Same reset as a new search, but it reuses the stored keyword.
            pageIndex = 1
            dataList.clear()
            adapter?.notifyDataSetChanged()
            loadData()
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // Incremented before loading; fail() undoes it.
            pageIndex++
            loadData()
        }
    }

    private fun loadData() {
        // This uses the keyword field saved on the search action, not the box, so paging after
        // editing the text stays on the last submitted search.
        val keyword = this.keyword
        if (keyword.isEmpty()) {
            // Ends both indicators, because either refresh or load-more may have started this
            // call.
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            ToastUtils.showToast("请输入搜索关键字")
            return
        }

        // The page size of 10 must match the < 10 check in success, which detects the last page.
        val param = mutableMapOf<String, Any?>(
            "userId" to Constants.UserCommon.userInfo?.userId,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "HospitalIds" to if (hospitalId.isNullOrEmpty()) null else arrayListOf<String>(hospitalId!!),
            "keyWord" to keyword
        )

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getPrescreenPatientTaskList(param), object : ResponseCallback<PreScreenPatientTaskList> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: PreScreenPatientTaskList?) {
                binding.smartRefresh.finishRefresh()
                // A short page ends paging. 10 items keep load-more on, while 7 items or a null
                // list end it. A full final page leaves load-more on, and the next request comes
                // back empty.
                if ((data?.dataList?.size ?: 0) < 10) {
                    binding.smartRefresh.finishLoadMoreWithNoMoreData()
                } else {
                    binding.smartRefresh.finishLoadMore()
                }
                data?.dataList?.let {
                    // Pages are appended. Callers start a fresh search by setting pageIndex to 1
                    // and clearing dataList (and notifying the adapter) before the request.
                    dataList.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
                // The empty view follows the accumulated list, not just this page, so an empty
                // page 3 still shows the earlier results.
                emptyBinding.rlEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun fail(message: String?) {
                // Undoes the load-more increment so that a retry asks for the same page. Page 1 is
                // never lowered.
                if (pageIndex > 1) pageIndex--
                binding.smartRefresh.finishRefresh()
                binding.smartRefresh.finishLoadMore()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {}
        })
    }

    private fun updateClearVisibility() {
        // Named visible but true when the box is blank. Whitespace-only text counts as blank and
        // hides the clear button.
        val visible = binding.etExpress.text.toString().trim().isEmpty()
        binding.igClear.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Assigned in bindView, so any access before init runs throws.
     */
    private lateinit var binding: ActivityPrescreenTaskSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * The layout whose root bindView expects as the content frame's first child.
     */
    override fun getLayoutId(): Int = R.layout.activity_prescreen_task_search

}
