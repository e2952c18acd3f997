/*
 * Answers questions about the current user's role from the first entry of
 * Constants.UserCommon.projectBean.roleList, which is re-read on every access, so nothing is
 * cached. Each isX check compares roleParentName, which prefers the parent role over the role
 * itself, against a fixed case-sensitive string. A check returns false when there is no project,
 * no role list or no first entry. Function and property forms of the same values coexist, and
 * @get:JvmName renames the getters so their JVM signatures do not clash.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import java.util.Locale

/**
 * 角色判断帮助类
 */
object RoleUtils {

    private const val ROLE_CRA = "CRA"
    private const val ROLE_CRC = "CRC"
    private const val ROLE_CE = "CE"
    private const val ROLE_PI = "PI"
    private const val ROLE_CRA_LEADER = "CRALeader"
    /**
     * isCRC upper-cases these two names, so it matches only "CRC" or "CRCLEADER" exactly.
     */
    private const val ROLE_CRC_LEADER = "CRCleader"
    private const val ROLE_AUDITOR = "Auditor"
    private const val ROLE_PM = "PM"

    /**
     * 获取角色昵称
     */
    @get:JvmName("nickNameValue")
    val nickName: String?
        get() = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.nickName

    /**
     * 获取角色id
     */
    @get:JvmName("roleIdValue")
    val roleId: String
        get() = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.id ?: ""

    /**
     * 获得角色名称
     */
    @get:JvmName("roleNameValue")
    val roleName: String?
        get() = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.roleName

    /**
     * 获取角色父角色名称
     */
    val roleParentName: String?
        get() = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.run {
            // A null or empty parentName falls back to roleName; for example, parentName "" with
            // roleName "PI" yields "PI".
            if (parentName.isNullOrEmpty()) roleName else parentName
        }

    /**
     * True when the parent role is CRA, CRA leader or PM.
     */
    @get:JvmName("isSuperviseRoleValue")
    val isSuperviseRole: Boolean get() = isCRA() || isCRALeader() || isPM()

    /**
     * 当前用户是否是CRA
     */
    fun isCRA(): Boolean = roleParentName?.let { it == ROLE_CRA } ?: false

    /**
     * 当前用户是否是CRA leader(CRA主管)
     */
    fun isCRALeader(): Boolean = roleParentName?.let { it == ROLE_CRA_LEADER } ?: false

    /**
     * 当前用户是否是CRC
     */
    @SuppressLint("DefaultLocale")
    fun isCRC(): Boolean =
            roleParentName == ROLE_CRC.uppercase(Locale.getDefault())
                    || roleParentName == ROLE_CRC_LEADER.uppercase(Locale.getDefault())

    /**
     * 当前用户是否是CE
     */
    fun isCE(): Boolean = roleParentName?.let { it == ROLE_CE } ?: false

    /**
     * 当前用户是否是PI
     */
    fun isPI(): Boolean = roleParentName?.let { it == ROLE_PI } ?: false

    /**
     * 当前用户是否是PM
     */
    fun isPM(): Boolean = roleParentName?.let { it == ROLE_PM } ?: false

    /**
     * 当前用户是否是审计
     */
    fun isAuditor(): Boolean = roleParentName?.let { it == ROLE_AUDITOR } ?: false

    /**
     * 当前用户是否包含PI字符串
     */
    fun isContainsPI(): Boolean = roleParentName?.let { it.contains(ROLE_PI) } ?: false

    /**
     * Plain accessors for Java callers; without the renamed getters above, these would share JVM
     * signatures such as getNickName().
     */
    fun getNickName(): String? = nickName
    fun getRoleId(): String = roleId
    fun getRoleName(): String? = roleName
    fun isSuperviseRole(): Boolean = isSuperviseRole
    /**
     * Each rename keeps the property getter from clashing with the same-named function, for
     * example isCRA().
     */
    @get:JvmName("isCRAValue")
    val isCRA: Boolean
        get() = isCRA()
    @get:JvmName("isPMValue")
    val isPM: Boolean
        get() = isPM()
    @get:JvmName("isPIValue")
    val isPI: Boolean
        get() = isPI()
    @get:JvmName("isCRCValue")
    val isCRC: Boolean
        get() = isCRC()
    @get:JvmName("isAuditorValue")
    val isAuditor: Boolean
        get() = isAuditor()
}
