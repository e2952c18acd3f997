/*
 * Loads the AE list page by page from the API service, keeps every loaded page in memory, and
 * publishes the visible list, total count, has-more flag, filter flag and patient statistics
 * through LiveData. reloadAeList and refreshAeList set the patient id, and can reset paging,
 * before loadAeListPage runs. loadNextPage advances the page only while more data exists and no
 * load is running. The filters never call the network: status and SAE filters read pagedItems,
 * while name filtering and showAllData read allItems, and each one replaces the list that
 * observers see.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.zenvira.AppPreferences

import apiclient.ApiProvider

import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.AeDataItem
import com.lordator.red.trail.ui.ae.model.AeDataListRequest
import com.lordator.red.trail.ui.ae.model.PatientAeStatisticsData
import com.lordator.red.trail.ui.ae.model.PatientAeStatisticsRequest
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L

import kotlinx.coroutines.launch

/**
 * AE数据ViewModel
 * 管理AE数据列表加载和过滤
 */
class AEDataViewModel : BaseViewModel() {

    /**
     * Holds the list currently shown, which may be a filtered subset, so its size can differ from
     * pagedItems.
     */
    private val aeListLiveData = MutableLiveData<List<AeDataItem>>()
    private val totalCountLiveData = MutableLiveData<Int>()
    
    /**
     * Stays null until the first successful page, so loadNextPage does nothing before then.
     */
    private val hasMoreLiveData = MutableLiveData<Boolean>()
    
    private val statisticsLiveData = MutableLiveData<PatientAeStatisticsData>()
    
    /**
     * Set to true only by filterByAeName and to false only by showAllData; page loads leave it
     * unchanged.
     */
    private val filterActiveLiveData = MutableLiveData<Boolean>()
    
    /**
     * Sent as patientId in every page request; it is replaced on each reloadAeList call, including
     * with the null default.
     */
    private var currentPatientId: String? = null
    /**
     * One-based page index; the value 1 makes loadAeListPage clear both lists before storing the
     * response.
     */
    private var pageNumber = 1
    private val pageSize = 10
    /**
     * Also cleared at once by reloadAeList on refresh, while allItems is only cleared when the
     * page-1 response arrives.
     */
    private val pagedItems = mutableListOf<AeDataItem>() // 存储所有加载的数据（用于分页）
    private val allItems = mutableListOf<AeDataItem>() // 存储所有数据（用于相同AE名称过滤）

    /**
     * 获取患者AE统计数据
     */
    fun fetchPatientAeStatistics(
        patientId: String,
        projectId: String,
        aeName: String,
        aeId: Int
    ) {
        // This does not touch the loading state, so it runs alongside list loading and never
        // blocks loadNextPage.
        viewModelScope.launch {
            try {
                L.d("AEDataViewModel", "获取患者AE统计数据: patientId=$patientId, aeName=$aeName, aeId=$aeId")
                
                val request = PatientAeStatisticsRequest(
                    patientId = patientId,
                    projectId = projectId,
                    aeName = aeName,
                    aeId = aeId
                )
                
                val response = ApiProvider.getApiService().getPatientAeStatistics(request)
                
                // On a non-1 code, a null data or an exception, the result is only logged;
                // statisticsLiveData keeps its old value and setError is not called.
                if (response.code == 1 && response.data != null) {
                    statisticsLiveData.postValue(response.data)
                    L.d("AEDataViewModel", "成功获取患者AE统计数据: totalCount=${response.data.totalCount}, duplicateNameCount=${response.data.duplicateNameCount}")
                } else {
                    val errorMessage = response.message ?: "获取患者AE统计数据失败"
                    L.e("AEDataViewModel", "获取患者AE统计数据失败: $errorMessage")
                }
            } catch (e: Exception) {
                e.message
                L.e("AEDataViewModel", "获取患者AE统计数据异常: $e")
            }
        }
    }

