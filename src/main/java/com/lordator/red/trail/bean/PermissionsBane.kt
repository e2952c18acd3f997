package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 *描述：     访视权限
 * */
data class PermissionsBane(
    //访视计划中,访视点是否可编辑  (除已删除与

    // 已缺失,已预检外的都可编辑)
    var telFollowEditable: Boolean = false,
    //添加访视记录
    var addVisitRecord: Boolean = false,
    //修改访视名称
    var modifyVisitRecordTitle: Boolean = false,
    //删除访视记录
    var deleteVisitRecord: Boolean = false,
    //跳转ePro
    var ePROMgmt: Boolean = false,
    //撤销失访标记
    var revokeLostFollow: Boolean = false,
) : BaseBean()
