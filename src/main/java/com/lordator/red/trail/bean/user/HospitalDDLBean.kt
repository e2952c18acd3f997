/*
 * Describes one hospital entry whose fields Gson fills from capitalized JSON keys; ProjectBean
 * holds a list of these.
 */
package com.lordator.red.trail.bean.user

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class HospitalDDLBean : BaseBean() {
    @SerializedName("Is_EditHos")
    var is_EditHos = 0
    @SerializedName("Id")
    var id: String? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("Number")
    var number: String? = null
}
