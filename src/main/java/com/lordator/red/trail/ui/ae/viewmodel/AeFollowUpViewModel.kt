/*
 * Loads AE follow-up data and runs AE actions for the UI, exposing the outcomes as LiveData. Each
 * public method launches a coroutine in viewModelScope, builds one request object and calls
 * ApiProvider.apiService. A response code of 1 counts as success. setLoading is turned on before
 * each call and off on every exit. Load methods write to their own LiveData. The four action
 * methods all post to the shared result stream, tagged with an action key. No call order is
 * enforced, and overlapping calls each toggle the shared loading flag on their own.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import apiclient.ApiProvider

import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.AeAnalysisModel
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeDetailRequest
import com.lordator.red.trail.ui.ae.model.AeOperationRecord
import com.lordator.red.trail.ui.ae.model.AeRecordCollectionRequest
import com.lordator.red.trail.ui.ae.model.AeStandardItem
import com.lordator.red.trail.ui.ae.model.AeStandardNamesRequest
import com.lordator.red.trail.ui.ae.model.CompleteFollowUpRequest
import com.lordator.red.trail.ui.ae.model.ConfirmAeRequest
import com.lordator.red.trail.ui.ae.model.NoRecordAeRequest
import com.lordator.red.trail.ui.ae.model.SaeReportItem
import com.lordator.red.trail.ui.ae.model.SaeReportListRequest
import com.lordator.red.trail.utils.ToastUtils

import kotlinx.coroutines.launch

import operation.OperationResult

/**
 * AE跟进页ViewModel
 * 处理AE详情加载、确认/标记AE、完成跟进、AE病历收集、标准化术语及SAE报告列表等业务逻辑
 */
class AeFollowUpViewModel : BaseViewModel() {
    
    // AE详情数据 - 使用专门的AeDetailModel
    private val _detail = MutableLiveData<AeDetailModel>()
    /**
     * Only written when the detail call succeeds. A failed load keeps the previously shown detail
     * and reports through setError instead.
     */
    val detail: LiveData<AeDetailModel> = _detail
    
    // AE分析数据
    private val _analysis = MutableLiveData<AeAnalysisModel>()
    val analysis: LiveData<AeAnalysisModel> = _analysis
    
    // SAE报告列表
    private val _saeReports = MutableLiveData<List<SaeReportItem>>()
    val saeReports: LiveData<List<SaeReportItem>> = _saeReports
    
    // AE操作记录
    private val _operationRecords = MutableLiveData<List<AeOperationRecord>>()
    val operationRecords: LiveData<List<AeOperationRecord>> = _operationRecords
    
    // 操作结果数据
    private val _result = MutableLiveData<OperationResult>()
    /**
     * Shared by confirmAe, markNoRecordAe, completeFollowUp and collectAeRecords. Observers tell
     * them apart by the key string: "confirm_ae", "no_record_ae", "complete_follow_up" or
     * "ae_record_collection". Being LiveData, it replays the latest outcome to any newly attached
     * observer.
     */
    val result: LiveData<OperationResult> = _result
    
    // 标准化术语数据
    private val _standardNames = MutableLiveData<List<AeStandardItem>>()
    /**
     * Can hold null after a failed load, unlike saeReportList, so observers must handle null as
     * "no suggestions".
     */
    val standardNames: LiveData<List<AeStandardItem>> = _standardNames
    
