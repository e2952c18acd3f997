/*
 * Gson model for one menu entry that ties a module to its project, role, visit and parent entry.
 * Every field is a nullable val, so a key missing from the JSON leaves a null that callers must
 * handle. Several flags arrive as nullable Int rather than Boolean.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Children under "childMenuList" are typed as Any, so Gson builds generic maps rather than
 * ModuleOptionItem instances, and nested entries need converting before use. menuSort is a
 * nullable Int, so sorting by it needs a rule for nulls.
 */
data class ModuleOptionItem(
    /**
     * 项目id
     */
    @SerializedName("projectId")
    val projectId: String?,
    @SerializedName("roleId")
    val roleId: String?,
    @SerializedName("id")
    val id: String?,
    /**
     * 父级ID
     */
    @SerializedName("parentId")
    val parentId: String?,
    @SerializedName("menuName")
    val menuName: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("visitId")
    val visitId: String?,
    @SerializedName("visitName")
    val visitName: String?,
    @SerializedName("visitType")
    val visitType: Int?,
    @SerializedName("moduleId")
    val moduleId: String?,
    @SerializedName("moduleMapName")
    val moduleMapName: String?,
    @SerializedName("activeName")
    val activeName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("checkModuleType")
    val checkModuleType: Int?,
    @SerializedName("childMenuList")
    val childMenuList: List<Any>?,
    @SerializedName("menuSort")
    val menuSort: Int?,
    @SerializedName("isRequired")
    val isRequired: Int?,
    @SerializedName("moduleRemindInfo")
    val moduleRemindInfo: String?,
    @SerializedName("isMedicineRecycle")
    val isMedicineRecycle: Int?,
    @SerializedName("moduleDesc")
    val moduleDesc: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("isAddOne")
    val isAddOne: Int?,
    @SerializedName("moduleGroup")
    val moduleGroup: String?,
    @SerializedName("isAutoLabel")
    val isAutoLabel: Int?,
) : BaseBean()
