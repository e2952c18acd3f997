/*
 * Switches the record list to another tab. Selecting the current tab does nothing, and a switch is
 * refused while a load runs. Otherwise paging is reset, a loading hint is shown, the list scrolls
 * to the top, and a first-page request starts. Each request takes a fresh number from the shared
 * sequence. RecordListRefresh applies the result only if that number is still the latest and the
 * tab is unchanged. All list state lives in Ref holders shared with other closures.
 */
package com.lordator.red.trail.ui.main.fragment

import android.widget.LinearLayout
import android.widget.ScrollView
import com.lordator.red.trail.utils.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * TabSwitch:
 * 功能：记录类型切换处理。
 * 参数：tab-当前 Tab
 * isRecordListLoading-是否加载中
 * recordListPageIndex-当前页码
 * recordListHasMore-是否还有更多
 * isRecordListLoadingMore-加载更多标志
 * fragment-所属页面
 * container-列表容器
 * scroll-滚动容器
 * recordListRequestSeq-请求序号
 * activeTab-当前激活 Tab
 * tabsHolder-Tab 容器
 * recordListPageSize-每页数量
 */
class TabSwitch(
    private val tab: String,
    private val isRecordListLoading: Ref.BooleanRef,
    private val recordListPageIndex: Ref.IntRef,
    private val recordListHasMore: Ref.BooleanRef,
    private val isRecordListLoadingMore: Ref.BooleanRef,
    private val fragment: CrcNativeHomeFragment,
    private val container: LinearLayout,
    private val scroll: ScrollView,
    private val recordListRequestSeq: Ref.IntRef,
    private val activeTab: Ref.ObjectRef<String>,
    private val tabsHolder: LinearLayout,
    private val recordListPageSize: Int
) : (String) -> Unit {
    override fun invoke(nextTab: String) {
        // The comparison is with the tab fixed when this handler was built, not with activeTab.
        if (nextTab == tab) return
        // A switch during a running load is refused, not queued, so the user must tap again later.
        if (isRecordListLoading.element) {
            ToastUtils.showToast("速记记录加载中，请稍后")
            return
        }
        // Paging restarts at page 1 with more pages assumed, and any load-more in progress is
        // flagged as finished.
        recordListPageIndex.element = 1
        recordListHasMore.element = true
        isRecordListLoadingMore.element = false
        // This call runs with the loading flag still unchanged; the second call below runs after
        // it is set to true, so the state is drawn for both values.
        CrcNativeHomeFragment.showRecordListState(
            activeTab,
            tabsHolder,
            fragment,
            isRecordListLoading,
            recordListPageIndex,
            recordListHasMore,
            isRecordListLoadingMore,
            container,
            scroll,
            recordListRequestSeq,
            recordListPageSize,
            nextTab
        )
        fragment.showHintView(container, "正在加载速记记录...")
        // Posting runs the scroll after the pending layout of the hint view.
        scroll.post { scrollToTop(scroll) }
        // Pre-increment stores the new number and keeps a copy: if the sequence was 4, this
        // request is 5, and an older response still carrying 4 is dropped by its
        // RecordListRefresh.
        val requestSeq = ++recordListRequestSeq.element
        isRecordListLoading.element = true
        CrcNativeHomeFragment.showRecordListState(
            activeTab,
            tabsHolder,
            fragment,
            isRecordListLoading,
            recordListPageIndex,
            recordListHasMore,
            isRecordListLoadingMore,
            container,
            scroll,
            recordListRequestSeq,
            recordListPageSize,
            nextTab
        )
        // Requests page 1 for nextTab. The RecordListRefresh passed in clears the loading flag and
        // redraws only while requestSeq is still the latest.
        CrcNativeHomeFragment.addTimelineItem(
            fragment,
            container,
            recordListPageSize,
            recordListRequestSeq,
            activeTab,
            recordListHasMore,
            nextTab,
            recordListPageIndex.element,
            false,
            requestSeq,
            RecordListRefresh(
                requestSeq,
                recordListRequestSeq,
                activeTab,
                nextTab,
                isRecordListLoading,
                tabsHolder,
                fragment,
                recordListPageIndex,
                recordListHasMore,
                isRecordListLoadingMore,
                container,
                scroll,
                recordListPageSize
            )
        )
    }

    companion object {
        /**
         * 将列表滚动到顶部。
         * @param scroll 列表的滚动容器
         */
        private fun scrollToTop(scroll: ScrollView) {
            scroll.scrollTo(0, 0)
        }
    }
}
