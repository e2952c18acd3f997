package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE 分析Model（内层数据）
 */
data class AeAnalysisModel(
    val indicatorDataList: List<IndicatorDataItem>, // 指标数据列表
    val medicalHistoryList: List<MedicalHistoryItem>, // 既往病史列表
    val studyDrugList: List<StudyDrugItem>, // 研究用药列表
    val combinationDrugList: List<CombinationDrugItem> // 合并用药列表
) : BaseBean()
