package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class DoubtImgBean : BaseBean() {
    /**
     * ImgId : f538bd56ac40bc5e60814b5085d6aa65
     * Approve_Type : 0
     * ApproveStatus : 1
     * ApproveTypeStr : 审批通过
     * Remark :
     * ModuleName :
     */
    var ImgId: String? = null
    /**
     * Img_Url defaults to an empty string, not null, unlike the other text fields.
     */
    var Img_Url: String = ""
    var Approve_Type = 0
    var ApproveStatus = 0
    var ApproveTypeStr: String? = null
    var Remark: String? = null
    var ModuleName: String? = null
    var Data_Id: String? = null
}
