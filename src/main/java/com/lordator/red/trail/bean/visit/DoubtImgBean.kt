/*
 * Image record with approval status, text and remark; every field maps through Gson from a
 * capitalized JSON key.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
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
    @SerializedName("ImgId")
    var imgId: String? = null
    /**
     * The only String declared non-null, starting empty rather than null like the others.
     */
    @SerializedName("Img_Url")
    var img_Url: String = ""
    /**
     * Two separate integer codes, both zero until set.
     */
    @SerializedName("Approve_Type")
    var approve_Type = 0
    @SerializedName("ApproveStatus")
    var approveStatus = 0
    @SerializedName("ApproveTypeStr")
    var approveTypeStr: String? = null
    @SerializedName("Remark")
    var remark: String? = null
    @SerializedName("ModuleName")
    var moduleName: String? = null
    @SerializedName("Data_Id")
    var data_Id: String? = null
}
