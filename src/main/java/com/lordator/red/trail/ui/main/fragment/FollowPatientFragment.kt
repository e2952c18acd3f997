/*
 * Shows a paged list of follow-up patients under a top bar row (llSearch) of tappable chips:
 * filter chips built from server-supplied definitions, plus one sort chip that always stays last.
 * On first visibility it fetches the sort options and filter definitions, then loads the first
 * page. Each chip opens a popup. Choosing an option stores it in selectedSort or
 * selectedSearchMap, restyles the chip and calls refresh(). loadData then builds the request from
 * that shared state. The binding exists only between onViewCreated and onDestroyView, and every
 * chip and view helper depends on it.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.singleClick
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.FollowPatientBean
import com.lordator.red.trail.bean.home.FollowResultBean
import com.lordator.red.trail.bean.home.SearchDetail
import com.lordator.red.trail.bean.home.SearchSortBean
import com.lordator.red.trail.databinding.FgFollowPatientBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.adapter.FollowPatientAdapter
import com.lordator.red.trail.ui.main.adapter.ScreenTypeAdapter
import com.lordator.red.trail.ui.main.weight.ScreenWindow
import com.lordator.red.trail.ui.search.FollowSearchActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

import io.reactivex.disposables.Disposable

import app.callback2.ResponseCallback
import app.callback2.clickWithTrigger

import app.zenvira.AppPreferences

import razerdp.basepopup.BasePopupWindow

/**
 * List fragment whose rows are FollowPatientBean. Paging (page), refresh() and addData come from
 * BaseRecFragment.
 */
class FollowPatientFragment : BaseRecFragment<FollowPatientBean>() {

    /**
     * Non-null only between onViewCreated and onDestroyView; getBinding() asserts on it.
     */
    private var binding: FgFollowPatientBinding? = null

    /** 排序数据 */
    private var baseSorts: List<SearchSortBean>? = null
    
    /** 已选的排序项 */
    private var selectedSort: SearchSortBean? = null

    /** 排序相关的View和Window */
    private var sortText: TextView? = null
    /**
     * Point into the current sort chip; addSortItem replaces them each time it inflates a new
     * chip.
     */
    private var sortIcon: ImageView? = null
    /**
     * Built lazily on the first successful showSortWindow and reused afterwards.
     */
    private var sortWindow: ScreenWindow<SearchSortBean>? = null
    private var sortAdapter: ScreenTypeAdapter? = null

    /** 筛选相关的Window */
    private var filterWindow: ScreenWindow<SearchSortBean>? = null
    /**
     * Shared by all filter chips. The dismiss listener nulls filterWindow, so both window and
     * adapter are rebuilt on the next open.
     */
    private var filterAdapter: ScreenTypeAdapter? = null

    override fun getLayoutId() = R.layout.fg_follow_patient

    override fun createAdapter() = FollowPatientAdapter()

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun initView() {
        // Set before super.initView() so the base setup sees it; the first load is driven by
        // onFirstVisible instead.
        autoLoadOnStart = false
        super.initView()
        initTopBar()
    }

    override fun initListener() {
        super.initListener()
        // Both clicks are routed to onClick below.
        getBinding().ivSelectProject.singleClick(this)
        getBinding().ivRight.singleClick(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.iv_select_project-> SelectProjectActivity.start(context, 2)
            R.id.iv_right-> FollowSearchActivity.start(context)
        }
    }

    override fun useLazyLoad(): Boolean = true

    override fun onFirstVisible() {
        //首次显示
        ensureSearchData()
        refresh()
    }

    override fun onVisibleAgain() {
        // Avoids stacking a second request on one still in flight when the tab reappears.
        if (!isRefreshing()) {
            refresh()
        }

    }

    override fun onItemClick(position: Int) {
        val item = getItem(position) ?: return
        // Follow-up type 2 opens the newer screen with the full patient details as extras; any
        // other value uses the older screen, which gets three fields.
        if (AppPreferences.getFollowUpType() == 2) {
            AnkoInternals.internalStartActivity(
                requireContext(), NewFollowPatientActivity::class.java,
                arrayOf(
                    "patientId" to item.patientId,
                    "patientName" to item.patientName,
                    "gender" to item.gender,
                    "phone" to item.patientPhone,
                    "age" to item.ageDes,
                    "patientNumber" to item.patientNumber,
                    "hosId" to item.hosId,
                    "mongoId" to item.mongoId
                )
            )
        } else {
            FollowPatientActivity.start(context, item.patientId, item.patientName, item.patientNumber)
        }
    }