    /**
     * 加载AE列表（分页加载）
     */
    fun loadAeListPage() {
        viewModelScope.launch {
            try {
                setLoading(true)
                // A missing project or user is sent as an empty string, not as null.
                val projectId =  Constants.UserCommon.projectBean?.id?:""
                val requestUserId = Constants.UserCommon.userInfo?.userId?:""
                // Gives an empty list when no hospital id is stored, otherwise a one-element list.
                val hospitalId = listOfNotNull(AppPreferences.hospitalId)
                
                val request = AeDataListRequest(
                    projectId = projectId,
                    userId = requestUserId,
                    hosIds = hospitalId,
                    pageIndex = pageNumber,
                    pageSize = pageSize,
                    patientId = currentPatientId,
                    excludeInvalid = 1
                )
                L.e("AEDataViewModel", "请求参数: $request")
                val response = ApiProvider.getApiService().getAeList(request)
                if (response.code == 1 && response.data != null) {
                    val data = response.data
                    // 如果是第一页，清空现有数据
                    if (pageNumber == 1) {
                        pagedItems.clear()
                        pagedItems.addAll(data.data)
                        // 第一页数据也添加到allItems中
                        allItems.clear()
                        allItems.addAll(data.data)
                    } else {
                        // 追加数据
                        pagedItems.addAll(data.data)
                        // 新增的数据也追加到allItems中
                        allItems.addAll(data.data)
                    }
                    
                    // A copy is posted so that later appends to pagedItems do not change a list
                    // that observers already hold.
                    aeListLiveData.postValue(pagedItems.toList())
                    totalCountLiveData.postValue(data.totalCount)
                    
                    // 判断是否还有更多数据：如果当前加载的数据小于总数，说明还有更多
                    val hasMore = pagedItems.size < data.totalCount
                    // Example: with totalCount 25 and pageSize 10, pages 1 and 2 give 20 < 25
                    // (true), and page 3 gives 25 (false); an empty page returned early leaves the
                    // flag true.
                    hasMoreLiveData.postValue(hasMore)
                    
                    L.d("AEDataViewModel", "成功获取AE数据，当前页: $pageNumber, 数据量: ${data.data.size}, 总数: ${data.totalCount}")
                } else {
                    val errorMessage = response.message ?: "获取AE数据失败"
                    setError(errorMessage)
                    L.e("AEDataViewModel", "获取AE数据失败: $errorMessage")
                }
            } catch (e: Exception) {
                val errorMessage = "网络请求失败: ${e.message}"
                setError(errorMessage)
                L.e("AEDataViewModel", "获取AE数据异常 $e")
            } finally {
                // Runs on success and on failure; loadNextPage relies on loading being cleared
                // before it allows the next page.
                setLoading(false)
            }
        }
    }

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // Reads the last delivered values; because postValue delivers later, a result posted just
        // before this call may not be seen yet.
        if (hasMoreLiveData.value == true && observeLoading().value != true) {
            pageNumber++
            loadAeListPage()
        }
    }

    /**
     * 根据状态过滤AE数据（仅过滤当前已加载的数据）
     */
    fun filterByStatus(status: Int?) {
        // Only pages loaded so far are searched. Example: with 20 items loaded out of 25, matches
        // in the last 5 are missing. The filter flag is not changed.
        val filteredList = if (status == null) {
            // 显示所有已加载的数据
            pagedItems.toList()
        } else {
            // 从当前已加载的数据中过滤
            pagedItems.filter { it.aeStatus == status }
        }
        // After this, getCurrentAeList returns the filtered subset rather than all loaded items.
        aeListLiveData.postValue(filteredList)
    }

    /**
     * 根据SAE状态过滤AE数据（仅过滤当前已加载的数据）
     */
    fun filterBySae(isSae: Int?) {
        val filteredList = if (isSae == null) {
            // 显示所有已加载的数据
            pagedItems.toList()
        } else {
            // 从当前已加载的数据中过滤
            pagedItems.filter { it.isSae == isSae }
        }
        aeListLiveData.postValue(filteredList)
    }


    
    /**
     * 过滤相同AE名称的数据
     */
    fun filterByAeName(aeName: String?) {
        // A null or empty name returns without changing the list or the filter flag.
        if (aeName.isNullOrEmpty()) return
        
        val filteredList = allItems.filter { it.aeName == aeName }
        aeListLiveData.postValue(filteredList)
        filterActiveLiveData.postValue(true)
        
        L.d("AEDataViewModel", "过滤相同AE名称数据: $aeName, 找到 ${filteredList.size} 条")
    }
    
    /**
     * 显示所有数据
     */
    fun showAllData() {
        aeListLiveData.postValue(allItems.toList())
        filterActiveLiveData.postValue(false)
        L.d("AEDataViewModel", "显示所有数据: ${allItems.size} 条")
    }

    /**
     * 获取AE列表LiveData
     */
    fun observeAeList(): LiveData<List<AeDataItem>> = aeListLiveData
    
    /**
     * 获取当前AE列表
     */
    fun getCurrentAeList(): List<AeDataItem> {
        // Returns the last delivered value, which may be a filtered subset; it is empty before any
        // post arrives.
        return aeListLiveData.value ?: emptyList()
    }
    
    /**
     * 获取是否还有更多数据LiveData
     */
    fun observeHasMore(): LiveData<Boolean> = hasMoreLiveData
    
    /**
     * 获取统计数据LiveData
     */
    fun observeStatistics(): LiveData<PatientAeStatisticsData> = statisticsLiveData
    
    /**
     * 获取过滤状态LiveData
     */
    fun observeFilterActive(): LiveData<Boolean> = filterActiveLiveData
    
    fun observeTotalCount(): LiveData<Int> = totalCountLiveData
    
    /**
     * 重新加载AE列表
     */
    fun reloadAeList(patientId: String? = null, isRefresh: Boolean = false) {
        // 如果指定了刷新，则到第一页
        if (isRefresh) {
            // Resetting here makes the response handler in loadAeListPage clear both lists and
            // start again from the first page.
            pageNumber = 1
            pagedItems.clear()
        }
        currentPatientId = patientId
        loadAeListPage()
    }
    
    /**
     * 刷新AE列表（重新加载第一页）
     */
    fun refreshAeList(patientId: String? = null) {
        reloadAeList(patientId, isRefresh = true)
    }
}
