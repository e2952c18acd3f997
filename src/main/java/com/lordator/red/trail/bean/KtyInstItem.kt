package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Property names equal the JSON keys, so renaming breaks parsing; Gson ignores Kotlin nullability,
 * so missing keys still arrive null.
 */
data class KtyInstItem(
    val DataId: String,
    val DataStatus: Int,
    val EditStatus: Int,
    val HosId: String,
    val HosName: String,
    val IsLocked: Int,
    val IsOverDay: Boolean,
    val MongoId: String,
    val NotFillDays: Int,
    val PatientId: String,
    val PatientNameShort: String?="",
    val PatientNumber: String,
    val Url: Any,
    val VisitCreateTime: String?="",
    val VisitId: String,
    val VisitName: String
) : BaseBean()
