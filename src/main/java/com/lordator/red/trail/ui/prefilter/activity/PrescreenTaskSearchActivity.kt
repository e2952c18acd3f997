/*
 * Implements a keyword search over prescreen tasks for the current project and user, showing paged
 * results in a list with pull-to-refresh and load-more. Pressing the keyboard's search action
 * stores the trimmed keyword, resets paging and calls loadData; refresh and load-more reuse that
 * keyword. keyWord, pageIndex and dataList are shared by these paths, and each server reply is
 * appended to dataList before the adapter is notified. Tapping a result opens one of two screens,
 * chosen by project ids stored in AppPreferences, and then closes this screen.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.zenvira.AppPreferences
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ScreenData
import com.lordator.red.trail.bean.ScreenDto
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable

class PrescreenTaskSearchActivity : BaseActivity() {

    /**
     * Set in bindView; reading it before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPrescreenTaskSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * Stays null until initAdapter runs at the end of init, so every notify call goes through ?.
     * and is skipped until then.
     */
    private var adapter: BaseRecyclerAdapter<ScreenDto>? = null
    /**
     * Passed to the adapter and changed only in place (clear, addAll), each time followed by
     * notifyDataSetChanged.
     */
    private val dataList: MutableList<ScreenDto> = mutableListOf()
    /**
     * Page numbers start at 1: reset to 1 by a new search or refresh, raised by load-more, and
     * lowered again by a failed load.
     */
    private var pageIndex = 1
    private var projectId: String = ""
    private var keyWord: String = ""

    override fun getLayoutId(): Int = R.layout.activity_prescreen_task_search

    /**
     * bindView must run first because every later step uses the lateinit bindings.
     */
    override fun init() {
        bindView()
        projectId = UserCommon.projectBean?.id ?: ""
        initRefreshLayout()
        initListeners()
        binding.etExpress.requestFocus()
        initAdapter()
    }

    private fun bindView() {
        // Takes the first child of the content frame as the layout root. The !! calls throw if the
        // root or the rl_empty view is missing.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(rootView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<ScreenDto>(
            this@PrescreenTaskSearchActivity,
            dataList,
            R.layout.screen_item_layout
        ) {
            // Fills the four text views of one row from a single ScreenDto.
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: ScreenDto, i: Int) {
                (holder.findView<View>(R.id.tvName) as TextView).text =
                    "${t.patientName} ${t.reserveNumber}"
                (holder.findView<View>(R.id.tvType) as TextView).text =
                    "类型：${t.preScreenTaskTypeDesc}"
                (holder.findView<View>(R.id.tvContent) as TextView).text =
                    "内容：${t.content}"
                (holder.findView<View>(R.id.tvStatus) as TextView).text =
                    "未处理 ${t.dayPeding} 天"

                holder.itemView.setOnClickListener { v ->
                    onItemClick(this@PrescreenTaskSearchActivity, t, v)
                }
            }

            // A project opens the entry standard screen once; afterwards its items open supplementary material
            fun onItemClick(activity: PrescreenTaskSearchActivity, dto: ScreenDto, view: View?) {
                // The stored value is a comma-separated list of project ids. split always returns
                // at least one element, so the branch depends only on whether the current project
                // id is in the list. For example, with "a,b" stored and project "b", Supplementary
                // opens.
                var standardIds = AppPreferences.getStandardIds()
                val isComplete = AppPreferences.getStandardIds().split(",").toMutableList()
                val projectId = UserCommon.projectBean?.id
                if (isComplete.isNotEmpty() && isComplete.contains(projectId)) {
                    AnkoInternals.internalStartActivity(
                        activity,
                        SupplementaryMaterialActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "patientId" to dto.patientId,
                            "visitId" to dto.visitId,
                            "dataId" to dto.dataId,
                            "patientName" to dto.patientName,
                            "reserveNumber" to dto.reserveNumber
                        )
                    )
                } else {
                    // When the project is not yet recorded, EntryStandard opens instead, and the
                    // project is then added so later taps take the first branch.
                    AnkoInternals.internalStartActivity(
                        activity,
                        EntryStandardActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "patientId" to dto.patientId,
                            "visitId" to dto.visitId,
                            "dataId" to dto.dataId,
                            "patientName" to dto.patientName,
                            "reserveNumber" to dto.reserveNumber
                        )
                    )
                    // Appends the id to the raw stored string. For example, "a" plus project "b"
                    // becomes "a,b".
                    standardIds = "$standardIds,${projectId.toString()}"
                    AppPreferences.setStandardIds(standardIds)
                }
                // Runs after either launch, so the search screen is closed whichever screen
                // opened.
                activity.finish()
            }
        }

        binding.recyclerView.adapter = adapter
    }


    /**
     * Clears the search box, ignoring repeat clicks within intervalMs of the last accepted click
     * on the same view, unless that view is Checkable. With 300 ms, clicks at 1000 and 1200 ms
     * accept only the first, since 200 is not greater than 300. Clearing the text fires
     * afterTextChanged, which hides this button.
     */
    private class ThrottledClearClickListener(
        private val target: View,
        private val intervalMs: Long,
        private val activity: PrescreenTaskSearchActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(target) > intervalMs || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, now)
                val t = target as ImageView
                activity.binding.etExpress.text.clear()
            }
        }
    }

    /**
     * Uses the same throttle as the clear listener but closes the activity instead.
     */
    private class ThrottledFinishClickListener(
        private val target: View,
        private val intervalMs: Long,
        private val activity: PrescreenTaskSearchActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(target) > intervalMs || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, now)
                val t = target as TextView
                activity.finish()
            }
        }
    }

    private fun initListeners() {
        // Only IME_ACTION_SEARCH is consumed, by returning true. Other actions return false and
        // keep their default handling.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = binding.etExpress.text.toString().trim()
                // keyWord is stored even when blank, so a later refresh or load-more also stops in
                // loadData's empty check.
                if (keyWord.isNotEmpty()) {
                    pageIndex = 1
                    dataList.clear()
                    adapter?.notifyDataSetChanged()
                    loadData()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                closeMethod()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the clear, so the clear icon appears only while
            // non-blank text is present.
            override fun afterTextChanged(s: Editable) {
                updateClearButton()
            }
        })

        binding.tvCancel.setOnClickListener(
            ThrottledFinishClickListener(
                binding.tvCancel,
                300,
                this
            )
        )
        binding.igClear.setOnClickListener(
            ThrottledClearClickListener(
                binding.igClear,
                300,
                this
            )
        )
    }

    private fun initRefreshLayout() {
        // Both callbacks reuse the stored keyword and the shared page counter.
        binding.smartRefresh.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.smartRefresh.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    /**
     * Same reset as a new search: start again at page 1 with an emptied list.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        dataList.clear()
        adapter?.notifyDataSetChanged()
        loadData()
    }

    /**
     * Requests the next page. fail undoes this increment.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadData()
    }

    private fun loadData() {
        // Uses the keyword of the last submitted search, so refresh and load-more stay on that
        // search.
        val keyWord = this.keyWord
        // Both refresh and load-more animations are stopped, so a blank keyword never leaves a
        // spinner running.
        if (keyWord.isEmpty()) {
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            ToastUtils.showToast("请输入搜索关键字")
            return
        }

        val paramMap = mutableMapOf<String, Any?>()
        paramMap["userId"] = UserCommon.userInfo?.userId
        paramMap["projectId"] = UserCommon.projectBean?.id
        paramMap["pageIndex"] = pageIndex
        // The page size of 10 is also the threshold in success that decides whether more pages may
        // exist.
        paramMap["pageSize"] = 10
        paramMap["keyWord"] = keyWord

        // subDis is empty, so the request's Disposable is not kept anywhere.
        PatientMode.instance.loadBase(ApiClientHolder.apiService.getPrescreenTasks(paramMap), object : ResponseCallback<ScreenData> {
            override fun subDis(disposable: Disposable?) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun success(result: ScreenData?) {
                binding.smartRefresh.finishRefresh()
                // A page shorter than 10 items is treated as the last one. For example, 7 items
                // disable load-more, while exactly 10 keep it enabled even if the next page comes
                // back empty.
                val size = result?.data?.size ?: 0
                if (size < 10) {
                    binding.smartRefresh.finishLoadMoreWithNoMoreData()
                } else {
                    binding.smartRefresh.finishLoadMore()
                }
                result?.data?.let {
                    dataList.addAll(it)
                    adapter?.notifyDataSetChanged()
                }

                // Checks the merged list rather than this page, so an empty later page still
                // leaves earlier results visible.
                emptyBinding.rlEmpty.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
            }

            override fun fail(err: String?) {
                // Rolling back means the next load-more asks for the same page again. Page 1 is
                // never lowered below 1.
                if (pageIndex > 1) {
                    pageIndex -= 1
                }
                binding.smartRefresh.finishRefresh()
                binding.smartRefresh.finishLoadMore()
                ToastUtils.showToast(err)
            }

        })
    }


    /**
     * Trims before checking, so whitespace-only text also hides the icon.
     */
    private fun updateClearButton() {
        val keyword = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
    }
}
