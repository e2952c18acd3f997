/*
 * Carries the list of VisitImageBean read from the JSON key "Photos"; a missing key leaves it
 * null.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.visit.VisitImageBean

data class VisitImageListResponse (
    @SerializedName("Photos")
    val photos: List<VisitImageBean>?
): BaseBean()