    private fun initTopBar() {
        // Runs from initView, so the binding must already be set; the sort chip is added first and
        // filter chips are inserted before it later.
        showProjectName()
        addSortItem()
    }

    private fun getBinding(): FgFollowPatientBinding = binding!!

    /**
     * 确保所有搜索数据都已加载
     */
    private fun ensureSearchData() {
        // 检查是否已有必要数据
        val hasSortData = !baseSorts.isNullOrEmpty()
        // Both maps are filled together in applySearchDetailList, so either being empty means the
        // definitions have not been applied yet.
        val hasSearchData = selectedSearchMap.isNotEmpty() && searchNames.isNotEmpty()

        if (!hasSortData) loadSortList()
        if (!hasSearchData) loadSearchItems()
    }

    //region 排序功能
    private fun loadSortList() {
        // On failure baseSorts stays as it was; showSortWindow retries the load when the sort list
        // is still empty.
        PatientMode.instance.loadFollow(ApiClientHolder.apiService.getFollowSortList(),object : ResponseCallback<MutableList<SearchSortBean>> {
            override fun success(data: MutableList<SearchSortBean>?) {
                // A null or empty result counts as "not loaded" everywhere baseSorts is checked.
                baseSorts = data
            }

            override fun fail(message: String?) {}

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * 更新排序按钮的显示状态
     */
    private fun updateSortLabel() {
        // Nothing to restyle once the fragment is detached.
        val ctx = context ?: return
        if (selectedSort == null) {
            sortIcon?.setImageResource(R.drawable.top_check_default)
            sortText?.setTextColor(ContextCompat.getColor(ctx, R.color.black_66))
            sortText?.text = "排序方式"
        } else {
            sortIcon?.setImageResource(R.drawable.top_check_check)
            sortText?.setTextColor(ContextCompat.getColor(ctx, R.color.main_select))
            sortText?.text = selectedSort?.text
        }
    }

    /**
     * 显示或关闭排序弹窗
     */
    private fun showSortWindow() {
        L.d("followPatientTag", "baseSorts:$baseSorts")
        val context = context ?: return
        // With no options, the user is told and a reload starts; they must tap the chip again once
        // it arrives.
        if (baseSorts.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.redraw_the_sort))
            loadSortList()
            return
        }

        if (sortWindow == null || sortAdapter == null) {
            // Sort options are never searched, so matches always returns false and the search box
            // is hidden before showing.
            sortWindow = object : ScreenWindow<SearchSortBean>(context) {
                override fun matches(query: String?, item: SearchSortBean): Boolean = false
            }

            sortAdapter = ScreenTypeAdapter().apply {
                setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        sortAdapter?.getItem(position)?.let {
                            // An option with an empty value means "no sort": selectedSort becomes
                            // null, so loadData sends a null SortVal and the chip returns to its
                            // default label.
                            selectedSort = if (TextUtils.isEmpty(it.value)) null else it
                            updateSortLabel()
                            refresh()
                            sortWindow?.dismiss()
                        }
                    }
                })
            }
            sortWindow?.setAdapter(sortAdapter)
        }
        // Tapping the chip while the popup is open closes it instead.
        if (sortWindow!!.isShowing) {
            sortWindow?.dismiss()
        } else {
            sortWindow?.setShowSearch(false)
            // The current choice is set as selected before the items are supplied so it can be
            // highlighted.
            sortAdapter?.selectedItem = selectedSort
            sortWindow?.setItems(baseSorts)

            sortWindow?.showPopupWindow(getBinding().llSearch)
        }
    }

    //endregion

    //region 筛选功能
    private val selectedSearchMap = HashMap<String, SearchSortBean>()
    private val searchNames = HashMap<String, String?>()

    private fun loadSearchItems() {
        showLoadingPopup()
        PatientMode.instance.loadFollow(ApiClientHolder.apiService.getFollowSearchDetails(),object : ResponseCallback<FollowResultBean<MutableList<SearchDetail>?>> {
            override fun success(data: FollowResultBean<MutableList<SearchDetail>?>?) {
                // Closes the loading popup opened above.
                dismissDialogs()
                // Read before applySearchDetailList clears the map. If selections existed and the
                // new list replaces them, the patient list is reloaded without the dropped
                // filters.
                val hadSelection = selectedSearchMap.values.any { !it.value.isNullOrEmpty() }
                applySearchDetailList(data?.resultData)
                if (hadSelection && !data?.resultData.isNullOrEmpty()) refresh()
            }

            override fun fail(message: String?) {
                dismissDialogs()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    private fun addSearchItem(item: SearchDetail) {
        L.d("searchTag","searchVal:${item.searchVal},searchType:${item.searchType}")
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.layout_search_item, getBinding().llSearch, false)
        // The item layout is assumed to contain both views; the assertion throws otherwise.
        val tv = itemView.findViewById<TextView>(R.id.tv_search)!!
        val icon = itemView.findViewById<ImageView>(R.id.ig_search)!!
        icon.setImageResource(R.drawable.top_check_default)
        tv.text = item.searchName
        itemView.clickWithTrigger(300L) {
            openSelectDialog(item)
        }
        // refreshSearchItemView finds this chip by comparing the tag with searchVal.
        itemView.tag = item.searchVal

        // Inserting before the last child keeps the sort chip at the end: [sort] becomes [A,
        // sort], then [A, B, sort].
        if (getBinding().llSearch.childCount <= 0) {
            getBinding().llSearch.addView(itemView)
        }else{
            getBinding().llSearch.addView(itemView,getBinding().llSearch.childCount-1)
        }
    }

    private fun addSortItem() {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.layout_search_item, getBinding().llSearch, false)
        sortText = itemView.findViewById(R.id.tv_search)
        sortIcon = itemView.findViewById(R.id.ig_search)
        itemView.clickWithTrigger(300L) { showSortWindow() }
        // A String tag keeps the cast in refreshSearchItemView valid for this chip too.
        itemView.tag = "sort"
        getBinding().llSearch.addView(itemView)
        updateSortLabel()
    }

    private fun clearSearchItems() {
        // Removes the old sort chip as well, then adds a fresh one as the only child so later
        // filter chips go before it.
        getBinding().llSearch.removeAllViews()
        addSortItem()
    }

    private fun applySearchDetailList(list: List<SearchDetail>?) {
        // A null or empty response leaves existing chips and selections unchanged.
        if (list.isNullOrEmpty()) return

        clearSearchItems()
        selectedSearchMap.clear()
        searchNames.clear()

        for (item in list) {
            val searchVal = item.searchVal
            // Definitions without a searchVal get no chip and no map entry.
            if (searchVal.isNullOrEmpty()) continue
            // A null value means unselected, so loadData leaves this key out of the request.
            selectedSearchMap[searchVal] = SearchSortBean(item.searchName, null)
            searchNames[searchVal] = item.searchName
            addSearchItem(item)
        }
    }

    private fun openSelectDialog(detail: SearchDetail) {
        context ?: return

        val searchData = detail.searchData
        // Missing options trigger a reload of all filter definitions instead of opening an empty
        // popup.
        if (searchData.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.redraw_the_sort))
            loadSearchItems()
            return
        }

        val newList = ArrayList<SearchSortBean>().apply {
            // Leading "all" entry carrying the chip's own name and an empty value. Picking it
            // clears the filter, because loadData skips empty values and the chip is restyled as
            // default.
            add(SearchSortBean(detail.searchName, ""))
            addAll(searchData)
        }

        // onDismiss nulls filterWindow, so this block runs on every open after a dismissal, and
        // the click listener's captured detail belongs to the chip just tapped.
        if (filterWindow == null || filterAdapter == null) {
            filterWindow = object : ScreenWindow<SearchSortBean>(requireContext()) {
                // Case-insensitive substring match; a null or empty text or query never matches.
                override fun matches(query: String?, item: SearchSortBean): Boolean =
                    if (item.text.isNullOrEmpty() || query.isNullOrEmpty()) false else item.text!!.contains(
                        query,
                        ignoreCase = true
                    )
            }

            filterAdapter = ScreenTypeAdapter().apply {
                setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        filterAdapter?.getItem(position)?.let { itemData ->
                            val searchVal = detail.searchVal ?: return
                            selectedSearchMap[searchVal] = itemData
                            L.d("followPatientTag", "itemData:$itemData,searchVal:$searchVal")
                            refreshSearchItemView(detail.searchVal)
                            refresh()
                            filterWindow?.dismiss()
                        }
                    }
                })
            }
            filterWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Forces a new window and adapter on the next open.
                    filterWindow = null
                }
            })
            filterWindow?.setAdapter(filterAdapter)

        }
        // Tapping a chip while the popup shows closes it.
        if (filterWindow!!.isShowing) {
            filterWindow?.dismiss()
        } else {
            // Highlights the option currently stored for this filter, if any.
            filterAdapter?.selectedItem = findSearchSort(detail.searchVal)
            filterWindow?.setItems(newList)
            // 搜索提示为空时用筛选项名称
            filterWindow?.setSearchHint(detail.searchText?.let { if (it.isEmpty()) detail.searchName else it })
            // The search box is shown only for filters whose searchType is 1.
            filterWindow?.setShowSearch(detail.searchType == 1)
            filterWindow?.showPopupWindow(getBinding().llSearch)
        }
    }

    /**
     * Restyles the chip whose tag equals searchVal from the stored option. Example: picking the
     * leading entry (name, "") shows the plain name in the default grey style, while any non-empty
     * value shows the option text highlighted.
     */
    private fun refreshSearchItemView(searchVal: String?) {
        val childCount = getBinding().llSearch.childCount
        if (childCount <= 0) return

        for (i in 0 until childCount) {
            val child = getBinding().llSearch.getChildAt(i)
            // Assumes every child tag is a String; the sort chip's tag is "sort".
            val tag = child.tag as String
            if (tag == searchVal) {
                val item = findSearchSort(tag)
                if (item != null) {
                    val tv = child.findViewById<TextView>(R.id.tv_search)!!
                    val icon = child.findViewById<ImageView>(R.id.ig_search)!!
                    tv.text = item.text
                    if (item.value.isNullOrEmpty()) {
                        icon.setImageResource(R.drawable.top_check_default)
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_66))
                    } else {
                        icon.setImageResource(R.drawable.top_check_check)
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_select))
                    }
                }
            }
        }
    }

    /**
     * Same result as selectedSearchMap[name] guarded against null or empty names, found by a
     * linear scan that logs each entry.
     */
    private fun findSearchSort(name: String?): SearchSortBean? {
        L.d("followPatientTag", "name:$name")
        if (name.isNullOrEmpty()) return null

        for ((key, value) in selectedSearchMap) {
            L.d("followPatientTag", "text:${value.text}")
            L.d("followPatientTag", "value:${value.value}")
            if (key == name) return value
        }
        return null
    }
    //endregion

    // 加载患者数据
    override fun loadData() {
        // Each filter with a non-empty choice is sent under its searchVal key as a one-element
        // list, e.g. "dept" with value "3" becomes "dept" to ["3"]; unchosen filters are omitted.
        val localHashMap = HashMap<String, Any?>().apply {
            for ((key, value) in selectedSearchMap) {
               L.d("patientNewTag","key:$key,value:${value.value}")
                if (!value.value.isNullOrEmpty()) {
                    put(key, mutableListOf(value.value))
                }
            }

            // The keyword is always sent empty and the page size is fixed at 10; SortVal is null
            // when no sort is chosen.
            put("SearchVal", "")
            put("PageIndex", page)
            put("PageSize", 10)
            put("SortVal", selectedSort?.value)
        }

        L.d("patientNewTag","localHashMap:$localHashMap")

        PatientMode.instance.loadFollow(ApiClientHolder.apiService.getFollowPatientList(localHashMap),object : ResponseCallback<FollowResultBean<MutableList<FollowPatientBean>?>> {
            override fun success(data: FollowResultBean<MutableList<FollowPatientBean>?>?) {
                // Hands the page, possibly null, to the base list.
                addData(data?.resultData)
            }

            override fun fail(message: String?) {
                // On failure only the empty-state view is updated; any rows already shown stay.
                updateEmptyState()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Resets the sort and sets every filter to (its name, ""), then restyles each chip; it does
     * not reload the list.
     */
    private fun clearAllFilters() {
        L.d("refreshTag","clearAll")
        selectedSort = null
        updateSortLabel()

        for (entry in selectedSearchMap.entries) {
            val name = searchNames[entry.key]
            L.d("refreshTag","s:$name")
            // Filters whose original name is missing keep their current choice.
            if (!name.isNullOrEmpty()) {
                val vale = SearchSortBean(name, "")
                // Replacing a value through the entry is not a structural change, so iterating the
                // map while doing it is allowed.
                entry.setValue(vale)
            }
        }

        for (key in selectedSearchMap.keys) {
            refreshSearchItemView(key)
        }
    }

    private fun showProjectName() {
        // let runs even when the name is null; the check inside keeps the layout's default title
        // in that case.
        Constants.UserCommon.projectBean?.projectName.let {
            if (!it.isNullOrEmpty()) {
                getBinding().tvTitle.text = it
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so anything the base runs from there can already use
        // getBinding().
        binding = FgFollowPatientBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        // Dropped together with the view so the fragment holds no stale view references.
        binding = null
        super.onDestroyView()
    }


}
