/*
 * Gson-mapped jump data holding menu children, skipped album image IDs, visit name and target data
 * ID.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class VisitJumpBean:BaseBean(){
    @SerializedName("DataJson")
    var dataJson: List<MenuChild>? = null
    /**
     * Not annotated, so the JSON key must be exactly SkipAlbumImgList.
     */
    var SkipAlbumImgList: List<String>? =null
    @SerializedName("VisitName")
    var visitName:String? = null
    @SerializedName("SkipDataId")
    var skipDataId:String = ""
}
