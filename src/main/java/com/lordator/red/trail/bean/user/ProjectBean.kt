/*
 * Describes one project's settings as flags, mostly integers, with nested lists of hospitals,
 * roles, menus and signing agreements. Annotated fields read the JSON key their annotation names.
 * Gson builds the object through its no-argument constructor, so initializers run first and a key
 * the JSON omits keeps the default shown here; nullable Int? flags still turn null when the JSON
 * sends an explicit null.
 */
package com.lordator.red.trail.bean.user

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class ProjectBean : BaseBean() {
    @SerializedName("FollowUpShowType")
    var followUpShowType: Int? = 0
    /**
     * Starts at -1, unlike the other status flags, and keeps that value when the JSON omits the
     * key.
     */
    @SerializedName("ProjectStatus")
    var projectStatus = -1

    /** 1: adding a patient starts with the ID card capture. */
    @SerializedName("IsUseIdCard")
    var isUseIdCard = 0
    @SerializedName("IsImageCollect")
    var isImageCollect: Int? = 0
    @SerializedName("AddPatientType")
    var addPatientType: Int? = 0
    @SerializedName("CollectProcess")
    var collectProcess: Int? = 0
    var FollowedUp: Int? = 0
    var ShowImgLable: Int? = 0
    var ShowModuleTime: Int? = 0
    @SerializedName("StatusCalculationMethod")
    var statusCalculationMethod: Int? = 0
    @SerializedName("IsShare")
    var isShare: Int? = 0
    var IsAddVisit: Int? = 0
    @SerializedName("IsFamilyFollowVisit")
    var isFamilyFollowVisit: Int? = 0
    @SerializedName("IsAutoGraffiti")
    var isAutoGraffiti: String? = null
    var id: String? = null
    var projectName: String? = null

    /**
     * 1:随机试验；3：研究者发起 5:流行病 7：疾控
     */
    var projectType = 0

    /**
     * 可编辑
     * <取值范围：0,1>
     */
    @SerializedName("FollowUpManualNextTime")
    var followUpManualNextTime = 0

    /**
     * 手动添加 0 ，  报卡 1   关联病历 2
     */
    @SerializedName("IsAddPatient")
    var isAddPatient = 0
    @SerializedName("IsTelFollow")
    var isTelFollow = 0

    /**
     * 默认为0
     * 1：在为visit记录添加附件按钮
     */
    @SerializedName("EnableVisitRecord")
    var enableVisitRecord = 0

    /**
     * 1:展开式  2：单页式
     */
    @SerializedName("QuestionLineType")
    var questionLineType = 0
    var IsAddRecordVisitAlbum = 0

    /**
     * 是否允许上传视频
     */
    @SerializedName("IsUploadVideo")
    var isUploadVideo = 0

    /**
     * 1 是 ，0 否
     */
    var Is_Sign = 0
    var Sign_Title: String? = null
    var Sign_Agreement: List<Agreement>? = null
    var isQuickCollectMode = false

    /**
     * 是否允许复制访视数据
     */
    var IsAllowCopyVisitData = 0

    /**
     * 是否校验项目流程控制
     */
    var moduleCheckOperation = 0
    /**
     * Null, not empty, when the JSON lacks the key; the same holds for roleList and menuList.
     */
    @SerializedName("HospitalDDL")
    var hospitalDDL: List<HospitalDDLBean>? = null
    var roleList: List<RoleListBean>? = null
    var menuList: List<MenuListBean>? = null
    var timestamp = 0

    /*是否可转出1:可以*/
    var canTransfer = 0
    /**
     * Nested bean for one signing agreement entry in Sign_Agreement; both fields stay null until
     * set.
     */
    class Agreement : BaseBean() {
        var signUrl: String? = null
        var signName: String? = null
    }

    class MenuListBean : BaseBean() {
        var moduleId: String? = null
        var menuName: String? = null
        /**
         * url and childMenuList are typed Any?, so Gson fills them with whatever JSON shape
         * arrives, such as a string, map or list, and callers must check the type before use.
         */
        var url: Any? = null
        var childMenuList: Any? = null
        var visitId: String? = null
        var activeName: String? = null
        var id: String? = null
    }

    class RoleListBean : BaseBean() {
        var id: String? = null
        var roleName: String? = null
        var parentName: String? = null
        var nickName: String? = null
    }
}
