/*
 * Describes a visit's reference dropdown with its Is_InGroup and IsSingle flags and its option
 * items.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson skips the constructor and a missing IsSingle leaves
 * null.
 */
data class DataReferenceDropDown(
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("VisitName")
    val visitName: String?,
    @SerializedName("Is_InGroup")
    val isInGroup: Int?,
    @SerializedName("IsSingle")
    val isSingle: Int? = 0,
    @SerializedName("List")
    val optionList: List<DataReferenceDropDownItem>?
) : BaseBean()
