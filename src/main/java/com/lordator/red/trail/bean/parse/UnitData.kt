/*
 * Gson-mapped unit option: a name and an IsDefaultUnit integer that stays 0 when absent.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class UnitData : BaseBean() {
    @SerializedName("UnitName")
    var unitName: String? = null
    var IsDefaultUnit=0
}
