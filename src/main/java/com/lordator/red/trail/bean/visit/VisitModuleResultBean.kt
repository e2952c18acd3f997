package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitModuleResultBean : BaseBean(){
    var RecordModules: VisitDataBean? = null

    /**
     * CheckModuleType starts at 0, the read-only mode in the list above.
     */
    class VisitDataBean : BaseBean() {
        // 0只读模式，1快速录入，2表格录入，3模版录入
        var CheckModuleType = 0
        var ModuleId: String? = null
        var ModuleName: String? = null
    }
}
