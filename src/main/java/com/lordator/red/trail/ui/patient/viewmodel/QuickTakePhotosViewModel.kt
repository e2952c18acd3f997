/*
 * Holds the screen state for quick photo entry of a patient: each public method starts one backend
 * call through the shared API service and publishes the outcome into the matching LiveData, which
 * the view observes. Five methods run in viewModelScope and pass the response to request, whose
 * success callbacks post results and whose failure callback toasts the message. updateVisitDate
 * instead uses PatientMode with a ResponseCallback. Most methods turn loading on before the call
 * and off again in their callbacks.
 */
package com.lordator.red.trail.ui.patient.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.AddQuickEntryPdfResult
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.QuickEntryPdfModel
import com.lordator.red.trail.bean.UpdateVisitDate
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.launch
import app.request.request
import io.reactivex.disposables.Disposable

class QuickTakePhotosViewModel : BaseViewModel() {
    /**
     * 日期图片
     */
    val dateImgs = mutableListOf<DateImg>()

    /**
     * 异常图片数据
     */
    val moduleImgs = mutableListOf<ModuleImgModels>()

    /**
     * 日期图片
     */
    val dateImgsLiveData = MutableLiveData<List<DateImg>>()

    /**
     * 异常数据图
     */
    val moduleImgsLiveData = MutableLiveData<List<ModuleImgModels>>()

    /**
     * 异常数量
     */
    val abnormalCountLiveData = MutableLiveData<Int>()

    /**
     * 显示的pdf集合
     */
    val pdfModelsLiveData = MutableLiveData<MutableList<QuickEntryPdfModel>>()

    /**
     * 快速录入结果
     */
    val pdfResultLiveData = MutableLiveData<AddQuickEntryPdfResult>()

    /**
     * 提示信息
     */
    val messageLiveData = MutableLiveData<String?>()

    /**
     * 查询结果
     */
    val queryResultLiveData = MutableLiveData<Boolean>()

    /**
     * 患者数据
     */
    val patientBaseData = MutableLiveData<PatientBaseData>()

    /**
     * 刷新详情
     */
    val patientRefreshData = MutableLiveData<PatientBaseData>()

    /**
     * 访视日期范围
     */
    val visitDateRangeLiveData = MutableLiveData<String?>()

    /**
     * 访视日期更新结果
     */
    val updateResultLiveData = MutableLiveData<Boolean>()

    /**
     * 快速录入
     */
    fun addQuickEntryPdf(params: Map<String, Any?>) {
        setLoading(true)
        // The coroutine lives in viewModelScope, so it is cancelled with the ViewModel, and the
        // method returns before the response arrives.
        viewModelScope.launch {
            val response = ApiClientHolder.apiService.addQuickEntryPdf(params)
            // On failure, null is posted to pdfResultLiveData, so its observers must treat null as
            // the failed case.
            request({ response }, {
                setLoading(false)
                // Posting null first clears any earlier failure message, so observers can tell a
                // fresh success from a stale error.
                messageLiveData.postValue(null)
                pdfResultLiveData.postValue(it)
            }, {}, onFailure = { _, message ->
                setLoading(false)
                ToastUtils.showToast(message)
                messageLiveData.postValue(message)
                pdfResultLiveData.postValue(null)
            })
        }
    }

    /**
     * 检查快速录入标识
     */
    fun checkQuickEntryFlag(params: Map<String, Any?>) {
        setLoading(true)
        viewModelScope.launch {
            val response = ApiClientHolder.apiService.deleteQuickEntryPdfAsync(params)
            request({ response }, {
                setLoading(false)
                // it == true maps both false and a null payload to false, so only an explicit true
                // reports success. Failure also posts false.
                queryResultLiveData.postValue(it == true)
            }, {}, onFailure = { _, message ->
                setLoading(false)
                ToastUtils.showToast(message)
                queryResultLiveData.postValue(false)
            })
        }
    }

    /**
     * The body only launches a coroutine, so this suspend function returns once the request
     * starts. Results arrive through the LiveData fields.
     */
    suspend fun fetchWarnImages(params: Map<String, Any?>) {
        setLoading(true)
        viewModelScope.launch {
            val response = ApiClientHolder.apiService.fetchPrescreenModuleImgAsync(params)
            request({ response }, {
                setLoading(false)
                if (it != null) {
                    // Null entries are dropped. A null list posts nothing and leaves the previous
                    // value in place.
                    dateImgsLiveData.postValue(it.filterNotNull())
                }
            }, {
                // The second callback reads the abnormal part of the response. Images are posted
                // only when present, while the count falls back to 0.
                val list = it?.abnormalImg
                if (list != null) {
                    moduleImgsLiveData.postValue(list)
                }
                val abnormalCount = it?.abnormalCount
                abnormalCountLiveData.postValue(abnormalCount ?: 0)

                val pdfModels = it?.pdfModels ?: emptyList()

                // Only models whose shouldShow() returns true are kept. A missing pdf list still
                // posts an empty list.
                val filteredPdfModels = pdfModels
                    .filter { it.shouldShow() }
                    .toMutableList()

                pdfModelsLiveData.postValue(filteredPdfModels)

            }, onFailure = { _, message ->
                setLoading(false)
                ToastUtils.showToast(message)
            })
        }
    }

    /**
     * 获取患者信息
     */
    suspend fun fetchPatientData(params: Map<String, Any>) {
        viewModelScope.launch {
            val response = ApiClientHolder.apiService.getConfirmedPatientBaseDataAsync(params)
            // This call sets no loading state. Failure posts a null tip, the same as the
            // not-required case.
            request({ response }, {
                if (it != null) {
                    patientBaseData.postValue(it)
                    // For example, visitDateRequired 1 with a null or "" range gives "--", and
                    // with a non-empty range gives that range. Any other flag value gives null.
                    val tip = if (it.visitDateRequired == 1) {
                        it.visitDateRange?.takeIf { range -> range.isNotEmpty() } ?: "--"
                    } else {
                        null
                    }
                    visitDateRangeLiveData.postValue(tip)
                }
            }, {}, onFailure = { _, message ->
                ToastUtils.showToast(message)
                visitDateRangeLiveData.postValue(null)
            })
        }
    }

    /**
     * 更新访视日期
     */
    fun updateVisitDate(params: Map<String, Any>) {
        setLoading(true)
        // Success posts true whatever UpdateVisitDate is returned, including null.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.updateVisitDate(params),
            object : ResponseCallback<UpdateVisitDate> {
                override fun success(data: UpdateVisitDate?) {
                    setLoading(false)
                    updateResultLiveData.postValue(true)
                    ToastUtils.showToast("访视日期更新成功")
                }

                override fun fail(message: String?) {
                    setLoading(false)
                    updateResultLiveData.postValue(false)
                    // A null failure message falls back to a fixed update-failed text.
                    ToastUtils.showToast(message ?: "更新失败")
                }

                override fun subDis(c: Disposable?) {
                }
            }
        )
    }

    /**
     * 刷新患者数据
     */
    suspend fun refreshPatientDetail(params: Map<String, Any?>) {
        setLoading(true)
        viewModelScope.launch {
            val response = ApiClientHolder.apiService.getConfirmedPatientDataAsync(params)
            request({ response }, {
                setLoading(false)
                if (it != null) {
                    // A null payload posts nothing. This LiveData is separate from
                    // patientBaseData, which fetchPatientData fills from a different endpoint.
                    patientRefreshData.postValue(it)
                }
            }, {}, onFailure = { _, message ->
                setLoading(false)
                ToastUtils.showToast(message)
            })
        }
    }
}
