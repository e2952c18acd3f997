/*
 * Gson-mapped description of a page or visit jump: visit, row, patient and column identifiers,
 * dates, flags, and the image-centre hospital and department ids. Int flags start at 0 and most
 * strings at null, so absent keys leave those defaults.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 类说明  跳页数据模型
 */
class AppSkipBean : BaseBean() {
    @SerializedName("EditStatus")
    var editStatus = 0
    @SerializedName("VisitId")
    var visitId: String? = null
    @SerializedName("RowId")
    var rowId: String? = null
    @SerializedName("VisitType")
    var visitType = 0
    @SerializedName("PatientId")
    var patientId: String? = null
    @SerializedName("VisitDate")
    var visitDate: String? = null
    @SerializedName("VistName")
    var vistName: String? = null
    @SerializedName("ColumnId")
    var columnId: String? = null
    /**
     * CycleCount, CycleName, Completion and the other unannotated properties keep their exact
     * capitalised names as JSON keys.
     */
    var CycleCount: String? = null
    var CycleName: String? = null
    var Completion: String? = null
    @SerializedName("IsSkipRecord")
    var isSkipRecord = 0
    @SerializedName("AlertMsg")
    var alertMsg: String? = null
    var TransformState: String? = null
    @SerializedName("MongoId")
    var mongoId: String? = null
    @SerializedName("DataId")
    var dataId: String? = null
    var IsHaveImg: String? = null
    @SerializedName("ElseVisit")
    var elseVisit: String? = null
    var LinkUrl: String? = null
    /**
     * Starts as an empty string, not null; an explicit JSON null still overwrites it.
     */
    @SerializedName("SkipVisitStr")
    var skipVisitStr:String?="" // 机器关联拼接的访视

    // 影像中心参数
    var DepId: String? = null
    @SerializedName("HosId")
    var hosId: String? = null

}
