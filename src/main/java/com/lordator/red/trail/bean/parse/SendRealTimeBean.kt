/*
 * Real-time search request: condition fields plus data, module, patient, visit and
 * triggering-column ids, all unannotated and null by default.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 *@描述 提交实时搜索的数据
 */
class SendRealTimeBean : BaseBean() {
    var conditionFields: MutableList<RealTimeBean>? = null
    var dataId: String? = null
    var moduleId: String? = null
    var patientId: String? = null
    var visitId: String? = null
    var triggerColumnId: String? = null
}
