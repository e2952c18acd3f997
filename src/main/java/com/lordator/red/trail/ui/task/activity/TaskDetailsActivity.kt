/*
 * Shows the task list for one task type code (status) passed in by Intent. It holds one or two
 * TaskDetailFragment pages, with tabs only for the two-page types, plus a horizontal bar of filter
 * chips. init relies on status, the title and both flags already being read by initIntent. The
 * chip data comes from an asynchronous dropdown request into filterOptions. Picking values in a
 * chip's popup stores them on that FilterOption and passes the whole list to every
 * TaskDetailFragment. The search icon opens SearchTaskActivity with an urgency code taken from the
 * current page or the reply-status filter.
 */
package com.lordator.red.trail.ui.task.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.callback2.ViewClickUtils
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FilterOption
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.ScreeningOptionList
import com.lordator.red.trail.databinding.ActivityTaskDetailsBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.task.fragment.TaskDetailFragment
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.RoleUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter
import io.reactivex.disposables.Disposable

/**
 * 任务详情列表
 */
class TaskDetailsActivity : BaseActivity() {
    private var titleStr: String? = null
    /**
     * Task type code. It picks the pages, the filter chips, which views are visible, the search
     * urgency code, and the taskType sent to the server.
     */
    private var status = 0
    /**
     * Read from the "isQuickEntry" extra, which start() does not put, so it stays false for
     * Intents built by start().
     */
    private var isQuickEntry: Boolean = false
    private var pagerAdapter: BasePagerFgAdapter? = null
    /**
     * When true, the center-name chip (id "1") is kept whatever the project type.
     */
    private var isJumpFromCtms: Boolean = false
    /**
     * Backing list of filterAdapter, filled only by the dropdown success callback.
     */
    private val filterOptions = mutableListOf<FilterOption>()
    private var filterAdapter: BaseRecyclerAdapter<FilterOption>? = null
    /**
     * Latest filter popup, kept so the selection callback can dismiss it.
     */
    private var popupView: BasePopupView? = null
    /**
     * Both bindings are assigned in bindView, so any access before init runs throws.
     */
    private lateinit var binding: ActivityTaskDetailsBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_task_details
    }

    // 点击节流器
    private class ThrottleClickListener(
        private val target: View,
        private val throttleMs: Long,
        private val activity: TaskDetailsActivity
    ) : View.OnClickListener {
        /**
         * Lets a click through only if more than throttleMs has passed since the last recorded
         * click on target, or if target is Checkable. With 300 ms and a last click at 1000, a
         * click at 1250 is dropped and one at 1301 runs.
         */
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val lastClick = ViewClickUtils.getLastClickTime(target)
            if (now - lastClick > throttleMs || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, now)

                // 执行实际点击逻辑
                val urgent = if (activity.status == 9) {
                    // Page 0 holds the fragment built with 4 and page 1 the one built with 5, so
                    // the search uses the code of the visible page. Any status other than 9 or 1
                    // sends 0.
                    if (activity.binding.pager.currentItem == 0) 4 else 5
                } else if (activity.status == 1) {
                    // The reply-status filter is looked up by its id ("7"), so the result does
                    // not depend on whether the success callback removed the center entry.
                    activity.filterAdapter?.data?.firstOrNull { it.optionId == "7" }
                        ?.selectedOptions?.getOrNull(0)?.value?.toInt() ?: 2
                } else 0
                // For status 1 the code above is the numeric value of the first selected reply
                // status, or 2 when none is selected.
                SearchTaskActivity.start(
                    activity,
                    activity.status,
                    urgent,
                    activity.isQuickEntry
                )
            }
        }
    }

    /**
     * bindView must run first because every later step uses binding. initViews must come before
     * initFragments because it creates pagerAdapter, and addFragments calls it with ?. so it would
     * silently add nothing.
     */
    override fun init() {
        bindView()
        initViews()
        initFragments()
    }

    /**
     * A missing extra gives status 0, a null title and false flags; status 0 falls into the
     * default single-page case.
     */
    override fun initIntent() {
        titleStr = intent.getStringExtra(EXTRA_TITLE_STR)
        status = intent.getIntExtra(EXTRA_STATUS, 0)
        isJumpFromCtms = intent.getBooleanExtra(EXTRA_JUMP_FROM_CTMS, false)
        isQuickEntry = intent.getBooleanExtra("isQuickEntry", false)
    }

    private fun bindView() {
        // Takes the first child of the content frame as the inflated layout; both !! calls throw
        // if that view or the toolbar is missing.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskDetailsBinding.bind(rootView)
        // The head binding is bound to the toolbar's parent, so that parent must be the root of
        // the head layout.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    private fun initViews() {
        initToolbar()
        initViewPager()
        initFilterRecyclerView()
        loadFilterOptions()
    }

    private fun initToolbar() {
        headBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
        }
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        with(headBinding.ivRight) {
            setImageResource(R.drawable.home_search)
            // Search is hidden for types 61 and 62.
            visibility = if (status == 61 || status == 62) View.GONE else View.VISIBLE
            setOnClickListener(ThrottleClickListener(this, 300L, this@TaskDetailsActivity))
        }
        // A null or empty title leaves the layout's default text.
        if (!titleStr.isNullOrEmpty()) headBinding.tvTitle.text = titleStr
    }

    private fun initViewPager() {
        pagerAdapter = BasePagerFgAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        // These types show no filter bar, though the dropdown request in loadFilterOptions is
        // still sent for them.
        binding.filterRecyclerView.visibility =
            if (status == 15 || status == 5 || status == 9 || status == 61 || status == 62 || status == 53 || status == 54 || status == 57) View.GONE else View.VISIBLE
        // Tabs are shown and linked to the pager only for 9 and 15, the two types that add two
        // pages.
        binding.tabTask.visibility = if (status == 9 || status == 15){
            binding.tabTask.setupWithViewPager(binding.pager)
            View.VISIBLE
        }else View.GONE
    }

    private fun initFragments() {
        addFragments()
    }

    private fun addFragments() {
        val fragments = mutableListOf<BaseFragment>()
        val titles = mutableListOf<String>()

        // The second argument differs per page: 1 by default, 4 and 5 for type 9, and 2 then 1 for
        // type 15.
        when (status) {
            1 -> {
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 1, false, titleStr, isJumpFromCtms
                    )
                )
            }

            9 -> {
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 4, false, titleStr, isJumpFromCtms
                    )
                )
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 5, false, titleStr, isJumpFromCtms
                    )
                )
                // Titles are added in the same order as the fragments, so index 0 is the page
                // built with 4.
                titles.add("未完善报告")
                titles.add("已完善报告")
            }

            15 -> {
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 2, false, titleStr, isJumpFromCtms
                    )
                )
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 1, false, titleStr, isJumpFromCtms
                    )
                )
                // Type 15 shows the page built with 2 first under "已回复", and the page built with 1
                // second under "未回复".
                titles.add("已回复")
                titles.add("未回复")
            }

            else -> {
                // Editing is allowed only for type 3 opened as a quick entry.
                val allowEdit = status == 3 && isQuickEntry
                fragments.add(
                    TaskDetailFragment.newInstance(
                        status, 1, allowEdit, titleStr, isJumpFromCtms
                    )
                )
                // This single title is never visible because tabs are hidden for every type that
                // reaches this branch.
                titles.add("status")
            }
        }
        pagerAdapter?.setFragmentsAndTitles(fragments, titles)
    }

    private fun initFilterRecyclerView() {
        filterAdapter = object : BaseRecyclerAdapter<FilterOption>(
            this,
            filterOptions,
            R.layout.item_filter_task
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: FilterOption, position: Int) {
                // 动态计算item宽度
                val params = holder.itemView.layoutParams
                val screenWidth = context.resources.displayMetrics.widthPixels
                // Chips share the screen width evenly: 1080 px with 3 chips gives 360 px each.
                // onBind only runs when items exist, so itemCount is not zero here.
                params.width = screenWidth / itemCount
                holder.itemView.layoutParams = params

                // 绑定筛选项数据
                val text = t.selectedOptions?.joinToString(",") { it.text }
                    ?: t.optionName
                // 设置选中/未选中样式
                val tvFilter = holder.findView<TextView>(R.id.tvFilter)
                tvFilter.text = text
                // Null or empty selection counts as unselected for both color and icon.
                val colorRes = if (t.selectedOptions.isNullOrEmpty()) {
                    R.color.black_66 // 未选中颜色
                } else {
                    R.color.main_color // 选中颜色
                }
                tvFilter.setTextColor(this@TaskDetailsActivity.resources.getColor(colorRes, null))

                // 设置筛选图标
                val iconRes = if (t.selectedOptions.isNullOrEmpty()) {
                    R.drawable.top_check_default
                } else {
                    R.drawable.top_check_check
                }
                val drawable = ContextCompat.getDrawable(this@TaskDetailsActivity, iconRes)
                drawable?.apply {
                    // Compound drawables need explicit bounds, otherwise they are not drawn.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
                tvFilter.setCompoundDrawables(null, null, drawable, null)
                tvFilter.compoundDrawablePadding =
                    this@TaskDetailsActivity.resources.getDimension(R.dimen.dp_10).toInt()

                // 设置点击事件
                holder.itemView.setOnClickListener {
                    // 显示对应分类的筛选选项
                    showFilterPopup(t, t.sourceDataList ?: ArrayList(), t.selectedOptions)
                }
            }
        }

        binding.filterRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The bar sits in a fixed row, so it does not take part in nested scrolling.
        binding.filterRecyclerView.isNestedScrollingEnabled = false
        binding.filterRecyclerView.adapter = filterAdapter
    }

    private fun loadFilterOptions() {
        val projectBean = UserCommon.projectBean
        val roleBean = projectBean?.roleList?.getOrNull(0)
        val userId = UserCommon.userInfo?.userId
        // Values that are null are still put into the map as null entries.
        val params = mutableMapOf(
            "taskType" to status,
            "userId" to userId,
            "roleId" to RoleUtils.roleId,
            "roleName" to roleBean?.roleName,
            "projectId" to projectBean?.id
        )
        // Quick-entry screens use the prescreen dropdown endpoint; all others use the regular one
        // with the same params.
        val observable =
            if (isQuickEntry) ApiClientHolder.getApiService().getNewPrescreenTaskListDropdown(params) else ApiClientHolder.getApiService().getTaskListDropdown(
                params
            )
        PatientMode.instance.loadBase(
            observable,
            object : ResponseCallback<List<ScreeningOptionList>> {
                // The subscription handle is not stored, so the request is not cancelled when the
                // activity closes.
                override fun subDis(d: Disposable?) {

                }

                @SuppressLint("NotifyDataSetChanged")
                override fun success(dto: List<ScreeningOptionList>?) {
                    val optionsList = buildFilterOptions(dto)
                    val projectType = UserCommon.projectBean?.projectType
                    // The center-name chip is dropped unless the screen was opened from CTMS or
                    // the project type is 4; a null project type also drops it.
                    if (!isJumpFromCtms && (projectType == null || projectType != 4)) {
                        // 删除Id为"1"的数据
                        val iterator = optionsList.iterator()
                        while (iterator.hasNext()) {
                            val option = iterator.next()
                            if (option.optionId == "1") {
                                iterator.remove()
                            }
                        }
                    }
                    // Appends without clearing, so the chips appear once per successful response.
                    filterOptions.addAll(optionsList)
                    filterAdapter?.notifyDataSetChanged()
                }

                // On failure nothing changes, so the filter bar stays empty.
                override fun fail(errorMessage: String?) {
                }

            })
    }

    /**
     * Turns the server's grouped dropdown lists into the chip list for the current status, with
     * hospitals from the project as the center options.
     */
    private fun buildFilterOptions(list: List<ScreeningOptionList>?): MutableList<FilterOption> {
        val optionsList = mutableListOf<ScreeningOption>()
        optionsList.clear()
        // Each hospital becomes an option whose text is "number name" and whose id falls back to
        // "" when null.
        UserCommon.projectBean?.hospitalDDL?.forEach { hospital ->
            optionsList.add(
                ScreeningOption(
                    "${hospital.number} ${hospital.name}",
                    hospital.id ?: "",
                    false
                )
            )
        }
        // Each group is found by its desc text and only the first match is used; a missing group
        // gives null, and that chip then opens an empty popup.
        val visitTypes = list?.filter { it.desc == "访视名称" }?.getOrNull(0)?.list?.toMutableList()
        val visitStates = list?.filter { it.desc == "访视状态" }?.getOrNull(0)?.list?.toMutableList()
        val programmeType =
            list?.filter { it.desc == "模块名称" }?.getOrNull(0)?.list?.toMutableList()
        val programmeStates =
            list?.filter { it.desc == "模块状态" }?.getOrNull(0)?.list?.toMutableList()
        val querySource =
            list?.filter { it.desc == "疑问类型" }?.getOrNull(0)?.list?.toMutableList()
        val questionType =
            list?.filter { it.desc == "质疑类型" }?.getOrNull(0)?.list?.toMutableList()
        val answerStatus =
            list?.filter { it.desc == "回复状态" }?.getOrNull(0)?.list?.toMutableList()

        // The filtered items are the same objects held in answerStatus, so setting isChecked here
        // also shows them checked in the reply-status popup, and the chip starts with "已回复"
        // selected.
        val alreadySelectOptions = answerStatus?.filter { it.text == "已回复" }?.toMutableList()
        // 默认选中已回复
        alreadySelectOptions?.forEach { option ->
            option.isChecked = true
        }
        // Each chip's id is the key fragments and the popup rely on. "1" is always the center
        // name, "7" the reply status and "4" the query type; statuses not listed get no chips.
        return when (status) {
            1 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption(
                    "7",
                    "回复状态",
                    status,
                    answerStatus,
                    alreadySelectOptions
                ),
                FilterOption("4", "质疑类型", status, questionType, null)
            )

            2 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null),
                FilterOption("3", "访视状态", status, visitStates, null)
            )

            3 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("5", "访视名称", status, visitTypes, null),
                FilterOption("6", "疑问类型", status, querySource, null)
            )

            4 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null)
            )

            6 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null)
            )

            7 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null)
            )

            8 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null)
            )

            16 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("2", "访视名称", status, visitTypes, null),
                FilterOption("3", "访视状态", status, visitStates, null)
            )

            58 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("5", "模块名称", status, programmeType, null),
                FilterOption("8", "模块状态", status, programmeStates, null)
            )

            // Types 67 and 69 pass 52 or 51 as the chip's type instead of the current status.
            67 -> mutableListOf(
                FilterOption("1", "中心名称", 52, optionsList, null),
            )

            69 -> mutableListOf(
                FilterOption("1", "中心名称", 51, optionsList, null),
                FilterOption("4", "质疑类型", 52, questionType, null)
            )

            51 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("4", "质疑类型", status, questionType, null)
            )

            52 -> mutableListOf(
                FilterOption("1", "中心名称", status, optionsList, null),
                FilterOption("4", "质疑类型", status, questionType, null)
            )

            else -> ArrayList()
        }
    }

    private fun showFilterPopup(
        filterOption: FilterOption,
        dataList: List<ScreeningOption>,
        selectIdList: List<ScreeningOption>?
    ) {
        // Marks the center-name chip for the popup.
        val centerNumber = filterOption.optionId == "1"
        // The popup is anchored to binding.line and shown in view mode, with a shadow behind it
        // and horizontal centering.
        popupView = XPopup.Builder(this)
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(PopupStateListener())
            .atView(binding.line)
            .asCustom(CustomPartShadowPopupView(
                this,
                dataList,
                selectIdList,
                false,
                object : ScreeningCallback {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun checked(dto: List<ScreeningOption>?) {
                        // The popup is dismissed before the selection is applied.
                        popupView?.dismiss()
                        closeMethod()
                        // A null result clears the chip, except for reply status ("7"), which
                        // keeps its previous selection so it never loses the default.
                        if (dto != null) {
                            filterOption.selectedOptions = dto
                        } else {
                            if (filterOption.optionId != "7") {
                                filterOption.selectedOptions = null
                            }
                        }
                        // Redraws all chips, since widths and styles depend on the whole list.
                        filterAdapter?.notifyDataSetChanged()
                        // Every page receives the full chip list, not just the changed chip, so
                        // all pages filter on the same state.
                        val fragments = pagerAdapter?.getFragments()
                        if (fragments != null) {
                            for (baseFragment in fragments) {
                                if (baseFragment is TaskDetailFragment) {
                                    baseFragment.applyFilterOptions(filterAdapter?.data)
                                }
                            }
                        }
                    }
                },
                centerNumber
            )).show()
    }

    /**
     * Both overrides only call super, so popup show and dismiss keep the library's default
     * behavior.
     */
    private class PopupStateListener : PopupStateAdapter() {
        override fun onDismiss(popupView: BasePopupView?) {
            super.onDismiss(popupView)
        }

        override fun onCreated(popupView: BasePopupView?) {
            super.onCreated(popupView)
        }
    }

    companion object {
        const val EXTRA_STATUS = "status"
        const val EXTRA_TITLE_STR = "title_str"
        const val EXTRA_JUMP_FROM_CTMS = "jump_from_ctms"

        /**
         * Does nothing when context is null. It never sets isQuickEntry, so screens opened this
         * way are never quick entries.
         */
        fun start(
            context: Context?,
            status: Int,
            titleStr: String?,
            isJumpFromCTMS: Boolean = false, // 提供默认值
        ) {
            context?.let {
                it.startActivity(Intent(it, TaskDetailsActivity::class.java).apply {
                    putExtra(EXTRA_STATUS, status)
                    putExtra(EXTRA_TITLE_STR, titleStr)
                    putExtra(EXTRA_JUMP_FROM_CTMS, isJumpFromCTMS)
                })
            }
        }
    }
}
