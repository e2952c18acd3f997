/*
 * One dropdown option: a DataId with the fields used to query, save and show it.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class DataReferenceDropDownItem(
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("QueryField")
    val queryField: String?,
    @SerializedName("SaveField")
    val saveField: String?,
    @SerializedName("ShowField")
    val showField: String?,
) : BaseBean()
