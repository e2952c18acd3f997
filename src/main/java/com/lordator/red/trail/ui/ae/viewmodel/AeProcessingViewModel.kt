/*
 * Keeps a paged list of patient groups for the stored hospital id, narrowed by an optional status
 * and keyword. Search and filter changes store the new value and call reloadFirstPage, while
 * loadNextPage appends the following page. Each page is merged into loadedGroups and republished
 * as a fresh copy. A generation counter drops responses made stale by a newer refresh, and the
 * requesting flag stops load-more calls from overlapping.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider
import app.zenvira.AppPreferences
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.AeListRequest
import com.lordator.red.trail.ui.ae.model.PatientGroup
import kotlinx.coroutines.launch

/**
 * 不良事件跟进列表ViewModel
 * 管理患者分组列表数据状态和业务逻辑
 */
class AeProcessingViewModel : BaseViewModel() {

    /**
     * Null means no status filter; it is passed through unchanged as aeStatus.
     */
    private var statusFilter: Int? = null

    // 患者分组列表LiveData
    private val patientGroups = MutableLiveData<List<PatientGroup>>()
    val patientGroupList: LiveData<List<PatientGroup>> = patientGroups

    // 总数LiveData
    private val totalCount = MutableLiveData<Int>()
    val totalCountLiveData: LiveData<Int> = totalCount

    // 请求分页参数
    private var pageIndex = 1  // 默认第1页（从1开始）
    private val pageSize = 20  // 每页20条数据
    private var keyWord = ""   // 搜索关键词
    private var hasMore = true  // 是否还有更多数据

    // 防止重复请求的锁
    private var requesting = false

    // Advanced on each refresh; responses from an older generation are ignored
    private var loadGeneration = 0

    // 内存缓存：已加载的数据
    private val loadedGroups = mutableListOf<PatientGroup>()

    /**
     * 加载患者分组列表
     * @param pageIndex 页码
     * @param pageSize 每页条数
     * @param keyWord 搜索关键词
     * @param aeStatus 不良事件状态
     * @param isRefresh 是否刷新（刷新时重置页码和缓存）
     */
    fun loadPatientGroups(
        pageIndex: Int = 1,
        pageSize: Int = 20,
        keyWord: String = "",
        aeStatus: Int? = null,
        isRefresh: Boolean = true
    ) {
        // 防止重复请求
        if (requesting && !isRefresh) return
        // Only refreshes advance the generation. A refresh is never blocked by the requesting
        // flag; it makes any request still in flight stale instead.
        if (isRefresh) loadGeneration++
        val generation = loadGeneration

        viewModelScope.launch {
        
            try {
                requesting = true
                setLoading(true)

                // 构造请求参数
                val request = AeListRequest(
                    pageIndex = pageIndex,
                    pageSize = pageSize,
                    keyWord = keyWord,
                    hosIds = listOfNotNull(AppPreferences.getHospitalId()),
                    aeStatus = aeStatus
                )

                // 调用接口获取数据
                val response = ApiProvider.apiService.getPatientGroups(request)
                // A stale response skips the list update here, and the finally block then leaves
                // the lock and loading state to the newer request.
                if (generation != loadGeneration) return@launch

                if (response.code == 1) {
                    val data = response.data
                    // A missing data object or list counts as an empty page, which sets hasMore to
                    // false. A full page, for example 20 items with page size 20, keeps hasMore
                    // true, so one more request may come back empty.
                    val newGroups = data?.data ?: emptyList()

                    // 更新缓存
                    if (isRefresh) {
                        // 刷新：重置缓存和页码
                        loadedGroups.clear()
                        loadedGroups.addAll(newGroups)
                        // After a refresh the field is 1, so the next loadNextPage asks for page
                        // 2.
                        this@AeProcessingViewModel.pageIndex = 1
                    } else {
                        // 加载更多：追加数据
                        loadedGroups.addAll(newGroups)
                        // This matches the pageIndex + 1 that loadNextPage sent; after pages 1 and
                        // 2 the field is 2.
                        this@AeProcessingViewModel.pageIndex++
                    }

                    // 更新是否有更多数据
                    hasMore = newGroups.size >= pageSize

                    // 更新显示数据
                    patientGroups.value = loadedGroups.toList()

                    // 总数应该只更新一次，不应该累加
                    totalCount.value = data?.totalCount ?: 0
                } else {
                    // On a failure code, the cache, the page index and hasMore stay unchanged, so
                    // the next loadNextPage retries the same page.
                    setError(response.message ?: "获取数据失败")
                }
            } catch (e: Exception) {
                if (generation == loadGeneration) setError(e.message ?: "网络错误")
            } finally {
                // Runs on success, on an error code and on an exception alike; only the latest
                // request releases the lock, so it never stays held.
                if (generation == loadGeneration) {
                    requesting = false
                    setLoading(false)
                }
            }
        }
    }

    /**
     * 判断是否还有更多数据
     */
    fun hasMore(): Boolean = hasMore

    /**
     * 加载下一页数据
     */
    fun loadNextPage() {
        if (!hasMore || requesting) return

        loadPatientGroups(
            pageIndex = pageIndex + 1,
            pageSize = pageSize,
            keyWord = keyWord,
            aeStatus = statusFilter,
            isRefresh = false
        )
    }

    /**
     * 刷新数据（从第1页重新加载）
     */
    fun reloadFirstPage() {
        pageIndex = 1
        // Resetting hasMore lets a list that had reached its end load more pages again after a new
        // search or filter.
        hasMore = true
        loadPatientGroups(
            pageIndex = 1,
            pageSize = pageSize,
            keyWord = keyWord,
            aeStatus = statusFilter,
            isRefresh = true
        )
    }

    /**
     * 设置状态过滤
     * @param statusFilter 状态过滤值
     */
    fun setStatusFilter(statusFilter: Int?) {
        this.statusFilter = statusFilter
        reloadFirstPage()
    }

    /**
     * 搜索患者
     * @param keyword 搜索关键词
     */
    fun search(keyword: String) {
        this.keyWord = keyword
        // The keyword is stored before reloading, so the refresh and later pages use it.
        reloadFirstPage()
    }

    /**
     * 按状态过滤
     * @param aeStatus 不良事件状态
     */
    fun filterByStatus(aeStatus: Int?) {
        this.statusFilter = aeStatus
        reloadFirstPage()
    }
}
