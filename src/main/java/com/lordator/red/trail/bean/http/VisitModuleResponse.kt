package com.lordator.red.trail.bean.http

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.patient.ImgCollectBean

/**
 * This stands alone rather than extending BaseResponse, so its payload sits in ResultData.
 * ErrorMsg may be null.
 */
class VisitModuleResponse : BaseBean() {
    @SerializedName("Result")
    var result = 0
    @SerializedName("ErrorMsg")
    var errorMsg: String? = null
    @SerializedName("ResultData")
    var resultData: VisitData? = null

    class VisitData : BaseBean() {
        var ShowMenuIdsList: List<String>? = null
        var VisitName: String? = null
        var IsShowSubmit = 0
        var IsShowLostBtn = 0
        var ImgCollect: ImgCollectBean? = null
        var Permissions: PermissionsBane? = null
    }
}
