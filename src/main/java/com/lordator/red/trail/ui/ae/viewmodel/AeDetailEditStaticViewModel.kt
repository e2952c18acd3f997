/*
 * Sends an edited AE record to the API service and reports the outcome. A code of 1 sets the save
 * result to true, and any other code or an exception goes through setError. Loading is raised for
 * the whole call and cleared in finally.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import apiclient.ApiProvider

import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.UpdateAeInfoRequest
import com.lordator.red.trail.utils.L

import kotlinx.coroutines.launch

class AeDetailEditStaticViewModel:BaseViewModel() {
    companion object {
        const val TAG = "AeDetailEditStaticViewModel"
    }
    
    /**
     * Only ever set to true; failures are reported through setError, not as false.
     */
    private val saveResultLiveData = MutableLiveData<Boolean>()
    
    /**
     * 获取保存结果LiveData
     */
    fun observeSaveResult(): LiveData<Boolean> = saveResultLiveData
    
    /**
     * 保存AE信息
     */
    fun saveAeInfo(request: UpdateAeInfoRequest) {
        viewModelScope.launch {
            try {
                setLoading(true)
                L.d(TAG, "开始保存AE信息: $request")
                
                val response = ApiProvider.getApiService().updateAeInfo(request)
                
                if (response.code == 1) {
                    L.d(TAG, "保存成功: ${response.data}")
                    // Setting the value directly works here because viewModelScope dispatches on
                    // the main thread.
                    saveResultLiveData.value = true
                }
                else {
                    L.e(TAG, "保存失败: ${response.message}")
                    setError(response.message ?: "保存失败")
                }
            } catch (e: Exception) {
                L.e(TAG, "保存接口调用失败: ${e.message}")
                // An exception with no message falls back to the default network-error text.
                setError(e.message ?: "网络错误，请稍后重试")
            } finally {
                setLoading(false)
            }
        }
    }
}
