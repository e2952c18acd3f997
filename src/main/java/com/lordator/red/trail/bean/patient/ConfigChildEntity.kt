/*
 * Holds a module's field configuration as Gson reads it: the visit and the module it belongs to,
 * each by id and name, and the ViewColumn list under Fields, which stays null when that key is
 * absent.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.ViewColumn

/**
 * 模块的字段配置（模块 DataContent 的 JSON）：所属访视、模块和字段列表。
 */
class ConfigChildEntity : BaseBean() {
    @SerializedName("VisitId")
    var visitId: String? = null

    @SerializedName("VisitName")
    var visitName: String? = null

    @SerializedName("ModuleId")
    var moduleId: String? = null

    @SerializedName("ModuleName")
    var moduleName: String? = null

    @SerializedName("Fields")
    var fields: MutableList<ViewColumn>? = null
}
