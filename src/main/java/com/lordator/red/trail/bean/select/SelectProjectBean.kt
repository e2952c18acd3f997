package com.lordator.red.trail.bean.select

import com.lordator.red.trail.bean.base.BaseBean

class SelectProjectBean : BaseBean() {
    var ProjectDomainName: String? = null
    /**
     * OwnProject is null, not an empty list, when the key is absent.
     */
    var OwnProject: List<OwnProjectBean>? =null

    class OwnProjectBean() : BaseBean() {
        var ProjectId: String? = null
        var ProjectName: String? = null
        var SchemeNumber: String? = null
        /**
         * IsTop and IsImageCollect are nullable Int, so a missing key gives null rather than 0.
         */
        var IsTop: Int? = null
        var IsImageCollect:Int? =null

        var ProjectLogo: List<ProjectLogoBean>? =null
    }

    class ProjectLogoBean() : BaseBean() {
        var Url: String? = null
    }
}
