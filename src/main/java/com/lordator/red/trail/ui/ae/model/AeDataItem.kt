/*
 * Holds one AeDataItem record as an immutable value with patient, hospital, event, drug, outcome,
 * review-step and creation fields, and no logic of its own.
 */
package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Most coded fields come in pairs, a raw Int or time String plus a matching ...String form such as
 * ctcaeLevel and ctcaeLevelString, and nothing here derives one from the other or keeps them
 * consistent. Non-null are only id, projectId, the patient and hospital fields except
 * randomNumber, aeName, both start times, isSae, aeStatus and the three create fields. As a data
 * class, equals, hashCode and copy cover every constructor field.
 */
data class AeDataItem(
    val id: Int,

    val projectId: String,

    val patientId: String,

    val patientNumber: String,

    val randomNumber: String?,

    val patientName: String,

    val patientNameShort: String,

    val hosId: String,

    val hosNo: String,

    val hosName: String,

    val aeName: String,

    val ctcaeLevel: Int?,

    val ctcaeLevelString: String?,

    val startTime: String,

    val startTimeString: String,

    val isContinuous: Int?,

    val isContinuousString: String?,

    val endTime: String?,

    val endTimeString: String?,

    val isSae: Int,

    val isSaeString: String?,

    val saeNotifyTime: String?,

    val saeDetail: Int?,

    val saeDetailString: String?,

    val saeDetailOther: String?,

    val timeDeath: String?,

    val relationToStudyDrug: Int?,

    val relationToStudyDrugString: String?,

    val actionOnStudyDrug: Int?,

    val actionOnStudyDrugString: String?,

    val treatmentMeasures: String?,

    val eventDescription: String?,

    val filePath: String?,

    val confirmTime: String?,

    val confirmTimeString: String?,

    val confirmUser: String?,

    val completeTime: String?,

    val completeTimeString: String?,

    val completeUser: String?,

    val outcome: Int?,

    val outcomeString: String?,

    val sequelae: Int?,

    val sequelaeString: String?,

    val remarks: String?,

    val aeStatus: Int,

    val aeStatusString: String?,

    val eventProperty: Int?,

    val eventPropertyString: String?,

    val createTime: String,

    val createTimeString: String,

    val createUserName: String,

    val dynamicAnalysisDetail: String?,

    ) : BaseBean()