    // SAE报告列表数据
    private val _saeReportList = MutableLiveData<List<SaeReportItem>>()
    /**
     * After any loadSaeReports call finishes, this holds a non-null list, which is empty on any
     * failure.
     */
    val saeReportList: LiveData<List<SaeReportItem>> = _saeReportList
    
    
    /**
     * 加载AE详情
     */
    fun loadAeDetail(aeId: String) {
        // The coroutine is tied to viewModelScope, so an in-flight request is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            try {
                setLoading(true)
                val request = AeDetailRequest(aeId)
                val response = ApiProvider.apiService.getAeDetail(request)
                // Loading is cleared before the code is checked, so both the success and
                // server-error branches end in the not-loading state. The catch block clears it
                // separately for thrown errors.
                setLoading(false)
                
                // Only code 1 is success. Any other code, for example 0, is shown through setError
                // with the server message, or the local fallback when the message is null.
                if (response.code == 1) {
                    _detail.value = response.data
                } else {
                    setError(response.message ?: "获取AE详情失败")
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
            }
        }
    }
    
    
    /**
     * 确认为AE
     */
    fun confirmAe(aeId: String, isAeCaseCollected: String = "0", isAeContinued: String = "0", isSaeReported: String = "0", uploadEvidence: String = "") {
        viewModelScope.launch {
            try {
                setLoading(true)
                // Arguments are passed by position, so their order must match the ConfirmAeRequest
                // constructor. For example, confirmAe("42") sends "42", "0", "0", "0", "".
                val request = ConfirmAeRequest(aeId, isAeCaseCollected, isAeContinued, isSaeReported, uploadEvidence)
                val response = ApiProvider.apiService.confirmAe(request)
                setLoading(false)
                
                if (response.code == 1) {
                    ToastUtils.showToast("已确认为AE")
                    // Besides the toast, success emits a true result so the screen can react, for
                    // example by refreshing.
                    _result.value = OperationResult(true, "confirm_ae", "已确认为AE")
                } else {
                    // Failure is reported on two channels: the shared error via setError, and a
                    // false result for this action.
                    setError(response.message ?: "确认AE失败")
                    _result.value = OperationResult(false, "confirm_ae", response.message ?: "确认AE失败")
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
                // A thrown exception uses its message, or "网络错误" when the message is null. That
                // same text is used for both the error and the result.
                _result.value = OperationResult(false, "confirm_ae", e.message ?: "网络错误")
            }
        }
    }
    
    /**
     * 标记为非AE
     */
    fun markNoRecordAe(aeId: String, reason: String = "") {
        viewModelScope.launch {
            try {
                setLoading(true)
                // reason defaults to an empty string, and that is what gets sent when the caller
                // gives none.
                val request = NoRecordAeRequest(aeId, reason)
                val response = ApiProvider.apiService.noRecordAe(request)
                setLoading(false)
                
                if (response.code == 1) {
                    ToastUtils.showToast("已标记为非AE")
                    // Same success pattern as confirmAe, with the key "no_record_ae".
                    _result.value = OperationResult(true, "no_record_ae", "已标记为非AE")
                } else {
                    setError(response.message ?: "标记非AE失败")
                    _result.value = OperationResult(false, "no_record_ae", response.message ?: "标记非AE失败")
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
                _result.value = OperationResult(false, "no_record_ae", e.message ?: "网络错误")
            }
        }
    }
    
    /**
     * 完成跟进
     */
    fun completeFollowUp(aeId: String) {
        viewModelScope.launch {
            try {
                setLoading(true)
                val request = CompleteFollowUpRequest(aeId)
                // The request carries only aeId, so the server decides whether follow-up can be
                // completed.
                val response = ApiProvider.apiService.completeFollowUp(request)
                setLoading(false)
                
                if (response.code == 1) {
                    ToastUtils.showToast("跟进完成")
                    // Success posts the key "complete_follow_up". Failures below use the same key
                    // with false.
                    _result.value = OperationResult(true, "complete_follow_up", "跟进完成")
                } else {
                    setError(response.message ?: "完成跟进失败")
                    _result.value = OperationResult(false, "complete_follow_up", response.message ?: "完成跟进失败")
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
                _result.value = OperationResult(false, "complete_follow_up", e.message ?: "网络错误")
            }
        }
    }
    
    /**
     * AE病历收集
     */
    fun collectAeRecords(aeId: String, projectId: String) {
        viewModelScope.launch {
            try {
                setLoading(true)
                // Both aeId and projectId go into the request, in that order.
                val request = AeRecordCollectionRequest(aeId, projectId)
                val response = ApiProvider.apiService.aeRecordCollection(request)
                setLoading(false)
                
                if (response.code == 1) {
                    ToastUtils.showToast("AE病历收集成功")
                    // The key here is "ae_record_collection".
                    _result.value = OperationResult(true, "ae_record_collection", "AE病历收集成功")
                } else {
                    setError(response.message ?: "AE病历收集失败")
                    _result.value = OperationResult(false, "ae_record_collection", response.message ?: "AE病历收集失败")
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
                _result.value = OperationResult(false, "ae_record_collection", e.message ?: "网络错误")
            }
        }
    }
    
    
    
    /**
     * 加载标准化术语
     */
    fun loadStandardNames(projectId: String, aeName: String) {
        viewModelScope.launch {
            try {
                setLoading(true)
                val request = AeStandardNamesRequest(projectId, aeName)
                // aeName is sent as given, so the server does any matching against standard terms.
                val response = ApiProvider.apiService.getAeStandardNames(request)
                setLoading(false)
                
                if (response.code == 1) {
                    // response.data is assigned as is, so a null data on success also reaches
                    // observers as null.
                    _standardNames.value = response.data
                } else {
                    // 标准术语加载失败不影响主流程
                    _standardNames.value = null
                }
            } catch (e: Exception) {
                // Unlike the other methods, a failure here neither calls setError nor posts a
                // result. Only the loading flag is cleared.
                setLoading(false)
                // 标准术语加载失败不影响主流程
                _standardNames.value = null
            }
        }
    }
    
    /**
     * 加载SAE报告列表
     */
    fun loadSaeReports(aeId: String, projectId: String, patientId: String) {
        viewModelScope.launch {
            try {
                setLoading(true)
                val request = SaeReportListRequest(aeId, projectId, patientId)
                val response = ApiProvider.apiService.getSaeReportList(request)
                setLoading(false)
                
                if (response.code == 1) {
                    // 确保数据不为null，如果为null则使用空列表
                    val reportList = response.data ?: emptyList()
                    // A success with null data becomes an empty list, for example so the adapter
                    // never receives null.
                    _saeReportList.value = reportList
                } else {
                    setError(response.message ?: "获取SAE报告列表失败")
                    // A server error clears the list to empty, so reports from an earlier load are
                    // not shown with a failed one.
                    _saeReportList.value = emptyList()
                }
            } catch (e: Exception) {
                setLoading(false)
                setError(e.message ?: "网络错误")
                // An exception also empties the list after reporting the error.
                _saeReportList.value = emptyList()
            }
        }
    }
}
