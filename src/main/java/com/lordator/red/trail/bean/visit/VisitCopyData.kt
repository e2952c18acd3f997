package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Holds only a DataId, which is null until assigned.
 */
class VisitCopyData : BaseBean() {
    var DataId: String? = null
}
