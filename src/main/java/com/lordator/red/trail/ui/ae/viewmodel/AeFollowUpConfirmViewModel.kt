/*
 * Saves edited record info to the server and, only if that save returns code 1, marks the
 * follow-up complete for the same record id. Both calls run one after the other in a single
 * viewModelScope coroutine. Loading and error state go through BaseViewModel, and
 * completeResultLiveData receives true only when both calls succeed.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.CompleteFollowUpRequest
import com.lordator.red.trail.ui.ae.model.UpdateAeInfoRequest
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.launch

class AeFollowUpConfirmViewModel : BaseViewModel() {

    companion object {
        const val TAG = "AeFollowUpConfirmViewModel"
    }

    // 完成跟进结果LiveData
    private val completeResult = MutableLiveData<Boolean>()
    val completeResultLiveData: LiveData<Boolean>
        get() = completeResult

    /**
     * 保存并完成跟进
     * 按顺序调用：1. 保存接口 2. 完成跟进接口
     */
    fun saveAndComplete(request: UpdateAeInfoRequest) {
        viewModelScope.launch {
            try {
                setLoading(true)

                L.d(TAG, "开始保存AE信息: $request")

                // 第一步：保存接口
                val saveResponse = ApiProvider.apiService.updateAeInfo(request)

                // Code 1 is the only success value; any other code stops here, so completeFollowUp
                // is never called unless the save went through.
                if (saveResponse.code == 1) {
                    L.d(TAG, "保存成功，开始完成跟进: ${request.id}")

                    // 第二步：完成跟进接口
                    val completeRequest = CompleteFollowUpRequest(
                        aeId = request.id.toString()
                    )
                    
                    val completeResponse = ApiProvider.apiService.completeFollowUp(completeRequest)

                    setLoading(false)

                    if (completeResponse.code == 1) {
                        ToastUtils.showToast("跟进完成")
                        // This is the only write to completeResult, so observers only ever receive
                        // true; failures surface through setError instead.
                        completeResult.value = true
                    } else {
                        setError(completeResponse.message ?: "完成跟进失败")
                    }
                } else {
                    setError(saveResponse.message ?: "保存失败")
                    setLoading(false)
                }

            } catch (e: Exception) {
                setLoading(false)
                L.e(TAG, "保存或完成接口调用失败: ${e.message}")
                setError(e.message ?: "网络错误，请稍后重试")
            }
        }
    }
}
