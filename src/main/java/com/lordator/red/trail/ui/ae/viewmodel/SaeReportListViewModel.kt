/*
 * Loads a paged list of SAE report items for one AE, project and patient ID set, and exposes the
 * list and an empty flag as LiveData. loadList and refreshList store the IDs, reset to page 1 and
 * start a refresh. loadMore moves to the next page and appends its results. loadReports runs each
 * request in a coroutine, then replaces or appends the list and derives hasMoreData from the page
 * size. A generation counter makes results from a load superseded by a newer call be dropped.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider
import apiservice.AeApiService
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.SaeReportItem
import com.lordator.red.trail.ui.ae.model.SaeReportListRequest
import com.lordator.red.trail.ui.ae.model.SaeReportListResponse
import com.lordator.red.trail.utils.L
import kotlinx.coroutines.launch

/**
 * SAE报告ViewModel
 * 用于管理SAE报告相关的数据加载和状态管理
 */
class SaeReportListViewModel : BaseViewModel() {

    // SAE报告列表
    private val reportList = MutableLiveData<List<SaeReportItem>>()
    val reportListLiveData: LiveData<List<SaeReportItem>> = reportList
    
    // 空数据状态
    private val empty = MutableLiveData<Boolean>()
    val emptyLiveData: LiveData<Boolean> = empty
    
    // 当前页码
    private var page = 1
    /**
     * Also the threshold for hasMoreData: a page of 20 items means more may follow, while 19 or
     * fewer ends paging.
     */
    private val pageSize = 20
    
    // 是否有更多数据
    var hasMoreData = true
        private set
    
    // 是否正在加载
    var isLoading = false
        /**
         * Lets callers such as a scroll listener skip loadMore while a request is in flight.
         */
        private set

    // 当前加载的序号，用于忽略已被刷新取代的旧请求结果
    private var loadGeneration = 0
    
    // AE ID、项目ID和患者ID
    private var aeId: String? = null
    /**
     * Kept so loadMore can reuse them. They stay null until loadList or refreshList runs, and are
     * then sent as empty strings.
     */
    private var projectId: String? = null
    private var patientId: String? = null
    
    /**
     * 加载SAE报告列表数据
     * @param aeId AE卡片ID
     * @param projectId 项目ID
     * @param patientId 患者ID
     */
    fun loadList(aeId: String, projectId: String, patientId: String) {
        L.d("SaeReportViewModel", "loadSaeReportList: aeId=$aeId, projectId=$projectId, patientId=$patientId")
        
        this.aeId = aeId
        this.projectId = projectId
        this.patientId = patientId
        // Page and hasMoreData are reset before the request, so a refresh restarts paging even if
        // an earlier load reached the end.
        this.page = 1
        this.hasMoreData = true
        
        loadReports(isRefresh = true)
    }

    /**
     * 刷新SAE报告列表
     * @param aeId AE卡片ID
     * @param projectId 项目ID
     * @param patientId 患者ID
     */
    fun refreshList(aeId: String, projectId: String, patientId: String) {
        L.d("SaeReportViewModel", "refreshSaeReportList: aeId=$aeId, projectId=$projectId, patientId=$patientId")
        
        this.aeId = aeId
        this.projectId = projectId
        this.patientId = patientId
        this.page = 1
        this.hasMoreData = true
        
        loadReports(isRefresh = true)
    }
    
    /**
     * 加载更多SAE报告数据
     */
    fun loadMore() {
        L.d("SaeReportViewModel", "loadMoreSaeReportList: hasMoreData=$hasMoreData, isCurrentLoading=$isLoading")
        
        if (!hasMoreData || isLoading) {
            return
        }
        
        // The page is advanced before the request. On failure it is decremented again, so a retry
        // asks for the same page.
        page++
        loadReports(isRefresh = false)
    }
    
    /**
     * 加载SAE报告数据的通用方法
     * @param isRefresh 是否为刷新操作
     */
    fun loadReports(isRefresh: Boolean) {
        // Once a load is running, new load-more calls are dropped rather than queued; a refresh
        // starts anew and the older load's result is ignored. isLoading is only set
        // inside the coroutine, not before launch.
        if (isLoading && !isRefresh) {
            L.d("SaeReportViewModel", "loadSaeReportData: already loading, return")
            return
        }
        // Every call that passes the guard bumps the counter, load-more included. Any older
        // coroutine then sees a mismatch and discards its result.
        val generation = ++loadGeneration

        // 在ViewModel作用域内启动协程
        viewModelScope.launch {
            try {
                // Set only once the coroutine runs, so two refreshes issued back to back can both
                // launch. Only the later one is applied.
                isLoading = true
                L.d("SaeReportViewModel", "loadSaeReportData: start loading, isRefresh=$isRefresh, page=$page")
                
                if (isRefresh) {
                    setLoading(true)
                }
                
                val request = SaeReportListRequest(
                    aeId = aeId ?: "",
                    projectId = projectId ?: "",
                    patientId = patientId ?: "",
                    page = page,
                    pageSize = pageSize
                )
                
                L.d("SaeReportViewModel", "loadSaeReportData: request=$request")
                
                val response: SaeReportListResponse =  ApiProvider.instance.getApiService().getSaeReportList(request)
                // Checked after the suspending call, because a newer load may have started while
                // this one waited.
                if (generation != loadGeneration) return@launch

                L.d("SaeReportViewModel", "loadSaeReportData: response code=${response.code}, dataSize=${response.data?.size}")
                
                if (response.code == 1) {
                    val newData = response.data ?: emptyList()
                    // Example: 20 items gives true, 7 gives false, and a null data field counts as
                    // 0, giving false.
                    hasMoreData = newData.size >= pageSize
                    
                    // A refresh, or page 1, replaces the list instead of appending to it.
                    if (isRefresh || page == 1) {
                        reportList.value = newData
                        L.d("SaeReportViewModel", "loadSaeReportData: refresh data, size=${newData.size}")
                    } else {
                        // Copies the list before appending, so observers receive a new list
                        // instance rather than a mutated one.
                        val currentList = reportList.value?.toMutableList() ?: mutableListOf()
                        currentList.addAll(newData)
                        reportList.value = currentList
                        L.d("SaeReportViewModel", "loadSaeReportData: append data, total size=${currentList.size}")
                    }
                    
                    // 更新空数据状态
                    empty.value = reportList.value?.isEmpty() ?: true
                    
                } else {
                    L.e("SaeReportViewModel", "loadSaeReportData: API error: ${response.message}")
                    setError(response.message ?: "获取SAE报告列表失败")
                    // A failed load-more keeps the items already shown. A failed refresh or first
                    // page clears the list and marks it empty.
                    if (!isRefresh && page != 1) {
                        page--
                    } else {
                        reportList.value = emptyList()
                        empty.value = true
                    }
                }
                
            } catch (e: Exception) {
                L.e("SaeReportViewModel", "loadSaeReportData: exception $e")
                // A stale load's exception is dropped, so it does not overwrite the newer load's
                // state or report an error.
                if (generation != loadGeneration) return@launch
                setError(e.message ?: "网络错误")
                if (!isRefresh && page != 1) {
                    page--
                } else {
                    reportList.value = emptyList()
                    empty.value = true
                }
            } finally {
                // Only the current generation clears the flags. An older finished load cannot
                // unset isLoading while a newer one is still running.
                if (generation == loadGeneration) isLoading = false
                if (isRefresh && generation == loadGeneration) {
                    setLoading(false)
                }
                L.d("SaeReportViewModel", "loadSaeReportData: finished loading")
            }
        }
    }

}
