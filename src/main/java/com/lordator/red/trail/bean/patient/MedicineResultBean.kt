/*
 * Gson target for a list of medicine entries, each pairing a field id with the options selected
 * for it.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.Option

class MedicineResultBean:BaseBean() {
    @SerializedName("MedRecycleList")
    var medRecycleList: List<MedicineListBean>? = null
    /**
     * Nested class, so outside code refers to it as MedicineResultBean.MedicineListBean.
     */
    class MedicineListBean : BaseBean() {
        @SerializedName("FieldId")
        var fieldId: String? = null
        @SerializedName("SelectData")
        var selectData: List<Option>? = null
    }
}
