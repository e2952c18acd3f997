package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.PreScreenPermissions

/**
 * 预筛项目配置：准入审核开关、规则配置页地址与按钮权限。MainActivity 每次回到前台时从服务端刷新，
 * 预筛页面读取。
 */
object PreScreenPermissionsHelper {
    /** 准入审核开关 */
    var collectionAudit: Int? = null

    /** 规则配置 h5 地址 */
    var h5Url: String? = null

    /** 按钮权限 */
    var permissionList: List<PreScreenPermissions>? = null
}
