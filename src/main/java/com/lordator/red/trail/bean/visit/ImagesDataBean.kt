package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Equality and hashCode cover all constructor properties; both URL fields default to empty
 * strings, not null.
 */
data class ImagesDataBean(
    var ImgId: String? = null,
    var Img_Url: String = "",
    var Approve_Type: Int = 0,
    var ApproveStatus: Int = 0,
    var ModuleId: String? = null,
    var ApproveTypeStr: String? = "",
    var Remark: String? = null,
    var ModuleName: String? = null,
    var Patient_Id: String? = null,
    var ThumbnailUrl: String = "",
    var picturePatientInfo: PatientNameInfo? = null
): BaseBean()
