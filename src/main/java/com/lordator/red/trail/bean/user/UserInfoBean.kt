/*
 * Holds a user's token, identity, contact and department fields together with a nested list of
 * ProjectBean entries, each carrying its own project settings.
 */
package com.lordator.red.trail.bean.user

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class UserInfoBean : BaseBean() {
    @SerializedName("Token")
    var token: String? = null
    var userId: String? = null

    /**
     * 1: 研究者 7 : 疾控
     */
    var userType: Int? = 0
    var loginName: String? = null
    var realName: String? = null
    var headImg: String? = null
    var mobile: String? = null
    /**
     * Defaults to null, unlike userType's 0, so a missing key reads as null.
     */
    @SerializedName("SystemId")
    var systemId: Int? = null
    @SerializedName("ClientId")
    var clientId: String? = null
    var ClientType: Int? = null
    var project: List<ProjectBean>? = null
    var departmentId: String? = null
    var departmentName: String? = null
    /**
     * Both Boolean flags default to false when absent.
     */
    @SerializedName("IsHasModulePassAllWithoutTwoButton")
    var isHasModulePassAllWithoutTwoButton = false
    @SerializedName("IsNotHasModulePassAllButton")
    var isNotHasModulePassAllButton = false
}
