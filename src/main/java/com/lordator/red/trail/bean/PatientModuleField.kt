/*
 * Wraps the Gson-mapped JSON key FieldList as a nullable list of patient module field items.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PatientModuleField(
    @SerializedName("FieldList")
    val fieldList: List<PatientModuleFieldItem>?
) : BaseBean()
