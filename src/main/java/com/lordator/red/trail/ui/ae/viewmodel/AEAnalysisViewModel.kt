/*
 * Fetches an AE analysis through the API service and publishes the returned model and its four
 * lists to separate LiveData streams for observers. Each request runs in viewModelScope between
 * setLoading(true) and setLoading(false), and failures go to setError. File names never come from
 * the request: only setFileNames sets them. resetAll clears every stream, file names included.
 */
package com.lordator.red.trail.ui.ae.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiProvider
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.ui.ae.model.AeAnalysisModel
import com.lordator.red.trail.ui.ae.model.AeAnalysisRequest
import com.lordator.red.trail.ui.ae.model.CombinationDrugItem
import com.lordator.red.trail.ui.ae.model.IndicatorDataItem
import com.lordator.red.trail.ui.ae.model.MedicalHistoryItem
import com.lordator.red.trail.ui.ae.model.StudyDrugItem
import com.lordator.red.trail.utils.L
import kotlinx.coroutines.launch

/**
 * AE分析ViewModel
 * 负责获取和管理AE报告详情的分析数据
 */
class AEAnalysisViewModel : BaseViewModel() {

    // AE分析数据
    private val _analysisModel = MutableLiveData<AeAnalysisModel?>()
    val analysisModelLiveData: LiveData<AeAnalysisModel?> = _analysisModel

    // 指标数据列表
    private val _indicatorDataList = MutableLiveData<List<IndicatorDataItem>>()
    val indicatorDataListLiveData: LiveData<List<IndicatorDataItem>> = _indicatorDataList

    // 病史数据列表
    private val _medicalHistoryList = MutableLiveData<List<MedicalHistoryItem>>()
    val medicalHistoryListLiveData: LiveData<List<MedicalHistoryItem>> = _medicalHistoryList

    // 研究用药数据列表
    private val _studyDrugList = MutableLiveData<List<StudyDrugItem>>()
    val studyDrugListLiveData: LiveData<List<StudyDrugItem>> = _studyDrugList

    // 合并用药数据列表
    private val _combinationDrugList = MutableLiveData<List<CombinationDrugItem>>()
    val combinationDrugListLiveData: LiveData<List<CombinationDrugItem>> = _combinationDrugList

    // 文件列表
    private val _fileNames = MutableLiveData<List<String>>()
    val fileNamesLiveData: LiveData<List<String>> = _fileNames

    /**
     * 重置所有LiveData数据
     */
    fun resetAll() {
        // The model is cleared to null but each list gets an empty list, so list observers receive
        // empty data instead of null.
        _analysisModel.value = null
        _indicatorDataList.value = emptyList()
        _medicalHistoryList.value = emptyList()
        _studyDrugList.value = emptyList()
        _combinationDrugList.value = emptyList()
        _fileNames.value = emptyList()
    }

    /**
     * 加载AE分析数据
     * @param aeId AE记录ID
     * @param projectId 项目ID
     * @param patientId 患者ID
     */
    fun loadAeAnalysis(aeId: String, projectId: String, patientId: String) {
        // viewModelScope runs on the main dispatcher, which is why the plain .value assignments
        // below are allowed.
        viewModelScope.launch {
            try {
                setLoading(true)

                val request = AeAnalysisRequest(
                    aeId = aeId,
                    projectId = projectId,
                    patientId = patientId
                )

                L.d("AEAnalysisViewModel", "请求AE分析数据: $request")

                val response = ApiProvider.instance.getApiService().getAeAnalysis(request)

                // 检查响应代码（这里使用code字段表示状态，1为成功）
                if (response.code != 1) {
                    // A non-1 code stops here, but earlier LiveData values stay in place, so
                    // callers wanting a blank screen must call resetAll first.
                    setError(response.message ?: "获取AE分析数据失败")
                    L.e("AEAnalysisViewModel", "获取AE分析数据失败: ${response.message}")
                    return@launch
                }

                // 从data字段获取实际数据
                val analysisData = response.data
                // A successful code with null data posts nothing and reports no error, so
                // observers keep their previous values.
                if (analysisData != null) {
                    _analysisModel.value = analysisData
                    // Each list is assigned exactly as the response holds it.
                    _indicatorDataList.value = analysisData.indicatorDataList
                    _medicalHistoryList.value = analysisData.medicalHistoryList
                    _studyDrugList.value = analysisData.studyDrugList
                    _combinationDrugList.value = analysisData.combinationDrugList

                    L.d("AEAnalysisViewModel", "AE分析数据加载成功")
                }

            } catch (e: Exception) {
                // Any exception from building the request, the call or the assignments ends here,
                // and the message falls back when e.message is null.
                setError(e.message ?: "网络错误")
                L.e("AEAnalysisViewModel", "获取AE分析数据异常: ${e.message}")
            } finally {
                // Runs after the early return and after exceptions too, so the loading flag is
                // always cleared.
                setLoading(false)
            }
        }
    }

    /**
     * 设置文件名列表
     */
    fun setFileNames(fileList: List<String>) {
        // Replaces the whole list, and loadAeAnalysis never overwrites it.
        _fileNames.value = fileList
    }
}
