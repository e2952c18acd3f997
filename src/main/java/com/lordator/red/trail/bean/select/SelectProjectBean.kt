package com.lordator.red.trail.bean.select

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class SelectProjectBean : BaseBean() {
    var ProjectDomainName: String? = null
    /**
     * ownProject is null, not an empty list, when the key is absent.
     */
    @SerializedName("OwnProject")
    var ownProject: List<OwnProjectBean>? =null

    class OwnProjectBean() : BaseBean() {
        @SerializedName("ProjectId")
        var projectId: String? = null
        @SerializedName("ProjectName")
        var projectName: String? = null
        @SerializedName("SchemeNumber")
        var schemeNumber: String? = null
        /**
         * isTop and IsImageCollect are nullable Int, so a missing key gives null rather than 0.
         */
        @SerializedName("IsTop")
        var isTop: Int? = null
        @SerializedName("IsImageCollect")
        var isImageCollect:Int? =null

        @SerializedName("ProjectLogo")
        var projectLogo: List<ProjectLogoBean>? =null
    }

    class ProjectLogoBean() : BaseBean() {
        @SerializedName("Url")
        var url: String? = null
    }
}
