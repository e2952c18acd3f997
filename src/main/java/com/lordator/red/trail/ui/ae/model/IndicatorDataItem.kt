/*
 * Holds one read-only indicator record: a field value with unit and reference bounds, coded
 * ratings paired with display strings, and linking ids.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Only id and aeId are non-null Ints; all other properties are nullable Strings, bounds and values
 * included, so callers must handle null.
 */
data class IndicatorDataItem (
    val id :Int,
    val projectId :String?,
    val patientId :String?,
    val imgId :String?,
    val imgUrl :String?,
    val aeId :Int,
    val dataId :String?,
    val visitId :String?,
    val moduleId :String?,
    val fieldId :String?,
    val fieldName :String?,
    val fieldDate :String?,
    val fieldValue :String?,
    val fieldUnit :String?,
    val fieldRefLow :String?,
    val fieldRefHigh :String?,
    val fieldRefString :String?,
    val fieldRefType :String?,
    val fieldRefTypeString :String?,
    val clinicalSignificance :String?,
    val clinicalSignificanceString :String?,
    val ctcaeLevel :String?,
    val ctcaeLevelString :String?,
    val visitName :String?,
    val originIndicatorId: String?
): BaseBean()
