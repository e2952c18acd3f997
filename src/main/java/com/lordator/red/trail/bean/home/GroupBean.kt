package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 分组实体类
 */
class GroupBean : BaseBean() {
    /**
     * 分组Id
     */
    var GroupId: String? = null

    /**
     * 项目Id
     */
    var ProjectId: String? = null

    /**
     * 分组名称
     */
    var GroupName: String? = null
}
