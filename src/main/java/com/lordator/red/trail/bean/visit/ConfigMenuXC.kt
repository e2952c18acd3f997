package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class ConfigMenuXC : BaseBean() {
    /**
     * id : 26
     * menuName : 电子病历
     * visitId : 19
     * moduleId : 5
     * version : V1.0.0.0
     * description : null
     * isRequired : 2
     * Is_KeyIndicator : 2
     * CheckModuleType : 1
     * IsEproPattern : 2
     * activeName:
     */
    var id: String? = null
    var isMedicineRecycle = 0
    var menuName: String? = null
    var visitId: String? = null
    var moduleId: String? = null
    var version: String? = null
    var description: String? = null
    var isRequired = 0
    var Is_KeyIndicator = 0
    var CheckModuleType = 0
    var IsEproPattern = 0
    var activeName: String? = null
    var OcrSupplier = 0
    /**
     * url is typed Any?, so callers must check its runtime type before use.
     */
    var url: Any? = null
    /**
     * Menus nest through childMenuList, which defaults to null rather than an empty list.
     */
    var childMenuList: List<ConfigMenuXC>? = null
}
