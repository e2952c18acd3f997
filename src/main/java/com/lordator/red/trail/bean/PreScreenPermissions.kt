/*
 * Describes one permission or menu record as Gson maps it from JSON, with creator and updater
 * audit fields, times, and Int flags.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON stays null; isHasMenu and isDeleted
 * keep the raw Int values, with no Boolean conversion here.
 */
data class PreScreenPermissions(
    @SerializedName("Create_User")
    val createUser: String?,
    @SerializedName("Is_HasMenu")
    val isHasMenu: Int?,
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Update_User")
    val updateUser: String?,
    @SerializedName("Is_Deleted")
    val isDeleted: Int?,
    @SerializedName("Timestamp")
    val timestamp: Int?,
    @SerializedName("Map_Name")
    val mapName: String?,
    @SerializedName("Create_Time")
    val createTime: String?,
    @SerializedName("Update_Time")
    val updateTime: String?,
    @SerializedName("Name")
    val name: String?
) : BaseBean()
