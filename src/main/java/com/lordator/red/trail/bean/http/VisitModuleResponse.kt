package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.patient.ImgCollectBean

/**
 * This stands alone rather than extending BaseResponse, so its payload sits in ResultData.
 * ErrorMsg may be null.
 */
class VisitModuleResponse : BaseBean() {
    var Result = 0
    var ErrorMsg: String? = null
    var ResultData: VisitData? = null

    class VisitData : BaseBean() {
        var ShowMenuIdsList: List<String>? = null
        var VisitName: String? = null
        var IsShowSubmit = 0
        var IsShowLostBtn = 0
        var ImgCollect: ImgCollectBean? = null
        var Permissions: PermissionsBane? = null
    }
}
