/*
 * Response wrapper holding one nested module record whose entry mode decides how visit data is
 * edited.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class VisitModuleResultBean : BaseBean(){
    /**
     * Not annotated, so Gson reads the exact key RecordModules; it stays null when the key is
     * absent.
     */
    var RecordModules: VisitDataBean? = null

    class VisitDataBean : BaseBean() {
        // 0只读模式，1快速录入，2表格录入，3模版录入
        @SerializedName("CheckModuleType")
        var checkModuleType = 0
        @SerializedName("ModuleId")
        var moduleId: String? = null
        @SerializedName("ModuleName")
        var moduleName: String? = null
    }
}
