/*
 * Maps a reply carrying Result, ErrorMsg and a ResultData object. The object holds a menu id list,
 * a visit name, two int show flags, image-collect settings and permissions. Unlike
 * BaseResultResponse, it has no Data field. Its errorMsg is nullable rather than defaulting to an
 * empty string.
 */
package com.lordator.red.trail.bean.http

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.patient.ImgCollectBean

class VisitModuleResponse : BaseBean() {
    @SerializedName("Result")
    var result = 0
    @SerializedName("ErrorMsg")
    var errorMsg: String? = null
    @SerializedName("ResultData")
    var resultData: VisitData? = null

    class VisitData : BaseBean() {
        @SerializedName("ShowMenuIdsList")
        var showMenuIdsList: List<String>? = null
        @SerializedName("VisitName")
        var visitName: String? = null
        @SerializedName("IsShowSubmit")
        var isShowSubmit = 0
        @SerializedName("IsShowLostBtn")
        var isShowLostBtn = 0
        @SerializedName("ImgCollect")
        var imgCollect: ImgCollectBean? = null
        @SerializedName("Permissions")
        var permissions: PermissionsBane? = null
    }
}
