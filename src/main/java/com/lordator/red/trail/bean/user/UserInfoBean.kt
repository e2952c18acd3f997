package com.lordator.red.trail.bean.user

import com.lordator.red.trail.bean.base.BaseBean

class UserInfoBean : BaseBean() {
    var Token: String? = null
    var userId: String? = null

    /**
     * 1: 研究者 7 : 疾控
     */
    var userType: Int? = 0
    var loginName: String? = null
    var realName: String? = null
    var headImg: String? = null
    var mobile: String? = null
    var SystemId: Int? = null
    var ClientId: String? = null
    var ClientType: Int? = null
    /**
     * Starts null, so handle null before iterating.
     */
    var project: List<ProjectBean>? = null
    var departmentId: String? = null
    var departmentName: String? = null
    /**
     * Both flags are non-null Booleans defaulting to false.
     */
    var IsHasModulePassAllWithoutTwoButton = false
    var IsNotHasModulePassAllButton = false
}
