/*
 * Task entry read by Gson, with each property bound to a capitalized JSON key through its
 * SerializedName annotation.
 */
package com.lordator.red.trail.bean.task

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class TaskBean : BaseBean() {
    @SerializedName("Title")
    var title: String? = null

    /**
     * Keeps its default of 0 when the key is absent.
     */
    @SerializedName("TaskType")
    var taskType = 0

    @SerializedName("SecondaryTitle")
    var secondaryTitle: String? = null

    @SerializedName("IdentifierValue")
    var identifierValue: String? = null

    @SerializedName("IconUrl")
    var iconUrl: String? = null

    @SerializedName("RedirectUrl")
    var redirectUrl: String? = null
}
