package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitJumpBean:BaseBean(){
    var DataJson: List<MenuChild>? = null
    var SkipAlbumImgList: List<String>? =null
    var VisitName:String? = null
    /**
     * Unlike the nullable fields, SkipDataId is non-null and starts as an empty string.
     */
    var SkipDataId:String = ""
}
