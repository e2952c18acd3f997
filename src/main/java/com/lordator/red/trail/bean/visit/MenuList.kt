/*
 * Holds the visit menu read from JSON: record ids, raw DataJson text, edit and button display
 * flags, permissions, signature fields, the menu ids to show, images grouped by module and one
 * status entry per module. Gson fills every field by reflection. ImagesBean ties image URLs to a
 * ModuleId, and ModuleStatusListBean carries each module's flags, icon and StatusBean list.
 * QuickEntryImgCount and AbnormalCount are read like the other fields when they are present in the
 * JSON.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.patient.ImgCollectBean
import com.lordator.red.trail.bean.patient.StatusBean

/**
 * 随访菜单
 */
class MenuList : BaseBean() {
    @SerializedName("DataJson")
    var dataJson: String? = null

    @SerializedName("DataStatus")
    var dataStatus = 0

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("Images")
    var images: MutableList<ImagesBean>? = null

    @SerializedName("ImgCollect")
    var imgCollect: ImgCollectBean? = null

    @SerializedName("IsEdit")
    var isEdit = 0

    @SerializedName("IsShowLostBtn")
    var isShowLostBtn = 0

    @SerializedName("IsShowSubmit")
    var isShowSubmit = 0

    @SerializedName("IsShowVitPassBtn")
    var isShowVitPassBtn = 0

    @SerializedName("LostFollowReason")
    var lostFollowReason: String? = null

    @SerializedName("ModuleStatusList")
    var moduleStatusList: MutableList<ModuleStatusListBean>? = null

    @SerializedName("Modules")
    var modules: MutableList<String>? = null

    @SerializedName("PatientId")
    var patientId: String? = null

    @SerializedName("Permissions")
    var permissions: PermissionsBane? = null

    @SerializedName("ShowMenuIdsList")
    var showMenuIdsList: MutableList<String>? = null

    /**
     * Signature_Date, Signature_Image, Signature_Status and TransformStatus have no annotation, so
     * Gson's default naming reads keys spelled exactly like these properties.
     */
    var Signature_Date: String? = null

    @SerializedName("Signature_Id")
    var signature_Id: String? = null

    var Signature_Image: String? = null

    var Signature_Status = 0

    var TransformStatus = 0

    //自添加字段
    //快捷入口图片数量
    @SerializedName("QuickEntryImgCount")
    var quickEntryImgCount:Int?=0
    //异常数量
    @SerializedName("AbnormalCount")
    var abnormalCount:Int?=0

    class ImagesBean : BaseBean() {
        @SerializedName("ImgUrl")
        var imgUrl: MutableList<String>? = null

        /**
         * Non-null, and stays an empty string when ModuleId is absent from the JSON.
         */
        @SerializedName("ModuleId")
        var moduleId: String = ""

        /**
         * Read from a key named imgs, if present.
         */
        var imgs: MutableList<ImagesDataBean>? = null
    }

    /**
     * 表单状态
     */
    class ModuleStatusListBean : BaseBean() {
        @SerializedName("CheckModuleType")
        var checkModuleType = 0
        var HasImg = false

        var HasValue = false
        var IsCurrent = false

        var IsHasColumnModuleConfig = 0
        @SerializedName("IsHidden")
        var isHidden = false

        var ModuleIcon: String? = null

        /**
         * Typed Any, so Gson builds whatever the JSON holds, such as a String, Double or
         * LinkedTreeMap.
         */
        var ModuleIconName: Any? = null

        @SerializedName("ModuleId")
        var moduleId: String? = null

        @SerializedName("ModuleName")
        var moduleName: String? = null
        @SerializedName("ModuleStatus")
        var moduleStatus = 0

        var OutDataModuleType = 0

        @SerializedName("StatusList")
        var statusList: MutableList<StatusBean>? = null

        var TargetColStatus = 0
    }
}
