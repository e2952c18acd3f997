/*
 * Groups a menu entry with its module collection, module status and image beans; JudgeRequire is
 * an integer starting at zero.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class FollowMenuAndDataXc : BaseBean() {
    var configMenuXC: ConfigMenuXC? = null
    var moduleCollectionBean: MenuChild.ModuleCollectionBean? = null
    var moduleStatusListBean: MenuList.ModuleStatusListBean? = null
    var imagesBeans: MenuList.ImagesBean? = null

    var JudgeRequire = 0
}
