/*
 * Completion callback for one record-list request that redraws the shared list state only if that
 * request is still current. Every Ref holder here comes from TabSwitch, so changes made here are
 * seen by the other closures holding the same holders.
 */
package com.lordator.red.trail.ui.main.fragment

import android.widget.LinearLayout
import android.widget.ScrollView
import kotlin.jvm.internal.Ref

class RecordListRefresh(
    private val requestSeq: Int,
    private val recordListRequestSeq: Ref.IntRef,
    private val activeTab: Ref.ObjectRef<String>,
    private val nextTab: String,
    private val isRecordListLoading: Ref.BooleanRef,
    private val tabsHolder: LinearLayout,
    private val self: CrcNativeHomeFragment,
    private val recordListPageIndex: Ref.IntRef,
    private val recordListHasMore: Ref.BooleanRef,
    private val isRecordListLoadingMore: Ref.BooleanRef,
    private val container: LinearLayout,
    private val scroll: ScrollView,
    private val recordListPageSize: Int
) : () -> Unit {
    override fun invoke() {
        // Stale-response guard: if a later request has bumped the shared sequence (this one is 3
        // but the holder now reads 4), or the active tab is no longer this request's tab, the
        // result is dropped and the loading flag is left to the newer request.
        if (requestSeq != recordListRequestSeq.element || activeTab.element != nextTab) return
        // The flag is cleared before the redraw, so showRecordListState sees the list as no longer
        // loading.
        isRecordListLoading.element = false
        CrcNativeHomeFragment.showRecordListState(
            activeTab,
            tabsHolder,
            self,
            isRecordListLoading,
            recordListPageIndex,
            recordListHasMore,
            isRecordListLoadingMore,
            container,
            scroll,
            recordListRequestSeq,
            recordListPageSize,
            activeTab.element
        )
    }
}
