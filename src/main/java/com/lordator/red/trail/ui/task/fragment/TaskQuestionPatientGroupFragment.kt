/*
 * Shows patient groups for question tasks as a paged list, loaded through TaskListLoader with this
 * fragment as the response callback. Tapping a row toggles its expansion and remembers that
 * group's first non-empty id, so the next first-page load can mark the matching group expanded
 * again. Tapping a child opens the question screen and sets pendingRefresh, which onResume turns
 * into a reload of page 1. Filters given before the view exists are only stored with the page, and
 * loadData applies them later.
 */
package com.lordator.red.trail.ui.task.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.task.FilterSelector
import app.task.QuestionLauncher
import app.task.list.TaskListLoader
import com.lordator.red.trail.bean.FilterOption
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.task.adapter.TaskQuestionPatientGroupAdapter
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable

class TaskQuestionPatientGroupFragment : BaseRecFragment<NewPatientMode>(), ResponseCallback<List<NewPatientMode>> {

    companion object {
        /**
         * The status is stored under "STATUS" and read back in initData; if there are no
         * arguments, status is 0.
         */
        fun create(status: Int): TaskQuestionPatientGroupFragment {
            val fragment = TaskQuestionPatientGroupFragment()
            val args = Bundle()
            args.putInt("STATUS", status)
            fragment.arguments = args
            return fragment
        }
    }

    private var status: Int = 0
    private var filterOptions: List<FilterOption>? = null
    private var selectedFilterJson: String? = null
    /**
     * Set when a child question is opened and cleared in onResume, so coming back triggers exactly
     * one reload of page 1.
     */
    private var pendingRefresh = false

    init {
        autoLoadOnStart = false
    }

    override fun initData() {
        status = arguments?.getInt("STATUS") ?: 0
    }

    override fun createAdapter(): BaseRecAdapter<NewPatientMode> {
        // The first lambda handles a child tap and the second reacts to an expand toggle reported
        // by the adapter.
        return TaskQuestionPatientGroupAdapter(
            { group, child ->
                selectedFilterJson = FilterSelector.firstNonEmptyId(group)
                pendingRefresh = true
                context?.let { QuestionLauncher.launchQuestion(it, status, child) }
            },
            { position, isExpanded ->
                if (isExpanded) scrollToPositionDelayed(position)
            }
        )
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .size(Utils.dip2px(1f))
            .color(0)
            .build()
    }

    override fun loadData() {
        // Reuses the last filter options with the current page, so paging keeps the active
        // filters.
        refreshWithFilters(filterOptions, page)
    }

    override fun onItemClick(position: Int) {
        val item = getItem(position) ?: return
        val willExpand = !item.isExpanded
        item.isExpanded = willExpand
        // Collapsing clears the remembered id; expanding stores this row's id.
        selectedFilterJson = if (willExpand) FilterSelector.firstNonEmptyId(item) else null
        getAdapter()?.refreshItem(position)
        if (willExpand) scrollToPositionDelayed(position)
    }

    private fun scrollToPositionDelayed(position: Int) {
        val rv = getRecyclerView() ?: return
        // The outer post runs after the layout pass that refreshItem requests, so the row's view
        // can be found; a row without a view is skipped. The inner post reads the row's bottom one
        // frame later, after the expanded content has been measured.
        rv.post {
            val viewHolder = rv.layoutManager?.findViewByPosition(position) ?: return@post
            rv.post { smoothScrollToReveal(rv, viewHolder) }
        }
    }

    fun smoothScrollToReveal(recyclerView: RecyclerView, viewHolder: View) {
        val visibleBottom = recyclerView.height - recyclerView.paddingBottom
        // Example: height 1000, bottom padding 0, row bottom 1050 and 16dp = 48px give a scroll of
        // 98. A row that already fits with its margin gives a value of 0 or less, and nothing
        // scrolls.
        val scrollBy = viewHolder.bottom - visibleBottom + Utils.dip2px(16f)
        if (scrollBy > 0) recyclerView.smoothScrollBy(0, scrollBy)
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            refreshWithFilters(filterOptions, 1)
        }
    }

    fun refreshWithFilters(options: List<FilterOption>?, pageNum: Int = 1) {
        filterOptions = options
        // With no view or when detached, only the options and page are kept, and loadData uses
        // them later.
        if (view == null || !isAdded) {
            page = pageNum
            return
        }
        // Shows the popup only when no pull-refresh is running, so the two indicators never show
        // together.
        if (!isRefreshing()) showLoadingPopup()
        page = pageNum

        // With no option whose id is "1", hosIds falls back to the stored hospital id or "".
        // Otherwise it joins that option's selected values, e.g. "12","34" gives "12,34", and it
        // is null if that option has no selectedOptions.
        val isHosEmpty = (options?.count { it.optionId == "1" } ?: 0) == 0
        var hosIds: String? = AppPreferences.hospitalId ?: ""
        if (!isHosEmpty) {
            hosIds = options?.firstOrNull { it.optionId == "1" }
                ?.selectedOptions?.map { o -> o.value }?.joinToString(",")
        }

        // Same joining for option "4"; null when that option is absent.
        val formIds = options?.firstOrNull { it.optionId == "4" }
            ?.selectedOptions?.map { o -> o.value }?.joinToString(",")

        val workloadIds = "1"
        TaskListLoader.getInstance().loadQuestionList(
            "",
            "",
            workloadIds,
            page,
            "全部",
            hosIds,
            FilterSelector.taskTypeToCode(status),
            formIds,
            this,
            true
        )
    }

    override fun success(data: List<NewPatientMode>?) {
        dismissDialogs()
        // Only the first page applies the remembered expansion, and addData adds each page's
        // items.
        if (page <= 1) FilterSelector.markExpanded(data, selectedFilterJson)
        addData(data)
    }

    override fun fail(message: String?) {
        dismissDialogs()
        // On failure nothing is added; only the empty state is updated.
        updateEmptyState()
    }

    override fun subDis(disposable: Disposable?) {
        // Hands the request's disposable to the fragment's tracking so it can be disposed with the
        // fragment.
        addDisposable(disposable)
    }
}
