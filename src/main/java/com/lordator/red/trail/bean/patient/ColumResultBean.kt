package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Flags such as IsShowSubmit and OcrIsAdditional are Int values, not Booleans, and default to 0.
 */
class ColumResultBean:BaseBean() {
    var AliAppcode: String? = null
    var ContentTitle: String? = null
    var DataContent: String? = null
    var IsShowSubmit= 0
    var OcrIsAdditional= 0
    /**
     * This list may be null as well as empty, so callers must handle both.
     */
    var PatVisitData: List<VisitSelectBean>? = null
    var SaveModuleBson: String? = null
    var TencentSign: String? = null
    var Version: String? = null
}
