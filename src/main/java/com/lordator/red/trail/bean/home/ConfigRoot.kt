/*
 * Holds one visit's configuration, including its menu list, and orders configurations by Version
 * so that sorting puts higher version numbers first.
 */
package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.visit.ConfigMenuXC

class ConfigRoot : BaseBean(), Comparable<ConfigRoot> {
    /**
     * 随访ID
     */
    @SerializedName("VisitId")
    var visitId: String? = null

    /**
     * 随访名称
     */
    @SerializedName("VisitName")
    var visitName: String? = null

    /**
     * 是否可以在CRC模块添加对应的患者随访,
     * 如果为false，在CRC患者随访列表中无对应的随访默认项添加
     */
    var VisitAdd = false
    var Version: String? = null

    /**
     * 菜单列表
     */
    @SerializedName("MenuList")
    var menuList: List<ConfigMenuXC>? = null
    override fun compareTo(other: ConfigRoot): Int {
        val version = other.Version

        //空判断
        if (version.isNullOrEmpty() || Version.isNullOrEmpty()) return 0

        // 去掉版本号中的点后按整数比较，不含点时视为0
        val otherVersionNumber: Int = if (version!!.contains(".")) Integer.valueOf(version.replace(".", "").trim()) else 0
        val versionNumber: Int = if (Version!!.contains(".")) Integer.valueOf(Version!!.replace(".", "").trim()) else 0
        // Subtracting this value from the other's gives descending order: this "1.2" (12) against
        // other "1.3" (13) returns 1, so this sorts after. A null or empty version on either side
        // counts as equal, and non-digit characters other than dots make Integer.valueOf throw.
        return otherVersionNumber - versionNumber
    }
}
