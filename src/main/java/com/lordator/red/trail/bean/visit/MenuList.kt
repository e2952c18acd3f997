package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.patient.ImgCollectBean
import com.lordator.red.trail.bean.patient.StatusBean

/**
 * 随访菜单
 */
class MenuList : BaseBean() {
    /**
     * Flags such as IsEdit are Int, not Boolean. Every field defaults to 0 or null until set.
     */
    var DataJson: String? = null

    var DataStatus = 0

    var Id: String? = null

    var Images: MutableList<ImagesBean>? = null

    var ImgCollect: ImgCollectBean? = null

    var IsEdit = 0

    var IsShowLostBtn = 0

    var IsShowSubmit = 0

    var IsShowVitPassBtn = 0

    var LostFollowReason: String? = null

    var ModuleStatusList: MutableList<ModuleStatusListBean>? = null

    var Modules: MutableList<String>? = null

    var PatientId: String? = null

    var Permissions: PermissionsBane? = null

    var ShowMenuIdsList: MutableList<String>? = null

    var Signature_Date: String? = null

    var Signature_Id: String? = null

    var Signature_Image: String? = null

    var Signature_Status = 0

    var TransformStatus = 0

    //自添加字段
    //快捷入口图片数量
    var QuickEntryImgCount:Int?=0
    //异常数量
    var AbnormalCount:Int?=0

    class ImagesBean : BaseBean() {
        var ImgUrl: MutableList<String>? = null

        /**
         * ModuleId is declared non-null, unlike the other fields in this class.
         */
        var ModuleId: String = ""

        var imgs: MutableList<ImagesDataBean>? = null
    }

    /**
     * 表单状态
     */
    class ModuleStatusListBean : BaseBean() {
        var CheckModuleType = 0
        var HasImg = false

        var HasValue = false
        var IsCurrent = false

        var IsHasColumnModuleConfig = 0
        var IsHidden = false

        var ModuleIcon: String? = null

        /**
         * The type is left open, so readers must check the runtime type before using it.
         */
        var ModuleIconName: Any? = null

        var ModuleId: String? = null

        var ModuleName: String? = null
        var ModuleStatus = 0

        var OutDataModuleType = 0

        var StatusList: MutableList<StatusBean>? = null

        var TargetColStatus = 0
    }
}
