package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.Option

class MedicineResultBean:BaseBean() {
    var MedRecycleList: List<MedicineListBean>? = null
    /**
     * This is a nested class, not an inner one, so it holds no reference to the outer bean.
     */
    class MedicineListBean : BaseBean() {
        var FieldId: String? = null
        var SelectData: List<Option>? = null
    }
}
