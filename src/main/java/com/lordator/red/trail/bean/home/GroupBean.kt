package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 分组实体类
 */
class GroupBean : BaseBean() {
    /**
     * 分组Id
     */
    @SerializedName("GroupId")
    var groupId: String? = null

    /**
     * 项目Id
     */
    @SerializedName("ProjectId")
    var projectId: String? = null

    /**
     * 分组名称
     */
    @SerializedName("GroupName")
    var groupName: String? = null
}
