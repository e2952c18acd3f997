package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.PreScreenPermissions

/**
 * Memory-only, process-wide cache; every field stays null until assigned.
 */
class PreScreenPermissionsHelper {
    companion object {
        /**
         * 初筛缓存数据-权限列表
         */
        var permissionList: List<PreScreenPermissions>? = null

        /**
         * 初筛缓存数据-收集审核页
         */
        var collectionAudit: Int? = null

        /**
         * 初筛缓存数据-同意表H5URL
         */
        var h5Url: String? = null
    }
}
