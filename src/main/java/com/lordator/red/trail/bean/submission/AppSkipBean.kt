package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 类说明  跳页数据模型
 */
class AppSkipBean : BaseBean() {
    /**
     * Int fields default to 0 and String fields to null when a key is missing. Only SkipVisitStr
     * starts as "".
     */
    var EditStatus = 0
    var VisitId: String? = null
    var RowId: String? = null
    var VisitType = 0
    var PatientId: String? = null
    var VisitDate: String? = null
    var VistName: String? = null
    var ColumnId: String? = null
    var CycleCount: String? = null
    var CycleName: String? = null
    var Completion: String? = null
    var IsSkipRecord = 0
    var AlertMsg: String? = null
    var TransformState: String? = null
    var MongoId: String? = null
    var DataId: String? = null
    var IsHaveImg: String? = null
    var ElseVisit: String? = null
    var LinkUrl: String? = null
    /**
     * The "" default only covers a missing key. An explicit JSON null still sets it to null.
     */
    var SkipVisitStr:String?="" // 机器关联拼接的访视

    // 影像中心参数
    var DepId: String? = null
    var HosId: String? = null

}
