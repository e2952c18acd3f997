/*
 * Holds the two ids returned by visit creation; missing keys stay empty strings.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

data class CreateVisitResult(
    @SerializedName("DataId")
    val dataId: String = "",
    @SerializedName("MongoId")
    val mongoId: String = ""
)
